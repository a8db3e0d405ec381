package app.widget.fragment3;

import app.graph.cache.ConstructorSettings;

import com.zenbefen.android.model.additional.WidgetItemCountLimit;

/**
 * Static setters that write injected values straight into widgetsettings.SuperGraphSettingsFragment fields, so
 * those fields must stay visible to this package.
 */
public final class WidgetInjectionHelper {

    /**
     * Stores the holder state in constructorSettings, overwriting any earlier value.
     */
    public static void setDataSource(widgetsettings.SuperGraphSettingsFragment widgetFragment, ConstructorSettings holderState) {
        widgetFragment.constructorSettings = holderState;
    }

    /**
     * Replaces the fragment's item count limit with the given value.
     */
    public static void setItemCountLimit(widgetsettings.SuperGraphSettingsFragment widgetFragment, WidgetItemCountLimit widgetItemCountLimit) {
        widgetFragment.widgetItemCountLimit = widgetItemCountLimit;
    }
}
