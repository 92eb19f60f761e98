// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the settings of a Realm. The in-memory store starts empty in every process, so it never has an older schema to
// migrate: the schema version and migration are accepted and not kept.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
