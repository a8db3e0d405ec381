/*
 * Adds font size, text alignment and an optional value format string to a ranged one-pin colored
 * widget. Each setting joins the superclass in copying, equality, the changed check against its
 * defaults (MEDIUM, LEFT, empty format) and the parcel form. The format can also be set by a
 * VALUE_FORMATTING property message, while other properties go to the superclass. Enums travel
 * through the parcel as ordinals.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.ValueFormattingWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Objects;

public final class LabeledValueDisplay extends ColorRangedOnePinWidget implements ValueFormattingWidget, FontSizeWidget {

    private FontSize fontSize = FontSize.MEDIUM;
    private TextAlignment textAlignment = TextAlignment.LEFT;
    /**
     * Null until set; null and empty both count as unchanged in isChanged.
     */
    private String valueFormatting;

    public LabeledValueDisplay() {
        super(WidgetType.LABELED_VALUE_DISPLAY);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof LabeledValueDisplay) {
            LabeledValueDisplay srcW = ((LabeledValueDisplay) src);
            this.fontSize = srcW.fontSize;
            this.textAlignment = srcW.textAlignment;
            this.valueFormatting = srcW.valueFormatting;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares against the exact class; since the class is final, this matches every instance
        // of it.
        if (o == null || LabeledValueDisplay.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        LabeledValueDisplay that = (LabeledValueDisplay) o;
        if (fontSize != that.fontSize) {
            return false;
        }
        if (textAlignment != that.textAlignment) {
            return false;
        }
        return Objects.equals(valueFormatting, that.valueFormatting);
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    @Override
    public String getValueFormatting() {
        return valueFormatting;
    }

    @Override
    public boolean isChanged() {
        // Any setting off its default marks the widget changed, including a null font size or
        // alignment, which the parcel constructor can produce.
        if (fontSize != FontSize.MEDIUM || textAlignment != TextAlignment.LEFT
                || !TextUtils.isEmpty(valueFormatting)) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.VALUE_FORMATTING) {
            // Stores the raw value as the new format without parsing and always reports the
            // property as handled.
            valueFormatting = value;
            return true;
        }
        return super.setProperty(property, value);
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public void setValueFormatting(String valueFormatting) {
        this.valueFormatting = valueFormatting;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes ordinals, with -1 for null, and the reader maps -1 back to null; for example, a
        // null alignment writes -1 and reads back as null. Both ends must share the same enum
        // declaration order.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.textAlignment == null ? -1 : this.textAlignment.ordinal());
        dest.writeString(this.valueFormatting);
    }

    protected LabeledValueDisplay(Parcel in) {
        super(in);
        int tmpFontSize = in.readInt();
        // Any value other than -1 is used as an index into values(), so it must be a valid
        // ordinal.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpTextAlignment = in.readInt();
        this.textAlignment = tmpTextAlignment == -1 ? null : TextAlignment.values()[tmpTextAlignment];
        this.valueFormatting = in.readString();
    }

    public static final Parcelable.Creator<LabeledValueDisplay> CREATOR = new Parcelable.Creator<LabeledValueDisplay>() {
        @Override
        public LabeledValueDisplay createFromParcel(Parcel source) {
            return new LabeledValueDisplay(source);
        }

        @Override
        public LabeledValueDisplay[] newArray(int size) {
            return new LabeledValueDisplay[size];
        }
    };
}
