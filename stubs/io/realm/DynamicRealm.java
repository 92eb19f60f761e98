// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the string-based view of the store a RealmMigration is given; here only its schema.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
