/*
 * Stores componentManager in the instance's field; a null instance throws NullPointerException.
 */
package ui;

import managers.ComponentManager;

public final class FieldAccessorI {
    public static void setOwnerField(InjectTargetFragment instance, ComponentManager componentManager) {
        instance.componentManager = componentManager;
    }
}
