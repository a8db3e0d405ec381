/*
 * Static setter that stores a WidgetFactory in a WidgetFragment's widgetFactory field; nothing is
 * validated, and a later call overwrites an earlier one.
 */
package app.ui.base;

import com.zenbefen.android.model.core.widget.Widget;

import app.widget.adapter.WidgetFactory;

public final class ValueSourceBinder<T extends Widget> {

    public static <T extends Widget> void setSource(
            WidgetFragment<T> widgetFragment, WidgetFactory widgetFactory) {
        widgetFragment.widgetFactory = widgetFactory;
    }
}
