/*
 * Assigns the given ConstructorSettings directly to the constructorSettings field of the
 * LinkButtonSettings2, replacing any earlier value.
 */
package app.widget.linkbutton;

import app.graph.cache.ConstructorSettings;

public final class WidgetHostBinder {
    public static void setHost(LinkButtonSettings2 linkButtonSettings2, ConstructorSettings holderState) {
        linkButtonSettings2.constructorSettings = holderState;
    }
}
