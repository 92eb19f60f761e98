// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the app's schema migration; the in-memory store starts empty in every process, so Realm never calls it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
