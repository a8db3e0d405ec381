/*
 * Writes the given ConstructorSettings straight into the editor's constructorSettings field.
 */
package app.widget.numeric;

import app.graph.cache.ConstructorSettings;

public final class WidgetPropertyInjector {

    public static void setProperty(NumberDataSettings editor, ConstructorSettings settings) {
        editor.constructorSettings = settings;
    }
}
