// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the classes of the store by name, as a migration describes them.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    // a class the store already holds: its schema is made on first use
    public RealmObjectSchema get(String className) {
        RealmObjectSchema objectSchema = classes.get(className);
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            classes.put(className, objectSchema);
        }
        return objectSchema;
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
