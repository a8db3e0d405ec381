/*
 * Adds one color to a ranged single-pin widget, handled in copy, equality and parceling once the
 * superclass has done its part. setColor and copy change the existing Color object, whereas the
 * parcel constructor replaces it with the instance read back from the parcel.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;

import java.util.Objects;

public abstract class ColorRangedOnePinWidget extends RangedOnePinWidget implements ColorWidget {

    private Color color = new Color();

    public ColorRangedOnePinWidget(WidgetType type) {
        super(type);
    }

    public Color color() {
        return this.color;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        // The color is taken from any ColorWidget source, not only another instance of this class;
        // other widgets leave it unchanged.
        if (widget instanceof ColorWidget) {
            ColorWidget w = (ColorWidget) widget;
            color.set(w.getColor());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ColorRangedOnePinWidget widget = (ColorRangedOnePinWidget) o;
        // Delegates to Color's own equals through Objects.equals, after class and superclass
        // fields already matched.
        return Objects.equals(color, widget.color);
    }

    @Override
    public int getColor() {
        return color.getInt();
    }

    @Override
    public void setColor(int color) {
        this.color.set(color);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.color, flags);
    }

    protected ColorRangedOnePinWidget(Parcel in) {
        super(in);
        // Must follow super(in), since the color was written last in writeToParcel; both methods
        // have to keep the same order.
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

}
