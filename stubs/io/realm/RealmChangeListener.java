// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// told after each commit to the store, on the Looper of the thread that registered it.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
