/*
 * Static setter that writes a WidgetFragmentFactory into a ScreenFragment's widgetFragmentFactory
 * field, with no checks.
 */
package app.ui.base;

import weltera.factory.WidgetFragmentFactory;

public final class ScreenBinder {

    public static void setScreenSource(
            ScreenFragment screenFragment, WidgetFragmentFactory widgetFragmentFactory) {
        screenFragment.widgetFragmentFactory = widgetFragmentFactory;
    }
}
