package io.realm.internal;

/**
 * Stand-in for Realm Java's generated-proxy marker. The in-memory Realm never subclasses models, so
 * no object implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
