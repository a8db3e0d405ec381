/*
 * Static setters that write injected values into package-visible fields of a TabsEditorFragment,
 * one field per method.
 */
package app.ui.widgetview;

import com.zenbefen.android.model.additional.WidgetItemCountLimit;

import app.graph.cache.ConstructorSettings;

/*
 * Sets the injected fields of a TabsEditorFragment.
 */
public final class WidgetFieldSetters {
    public static void setListener(TabsEditorFragment instance, ConstructorSettings listener) {
        // Assigns the constructorSettings field even though the parameter is named listener; a
        // null value is stored as given.
        instance.constructorSettings = listener;
    }

    public static void setItemCountLimit(TabsEditorFragment instance, WidgetItemCountLimit itemCountLimit) {
        instance.widgetItemCountLimit = itemCountLimit;
    }
}
