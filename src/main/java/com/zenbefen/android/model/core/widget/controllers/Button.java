/*
 * Models a two-state button that adds an on label, an off label, a font size and a color to the
 * state kept by AbstractButton. Each override (copy, equals, isChanged, setProperty and the Parcel
 * pair) works on the parent fields first or falls back to the parent, then handles these four
 * fields. writeToParcel and the private Parcel constructor must keep the same field order: the
 * parent data, onLabel, offLabel, the font size ordinal, then color.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Objects;

/**
 * Widget Button class. Represents widget button.
 */
public final class Button extends AbstractButton implements ColorWidget, FontSizeWidget {

    private String onLabel;
    private String offLabel;

    /**
     * MEDIUM is the default; isChanged counts any other value, null included, as a change.
     */
    private FontSize fontSize = FontSize.MEDIUM;

    /**
     * setColor and copy write into this object in place instead of replacing it, and color() hands
     * out the same instance, so edits made through it change this button; only the Parcel
     * constructor swaps in a new instance.
     */
    private Color color = new Color();

    /**
     * Public Button constructor. Must initialize {@link WidgetType} as argument for super
     * constructor.
     */
    public Button() {
        super(WidgetType.BUTTON);
    }

    /**
     * Returns button color object.
     *
     * @return button color object
     */
    public Color color() {
        return color;
    }

    @Override
    public void copy(Widget w) {
        // The parent copy runs first, so parent fields are copied even when w is not a Button.
        super.copy(w);

        // For a widget of another type only the parent fields are taken; the labels, font size and
        // color keep their current values.
        if (w instanceof Button) {
            Button b = (Button) w;
            onLabel = b.onLabel;
            offLabel = b.offLabel;
            fontSize = b.fontSize;
            // Only the int from b.getColor() is written into this button's own Color object, so
            // the two buttons do not end up sharing one Color instance.
            color.set(b.getColor());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required before the parent fields are compared and the cast
        // below is done.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Button b = (Button) o;
        return Objects.equals(onLabel, b.onLabel)
                && Objects.equals(offLabel, b.offLabel)
                && fontSize == b.fontSize
                && Objects.equals(color, b.color);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColor() {
        return color.getInt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    /**
     * Returns button offLabel.
     *
     * @return button offLabel
     */
    public String getOffLabel() {
        return offLabel;
    }

    /**
     * Returns button onLabel.
     *
     * @return button onLabel
     */
    public String getOnLabel() {
        return onLabel;
    }

    @Override
    public boolean isChanged() {
        if (fontSize != FontSize.MEDIUM) return true;

        // TextUtils.isEmpty treats null and "" alike, so onLabel "" with offLabel null counts as
        // no change and falls through to the parent; one non-empty label is enough to return true.
        if (!(TextUtils.isEmpty(onLabel) && TextUtils.isEmpty(offLabel))) {
            return true;
        }

        return super.isChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(int hexColor) {
        this.color.set(hexColor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFontSize(FontSize fontSize) {
        // Null is accepted here; writeToParcel encodes it as -1.
        this.fontSize = fontSize;
    }

    /**
     * Set button offLabel.
     *
     * @param offLabel button offLabel
     */
    public void setOffLabel(String offLabel) {
        this.offLabel = offLabel;
    }

    /**
     * Set button onLabel.
     *
     * @param onLabel button onLabel
     */
    public void setOnLabel(String onLabel) {
        this.onLabel = onLabel;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        // Only the two label properties are handled here and the value is stored as given, null
        // included; every other property goes to the parent, whose result is returned.
        switch (property) {
            case ON_LABEL:
                this.onLabel = value;
                return true;
            case OFF_LABEL:
                this.offLabel = value;
                return true;
        }
        return super.setProperty(property, value);
    }

    //--------------------------------------------------------------------------------------------
    //-------------------------------------------- Parcelable ------------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.onLabel);
        dest.writeString(this.offLabel);
        // A null font size is written as -1 and any other as its ordinal, so reading back depends
        // on the FontSize constants keeping their order.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeParcelable(this.color, flags);
    }

    /**
     * super(dest) must consume the parent's data first; the reads below then follow exactly the
     * order writeToParcel used.
     */
    private Button(Parcel dest) {
        super(dest);
        this.onLabel = dest.readString();
        this.offLabel = dest.readString();
        int tmpFontSize = dest.readInt();
        // -1 turns back into null; any other value indexes FontSize.values().
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.color = dest.readParcelable(Color.class.getClassLoader());
    }

    /**
     * Android's Parcel machinery uses this creator to rebuild Buttons and arrays of them.
     */
    public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel source) {
            return new Button(source);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };
}
