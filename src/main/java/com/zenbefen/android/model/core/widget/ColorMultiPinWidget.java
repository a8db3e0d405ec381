/*
 * Contract for widgets exposing a button-or-switch analytics object that callers can read and
 * replace.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;

import java.util.Objects;

public abstract class ColorMultiPinWidget extends MultiPinWidget implements ColorWidget {

    private Color color = new Color();

    public ColorMultiPinWidget(WidgetType type, int pinDataStreamsCount) {
        super(type, pinDataStreamsCount);
    }

    public Color color() {
        return this.color;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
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
        ColorMultiPinWidget widget = (ColorMultiPinWidget) o;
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

    protected ColorMultiPinWidget(Parcel in) {
        super(in);
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

}
