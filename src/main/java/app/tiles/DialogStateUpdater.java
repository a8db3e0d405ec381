/*
 * Static helper that assigns a ComponentManager to a DialogComponent's intentProvider field,
 * replacing any earlier value.
 */
package app.tiles;

import app.di.ComponentManager;

public final class DialogStateUpdater {
    public static void setDialogValue(DialogComponent dialogComponent, ComponentManager componentManager) {
        dialogComponent.intentProvider = componentManager;
    }
}
