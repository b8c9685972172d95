package io.realm;

/**
 * Stand-in for Realm Java's DynamicRealm: only the editable schema a migration reads.
 */
public class DynamicRealm {

    /**
     * This schema starts empty, so get finds no class, unlike Realm, whose schema describes the
     * classes already in the file.
     */
    private final RealmSchema mSchema = new RealmSchema();

    public RealmSchema getSchema() {
        return mSchema;
    }
}
