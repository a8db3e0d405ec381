/*
 * Value key naming a dashboard widget by the type and id copied from a Widget at construction. Two
 * keys are equal only when both fields match, so the same id under different types gives distinct
 * keys.
 */
package cc.zenbefen.dashboard;

import androidx.annotation.NonNull;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;

class ViewWidgetInfo {

    final WidgetType widgetType;
    final int widgetId;

    ViewWidgetInfo(@NonNull Widget widget) {
        this.widgetType = widget.getType();
        this.widgetId = widget.getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ViewWidgetInfo that = (ViewWidgetInfo) o;

        if (widgetId != that.widgetId) {
            return false;
        }
        return widgetType == that.widgetType;
    }

    @Override
    public int hashCode() {
        int result = widgetId;
        result = 31 * result + widgetType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ViewWidgetInfo{" +
                "widgetId=" + widgetId +
                ", widgetType=" + widgetType +
                '}';
    }
}
