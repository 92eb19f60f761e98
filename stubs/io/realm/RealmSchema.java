// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the classes of the store by name, as a migration describes them (accepted and not kept, see RealmObjectSchema).
package io.realm;

public class RealmSchema {

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }
}
