/*
 * Models a static text widget with its text, font size, alignment and color, built directly on
 * Widget. The color is held as a Color object and exposed as an int through getColor and setColor.
 * copy, equals and the Parcel pair cover all four fields, while isChanged compares font, alignment
 * and text with their defaults.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Model for text view widget
 */
public class Text extends Widget implements ColorWidget, FontSizeWidget {

    private static final String DEFAULT_TEXT = "Acme";

    /**
     * Gson maps this field to the "textSize" key.
     */
    @SerializedName("textSize")
    private FontSize fontSize = FontSize.AUTO;
    private TextAlignment alignment = TextAlignment.LEFT;
    /**
     * This default is also the reference text that isChanged compares against.
     */
    private String text = DEFAULT_TEXT;
    private Color color = new Color();

    public Text() {
        super(WidgetType.TEXT);
    }

    /**
     * Returns the live Color object, so changes made through it change this widget.
     */
    public Color color() {
        return color;
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof Text) {
            Text another = (Text) src;
            this.fontSize = another.fontSize;
            this.alignment = another.alignment;
            this.text = another.text;
            // Copies the int value into this widget's own Color, so the two widgets do not share
            // one object.
            this.color.set(another.getColor());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Text that = (Text) o;

        return fontSize == that.fontSize
                && alignment == that.alignment
                && Objects.equals(text, that.text)
                && Objects.equals(color, that.color);
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    @Override
    public int getColor() {
        return color.getInt();
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean isChanged() {
        if (fontSize != FontSize.AUTO) {
            return true;
        }

        if (alignment != TextAlignment.LEFT) {
            return true;
        }
        // DEFAULT_TEXT is the receiver, so a null text does not throw and counts as changed; the
        // color is not compared here.
        if (!DEFAULT_TEXT.equals(text)) {
            return true;
        }

        return super.isChanged();
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void setColor(int color) {
        this.color.set(color);
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The enums are written as ordinals with -1 for null, then the text and color; the Parcel
        // constructor reads them back in this same order.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.alignment == null ? -1 : this.alignment.ordinal());
        dest.writeString(this.text);
        dest.writeParcelable(this.color, flags);
    }

    protected Text(Parcel in) {
        super(in);
        int tmpTextSize = in.readInt();
        // -1 restores null; any other value must be a valid FontSize ordinal, or the values()
        // lookup throws.
        this.fontSize = tmpTextSize == -1 ? null : FontSize.values()[tmpTextSize];
        int tmpTextAlignment = in.readInt();
        this.alignment = tmpTextAlignment == -1 ? null : TextAlignment.values()[tmpTextAlignment];
        this.text = in.readString();
        // The Color read from the Parcel replaces the one from the field initializer.
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel source) {
            return new Text(source);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
