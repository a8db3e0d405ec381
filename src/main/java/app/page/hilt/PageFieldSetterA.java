/*
 * Assigns a ComponentManager directly to the componentManager field of a PageFragmentA.
 */
package app.page.hilt;

import services.ComponentManager;

public final class PageFieldSetterA {
    public static void setTarget(PageFragmentA target, ComponentManager componentManager) {
        target.componentManager = componentManager;
    }
}
