package io.realm;

/**
 * Stand-in for Realm Java's FieldAttribute (schema editing in migrations).
 */
public enum FieldAttribute {
    /**
     * Only PRIMARY_KEY is defined here; Realm also has INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
