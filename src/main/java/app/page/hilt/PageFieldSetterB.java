/*
 * Static helper that stores a ComponentManager in a PageFragmentB's componentManager field.
 */
package app.page.hilt;

import services.ComponentManager;

public final class PageFieldSetterB {
    public static void setTarget(PageFragmentB target, ComponentManager componentManager) {
        target.componentManager = componentManager;
    }
}
