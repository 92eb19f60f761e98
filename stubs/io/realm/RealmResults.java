// Stand-in for Realm Java's RealmResults (io.realm:realm-android-library, native code that does not load on the JVM):
// a live view of a query: read after the store changed, it runs its query again (and always does for the thread
// inside its own write transaction, as Realm shows a writer its own changes at once).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long evaluatedAt;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    // iterating works on the rows of the moment, so deleting while iterating is safe (as in Realm)
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(snapshot()).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("first() on results that hold nothing");
        }
        return current.get(0);
    }

    public boolean isValid() {
        return query.isSourceValid();
    }

    public boolean deleteAllFromRealm() {
        List<E> current = snapshot();
        for (E object : current) {
            if (object instanceof RealmObject) {
                Realm.delete((RealmObject) object);
            }
        }
        return !current.isEmpty();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return query.copy().sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return query.copy().sort(fieldNames, sortOrders).findAll();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<E>(this);
    }

    List<E> snapshot() {
        return new ArrayList<>(rows());
    }

    private synchronized List<E> rows() {
        long storeVersion = Realm.version;
        if (rows == null || evaluatedAt != storeVersion || Realm.inOwnTransaction()) {
            rows = query.evaluate();
            evaluatedAt = storeVersion;
        }
        return rows;
    }
}
