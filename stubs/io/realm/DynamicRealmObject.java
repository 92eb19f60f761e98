// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// a stored object seen through field names, as a migration's transform function gets it.
package io.realm;

public class DynamicRealmObject {

    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    // sets an integer field of any width
    public void setInt(String fieldName, long value) {
        Class<?> type = Realm.field(object.getClass(), fieldName).getType();
        Object boxed;
        if (type == int.class || type == Integer.class) {
            boxed = (int) value;
        } else if (type == short.class || type == Short.class) {
            boxed = (short) value;
        } else if (type == byte.class || type == Byte.class) {
            boxed = (byte) value;
        } else {
            boxed = value;
        }
        Realm.setFieldValue(object, fieldName, boxed);
    }
}
