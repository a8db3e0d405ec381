package app.widget.numeric;

import app.graph.cache.HolderState;

public final class WidgetPropertyInjector {

    /**
     * Writes the field directly, so the given settings replace any earlier value on the editor.
     */
    public static void setProperty(NumberDataSettings editor, HolderState settings) {
        editor.constructorSettings = settings;
    }
}
