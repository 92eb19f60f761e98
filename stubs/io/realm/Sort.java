// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the sort orders of RealmQuery / RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
