// Stand-in for Realm Java (io.realm:realm-android-library, native code that does not load on the JVM):
// the fields of one class as a migration describes them (name, type, required); transform() runs a function
// over the stored objects of the class.
package io.realm;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    // field name -> its type (RealmList for a list field)
    private final Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    // list field name -> the class name of its elements
    private final Map<String, String> listElementClasses = new LinkedHashMap<>();
    private final Set<String> requiredFields = new HashSet<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fieldTypes.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldTypes.put(fieldName, RealmList.class);
        listElementClasses.put(fieldName, objectSchema.className);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fieldTypes.remove(fieldName);
        listElementClasses.remove(fieldName);
        requiredFields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        if (required) {
            requiredFields.add(fieldName);
        } else {
            requiredFields.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : Realm.objectsNamed(className)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
