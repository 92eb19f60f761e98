// Stand-in for Realm Java's RealmObject (io.realm:realm-android-library, native code that does not load on the JVM):
// the base class of the models; a managed object is one registered in the in-memory store of Realm.
package io.realm;

public abstract class RealmObject {

    // set by the store; model fields are looked up below this class, so these never count as model fields
    volatile boolean managed;
    volatile boolean removed;

    // false once the object has been deleted from the store; unmanaged objects are always valid
    public final boolean isValid() {
        return !removed;
    }

    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
