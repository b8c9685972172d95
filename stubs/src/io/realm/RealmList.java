package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java's RealmList: a plain java.util.List with a no-arg constructor, so Gson can
 * fill it. When a model is stored, its RealmObject elements become rows of their own class.
 */
public class RealmList<E> extends ArrayList<E> {
}
