// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// a stored object seen through field names, as a migration's transform function gets it. The in-memory store never
// runs a migration (see RealmConfiguration), so no such object is made.
package io.realm;

public abstract class DynamicRealmObject {

    public abstract void setInt(String fieldName, long value);
}
