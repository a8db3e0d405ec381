/*
 * Adds one color to a single-pin widget and runs it through copy, equality and parceling after the
 * superclass state. The Color instance is mutated in place by copy and setColor, but the parcel
 * constructor swaps in the instance it reads, so a reference from color() may then be stale.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;

import java.util.Objects;

public abstract class ColorOnePinWidget extends OnePinWidget implements ColorWidget {

    private Color color = new Color();

    public ColorOnePinWidget(WidgetType type) {
        super(type);
    }

    /**
     * Hands out the held Color itself, so getColor and setColor act on the object returned here
     * until the parcel constructor replaces it.
     */
    public Color color() {
        return this.color;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        // Any ColorWidget can supply the color, even one of another class; other sources leave the
        // current color as it is.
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
        ColorOnePinWidget widget = (ColorOnePinWidget) o;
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

    protected ColorOnePinWidget(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the color after all superclass fields;
        // changing the order on only one side misaligns the parcel.
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

}
