package io.realm;

/**
 * Stand-in for Realm Java's RealmConfiguration: holds the settings StalkerApplication gives. The
 * in-memory store has no file and starts empty, so nothing reads them and no migration runs.
 */
public class RealmConfiguration {

    private final String mName;
    private final long mSchemaVersion;
    private final RealmMigration mMigration;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
    }

    public static class Builder {
        private String mName = "default.realm";
        private long mSchemaVersion;
        private RealmMigration mMigration;

        public Builder name(String name) {
            mName = name;
            return this;
        }

        /**
         * Accepts a negative version, where Realm throws IllegalArgumentException.
         */
        public Builder schemaVersion(long version) {
            mSchemaVersion = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
