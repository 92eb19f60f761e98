// Stand-in for Realm Java's annotations (io.realm:realm-annotations), which Maven Central does not serve:
// a field that is never null: the store gives it the empty value of its type when an object is created.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
