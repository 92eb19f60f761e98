// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// how RealmQuery.contains compares letters (the app only asks for case-insensitive matching).
package io.realm;

public enum Case {
    INSENSITIVE
}
