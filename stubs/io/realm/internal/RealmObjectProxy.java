// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (io.realm:realm-android-library, native code that does
// not load on the JVM): the interface of Realm's generated proxies. The in-memory store keeps the model objects
// themselves, so nothing implements it; the transformed models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
