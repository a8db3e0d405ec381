/*
 * Callbacks from picker rows: item selection, an item's action button together with its title, and
 * the leading row.
 */
package app.widget.picker;

import com.zenbefen.android.model.core.enums.WidgetType;

public interface WidgetActionListener {

    void onWidgetSelected(WidgetType widgetType);

    void onWidgetAction(WidgetType widgetType, String title);

    void onMoreClick();

}
