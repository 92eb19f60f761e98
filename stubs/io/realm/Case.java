// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// whether RealmQuery.contains compares letters case-sensitively.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
