package io.realm;

/**
 * Stand-in for Realm Java's RealmObject (Realm is a native AAR that is not served here); see Realm.
 * It has no instance fields, so Gson sees only the model's own fields.
 */
public abstract class RealmObject {
}
