package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Realm Java's RealmObjectSchema: records field names and types; nothing reads them.
 */
public class RealmObjectSchema {

    private final Map<String, Class<?>> mFields = new LinkedHashMap<>();

    /**
     * The attributes are ignored, and an existing name is overwritten, where Realm throws.
     */
    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        mFields.put(name, type);
        return this;
    }

    public RealmObjectSchema removeField(String name) {
        mFields.remove(name);
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        mFields.put(to, mFields.remove(from));
        return this;
    }

    /** This schema holds no rows, so the function is applied to none. */
    public RealmObjectSchema transform(Function function) {
        return this;
    }

    /** Applied to each row of the class during a migration. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
