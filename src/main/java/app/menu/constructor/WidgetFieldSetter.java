/*
 * Static helper that assigns the listener to a MenuWidgetView's menuWidgetActionHandler field,
 * unchecked.
 */
package app.menu.constructor;

import app.menu.WidgetMenuListener;

public final class WidgetFieldSetter {

    public static void setWidgetParams(MenuWidgetView menuWidgetView, WidgetMenuListener widgetMenuListener) {
        menuWidgetView.menuWidgetActionHandler = widgetMenuListener;
    }
}
