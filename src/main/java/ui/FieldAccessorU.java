/*
 * Assigns componentManager to the instance's field; a null instance throws NullPointerException.
 */
package ui;

import managers.ComponentManager;

public final class FieldAccessorU {
    public static void setItemField(WidgetsGridLayout instance, ComponentManager componentManager) {
        instance.componentManager = componentManager;
    }
}
