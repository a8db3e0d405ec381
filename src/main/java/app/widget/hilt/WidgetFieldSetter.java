/*
 * Stores the given ConstructorSettings into an RgbLightConstructor's constructorSettings field by
 * direct assignment.
 */
package app.widget.hilt;

import app.graph.cache.ConstructorSettings;

public final class WidgetFieldSetter {
    public static void setField(RgbLightConstructor target, ConstructorSettings holderState) {
        target.constructorSettings = holderState;
    }
}
