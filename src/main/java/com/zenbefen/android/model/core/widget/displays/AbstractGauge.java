/*
 * Holds the font size and a deprecated value-formatting string shared by gauge widgets, on top of
 * the one-pin colour-ranged widget base. Copy, equality, change detection and parcelling each call
 * the superclass first and then handle these two fields. The parcel constructor must read the
 * fields in the same order writeToParcel writes them, after the superclass has read its own part.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.ValueFormattingWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Objects;

public abstract class AbstractGauge extends ColorRangedOnePinWidget implements ValueFormattingWidget, FontSizeWidget {

    @Deprecated
    private String valueFormatting;
    /**
     * MEDIUM is the default, and isChanged treats any other value as a user change.
     */
    private FontSize fontSize = FontSize.MEDIUM;

    protected AbstractGauge(WidgetType widgetType) {
        super(widgetType);
    }

    @Override
    public boolean isChanged() {
        if (fontSize != FontSize.MEDIUM) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public void setValueFormatting(String valueFormatting) {
        this.valueFormatting = valueFormatting;
    }

    @Override
    public String getValueFormatting() {
        return valueFormatting;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        // Only gauge sources give these two fields; any other widget type still has its base
        // fields copied by super.copy.
        if (widget instanceof AbstractGauge) {
            AbstractGauge gauge = (AbstractGauge) widget;
            this.valueFormatting = gauge.valueFormatting;
            this.fontSize = gauge.fontSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so two different gauge subclasses never compare equal
        // even when their fields are the same.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AbstractGauge that = (AbstractGauge) o;
        return Objects.equals(valueFormatting, that.valueFormatting) && fontSize == that.fontSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.valueFormatting);
        // The font size is written as its enum ordinal, with -1 for null, so reordering the
        // FontSize constants would change how parcelled values decode.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
    }

    protected AbstractGauge(Parcel in) {
        super(in);
        this.valueFormatting = in.readString();
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
    }
}
