package app.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the ValueExclusionStrategy that decides, from a field's value, whether the field is left
 * out of the JSON that GsonFactory's Gson writes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonStrategy {

    Class<? extends ValueExclusionStrategy<?>> value();
}
