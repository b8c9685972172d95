package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm Java's RealmSchema: class schemas by name; get returns null for an unknown one.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    /**
     * Replaces a class that already exists, where Realm throws.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        mClasses.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }
}
