/*
 * Holds one picker entry: its name and icon resources, its widget type, and two mutable flags,
 * available and loading. The adapter and WidgetViewHolder read these flags to decide the row's
 * status.
 */
package app.widget.picker;

import com.zenbefen.android.model.core.enums.WidgetType;

public final class WidgetItem {

    private final int nameRes;
    private final WidgetType type;
    private final int iconRes;
    /**
     * Starts true, so an item counts as available until setAvailable(false) is called.
     */
    private boolean available = true;
    private boolean loading;

    public WidgetItem(int nameRes, int iconRes, WidgetType type) {
        super();
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public WidgetType getType() {
        return type;
    }

    public boolean isUnavailable() {
        return !available;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Equality and hashCode use only nameRes, so two items with the same name resource but
     * different types or icons are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || WidgetItem.class != o.getClass()) {
            return false;
        }

        WidgetItem widgetItem = (WidgetItem) o;
        return nameRes == widgetItem.nameRes;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int hashCode() {
        return nameRes;
    }
}
