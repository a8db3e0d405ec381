/*
 * Stores the given InjectedField in the target's field member, overwriting any earlier value.
 */
package app.inject;

import app.provided.InjectedField;

public final class FieldInjection {
    public static void setField(FieldTarget instance, InjectedField discoveredField) {
        instance.field = discoveredField;
    }
}
