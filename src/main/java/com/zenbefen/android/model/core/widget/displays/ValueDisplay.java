/*
 * Value display widget, created with type DIGIT4_DISPLAY, that adds a font size to the inherited
 * colored, ranged one-pin state. The font size starts at MEDIUM, is copied by copy, compared by
 * equals and carried through a Parcel as its enum ordinal.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;

public final class ValueDisplay extends ColorRangedOnePinWidget implements FontSizeWidget {

    private FontSize fontSize;

    public ValueDisplay() {
        super(WidgetType.DIGIT4_DISPLAY);

        this.fontSize = FontSize.MEDIUM;
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);
        if (w instanceof ValueDisplay) {
            this.fontSize = ((ValueDisplay) w).fontSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || ValueDisplay.class != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }
        ValueDisplay that = (ValueDisplay) o;

        if (fontSize != that.fontSize) return false;

        return true;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    @Override
    public boolean isChanged() {
        // Any font size other than MEDIUM, including null, counts as a change; with MEDIUM the
        // superclass decides.
        if (fontSize != FontSize.MEDIUM)
            return true;

        return super.isChanged();
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes -1 for null and the ordinal otherwise. The Parcel constructor maps -1 back to
        // null and indexes FontSize.values() with any other number, so both sides depend on the
        // same enum order.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
    }

    private ValueDisplay(Parcel in) {
        super(in);
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
    }

    public static final Parcelable.Creator<ValueDisplay> CREATOR = new Parcelable.Creator<ValueDisplay>() {
        @Override
        public ValueDisplay createFromParcel(Parcel source) {
            return new ValueDisplay(source);
        }

        @Override
        public ValueDisplay[] newArray(int size) {
            return new ValueDisplay[size];
        }
    };
}
