// Stand-in for Realm Java's RealmList (io.realm:realm-android-library, native code that does not load on the JVM):
// a List; once its owner object is in the store, objects added to it are stored too and deleted objects leave it.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    private final ArrayList<E> items = new ArrayList<>();
    private long purgedAt = Realm.deletions;

    // the managed object holding this list, null for an unmanaged list
    RealmObject owner;

    RealmList() {
    }

    @Override
    public E get(int location) {
        synchronized (Realm.LOCK) {
            purge();
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (Realm.LOCK) {
            purge();
            return items.size();
        }
    }

    @Override
    public E set(int location, E object) {
        synchronized (Realm.LOCK) {
            purge();
            store(object);
            return items.set(location, object);
        }
    }

    @Override
    public void add(int location, E object) {
        synchronized (Realm.LOCK) {
            purge();
            store(object);
            items.add(location, object);
        }
    }

    public E last() {
        synchronized (Realm.LOCK) {
            purge();
            if (items.isEmpty()) {
                throw new IndexOutOfBoundsException("last() on a list that holds nothing");
            }
            return items.get(items.size() - 1);
        }
    }

    // valid while its owner is: a list of a deleted object is no longer usable
    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<E>(this);
    }

    public void deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            for (E object : items) {
                if (object instanceof RealmObject) {
                    Realm.delete((RealmObject) object);
                }
            }
            items.clear();
        }
    }

    List<E> snapshot() {
        synchronized (Realm.LOCK) {
            purge();
            return new ArrayList<>(items);
        }
    }

    // Realm copies an object added to a managed list into the store
    private void store(E object) {
        if (owner != null && object instanceof RealmObject) {
            Realm.manage((RealmObject) object);
        }
    }

    // a managed list never holds a deleted object
    private void purge() {
        if (purgedAt != Realm.deletions) {
            for (int i = items.size() - 1; i >= 0; i--) {
                E object = items.get(i);
                if (object instanceof RealmObject && ((RealmObject) object).removed) {
                    items.remove(i);
                }
            }
            purgedAt = Realm.deletions;
        }
    }
}
