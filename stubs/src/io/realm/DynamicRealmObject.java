package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm Java's DynamicRealmObject: a row seen by a migration, its values by field name.
 */
public class DynamicRealmObject {

    private final Map<String, Object> mValues = new HashMap<>();

    public int getInt(String fieldName) {
        Object value = mValues.get(fieldName);
        // An unknown or null field gives 0 here, where Realm throws.
        return value == null ? 0 : ((Number) value).intValue();
    }

    public void setString(String fieldName, String value) {
        mValues.put(fieldName, value);
    }
}
