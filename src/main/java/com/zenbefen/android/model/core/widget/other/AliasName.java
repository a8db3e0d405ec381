/*
 * Widget model built on ColorRangedOnePinWidget that adds text display settings (font size,
 * alignment and a value formatting string) and a view or edit mode. copy, isChanged, equals and
 * the Parcel code each handle these four fields on top of the base class. isChanged treats MEDIUM,
 * LEFT, an empty formatting and VIEW as the untouched defaults. Enums travel through the Parcel as
 * ordinals with -1 for null, and getMode turns a null mode back into VIEW.
 */
package com.zenbefen.android.model.core.widget.other;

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

public class AliasName extends ColorRangedOnePinWidget implements ValueFormattingWidget, FontSizeWidget {

    public enum AliasMode {VIEW, EDIT}

    private FontSize fontSize = FontSize.MEDIUM;
    private TextAlignment textAlignment = TextAlignment.LEFT;

    /**
     * Can become null when a -1 is unparcelled. getMode and isChanged both treat null as VIEW.
     */
    private AliasMode mode = AliasMode.VIEW;

    private String valueFormatting;

    public AliasName() {
        super(WidgetType.ALIAS_NAME);
    }

    /**
     * Copies all four added fields by reference; the enums are constants and the formatting is an
     * immutable String, so the two widgets stay independent.
     */
    @Override
    public void copy(Widget fromWidget) {
        super.copy(fromWidget);
        if (fromWidget instanceof AliasName) {
            AliasName fromLabel = (AliasName) fromWidget;
            this.fontSize = fromLabel.fontSize;
            this.textAlignment = fromLabel.textAlignment;
            this.valueFormatting = fromLabel.valueFormatting;
            this.mode = fromLabel.mode;
        }
    }

    /**
     * Any added field away from its default counts as a change. A null or empty formatting both
     * count as unchanged because of TextUtils.isEmpty, and a null mode counts as VIEW; otherwise
     * the base class decides.
     */
    @Override
    public boolean isChanged() {
        if (this.fontSize != FontSize.MEDIUM ||
                this.textAlignment != TextAlignment.LEFT ||
                !TextUtils.isEmpty(this.valueFormatting)) {
            return true;
        }

        if (mode != null && mode != AliasMode.VIEW) {
            return true;
        }

        return super.isChanged();
    }

    /**
     * Returns true regardless of the widget's state, replacing the base class answer.
     */
    @Override
    public boolean isPinTransparent() {
        return true;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public String getValueFormatting() {
        return valueFormatting;
    }

    @Override
    public void setValueFormatting(String valueFormatting) {
        this.valueFormatting = valueFormatting;
    }

    /**
     * Replaces a null mode with VIEW and keeps it, so callers never get null from here.
     */
    public AliasMode getMode() {
        if (mode == null) {
            mode = AliasMode.VIEW;
        }
        return mode;
    }

    public void setMode(AliasMode mode) {
        this.mode = mode;
    }

    /**
     * Handles VALUE_FORMATTING here by storing the raw string and returning true. Any other
     * property goes to the base class.
     */
    @Override
    public boolean setProperty(WidgetProperty property, String propertyValue) {
        if (property == WidgetProperty.VALUE_FORMATTING) {
            this.valueFormatting = propertyValue;
            return true;
        }
        return super.setProperty(property, propertyValue);
    }

    @Override
    public String toString() {
        return "AliasName{" +
                "fontSize=" + fontSize +
                ", textAlignment=" + textAlignment +
                ", mode=" + mode +
                ", valueFormatting='" + valueFormatting + '\'' +
                "} " + super.toString();
    }

    /**
     * Enums are written as ordinals, with -1 for null, so reordering the constants of FontSize,
     * TextAlignment or AliasMode changes how earlier parcels read back. The field order must match
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.textAlignment == null ? -1 : this.textAlignment.ordinal());
        dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
        dest.writeString(this.valueFormatting);
    }

    /**
     * Reads the fields in writeToParcel's order and maps -1 back to null. For example, a stored 1
     * for mode gives EDIT, the second AliasMode constant.
     */
    protected AliasName(Parcel in) {
        super(in);
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpTextAlignment = in.readInt();
        this.textAlignment = tmpTextAlignment == -1 ? null : TextAlignment.values()[tmpTextAlignment];
        int tmpMode = in.readInt();
        this.mode = tmpMode == -1 ? null : AliasMode.values()[tmpMode];
        this.valueFormatting = in.readString();
    }

    public static final Parcelable.Creator<AliasName> CREATOR = new Parcelable.Creator<AliasName>() {
        @Override
        public AliasName createFromParcel(Parcel source) {
            return new AliasName(source);
        }

        @Override
        public AliasName[] newArray(int size) {
            return new AliasName[size];
        }
    };

    /**
     * Enum fields are compared by identity, which is exact for enum constants, and the formatting
     * string is compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AliasName aliasName = (AliasName) o;
        return !(this.fontSize != aliasName.fontSize ||
                this.textAlignment != aliasName.textAlignment ||
                this.mode != aliasName.mode ||
                !Objects.equals(this.valueFormatting, aliasName.valueFormatting));
    }
}
