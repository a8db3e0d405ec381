package filter;

import com.zenbefen.android.model.core.enums.WidgetType;

/**
 * Marks which widget types the picker (app.widget.picker.WidgetPickerAdapter) shows as
 * selectable rows, and whether its leading row shows the hint.
 */
public interface WidgetFilter {

    boolean isSelectable(WidgetType widgetType);

    boolean isHintVisible();
}
