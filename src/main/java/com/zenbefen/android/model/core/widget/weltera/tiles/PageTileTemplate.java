/*
 * Describes a page-mode tile on top of the common TileTemplate. It holds a value name, a maximum
 * number of decimals, a suffix, text and tile colours, a font size and a label flag. The
 * constructors set both the mode and the interaction to PAGE. The copy constructor and copy take
 * these fields only from another page template, so other template kinds give only base fields.
 * Change detection, equality and parcelling each call the superclass first, and CREATOR rebuilds
 * instances through the parcel constructor.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.gson.GsonStrategy;

/**
 * Tile template of the page mode
 *
 */
public class PageTileTemplate extends TileTemplate {

    /**
     * Name of the displayed value
     */
    private String valueName;

    /**
     * Maximum number of decimal places to show
     */
    private int maximumFractionDigits = 2;

    /**
     * A string that is displayed after the value
     */
    private String valueSuffix;

    /**
     * A text color of the tile
     */
    @SerializedName("color")
    private Color textColor = new Color();

    /**
     * A background color of the tile
     */
    private Color tileColor = new Color();

    /**
     * Tile font size
     */
    private FontSize fontSize = FontSize.MEDIUM;

    /**
     * When set, the tile label is shown
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showTileLabel;

    /**
     * Creates a page tile with its interaction set to PAGE; the id variant below does the same for
     * a given id.
     */
    public PageTileTemplate() {
        super(TileMode.PAGE);

        setInteraction(Interaction.PAGE);
    }

    public PageTileTemplate(long id) {
        super(id, TileMode.PAGE);

        setInteraction(Interaction.PAGE);
    }

    /**
     * Base fields come from the TileTemplate copy constructor. Page fields are taken only when the
     * source is also a page template; otherwise they keep their defaults, such as 2 fraction
     * digits and MEDIUM font.
     */
    public PageTileTemplate(TileTemplate tileTemplate) {
        super(tileTemplate);

        if (tileTemplate instanceof PageTileTemplate) {
            PageTileTemplate pageTileTemplate = (PageTileTemplate) tileTemplate;
            this.valueName = pageTileTemplate.valueName;
            this.maximumFractionDigits = pageTileTemplate.maximumFractionDigits;
            this.valueSuffix = pageTileTemplate.valueSuffix;
            // Colours are copied by value into this template's own Color objects, so the source
            // and the copy stay independent.
            this.textColor.set(pageTileTemplate.textColor);
            this.tileColor.set(pageTileTemplate.tileColor);
            this.fontSize = pageTileTemplate.fontSize;
            this.showTileLabel = pageTileTemplate.showTileLabel;
        }
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public int getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    public String getValueSuffix() {
        return valueSuffix;
    }

    public void setValueSuffix(String valueSuffix) {
        this.valueSuffix = valueSuffix;
    }

    /**
     * Returns the live text Color object rather than its integer value.
     */
    public Color textColor() {
        return textColor;
    }

    public boolean isShowTileLabel() {
        return showTileLabel;
    }

    public void setShowTileLabel(boolean showTileLabel) {
        this.showTileLabel = showTileLabel;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    @Override
    public boolean isChanged() {
        // Any of these counts as changed: a non-empty name or suffix, a font other than MEDIUM, or
        // a digit count other than 2. For example, 3 digits returns true without asking the
        // superclass.
        if (!TextUtils.isEmpty(getValueName())
                || !TextUtils.isEmpty(getValueSuffix())
                || getFontSize() != FontSize.MEDIUM
                || maximumFractionDigits != 2) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void init() {
        // After the base initialisation the label is turned on, which overrides the field's
        // default of false.
        super.init();

        this.showTileLabel = true;
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    @Override
    public int getTileColor() {
        return tileColor.getInt();
    }

    @Override
    public void setTileColor(int tileColor) {
        this.tileColor.set(tileColor);
    }

    @Override
    public void copy(TileTemplate tileTemplate) {
        super.copy(tileTemplate);

        if (tileTemplate instanceof PageTileTemplate) {
            PageTileTemplate pageTileTemplate = (PageTileTemplate) tileTemplate;
            this.valueName = pageTileTemplate.valueName;
            this.maximumFractionDigits = pageTileTemplate.maximumFractionDigits;
            this.valueSuffix = pageTileTemplate.valueSuffix;
            this.textColor.set(pageTileTemplate.textColor);
            this.tileColor.set(pageTileTemplate.tileColor);
            this.fontSize = pageTileTemplate.fontSize;
            this.showTileLabel = pageTileTemplate.showTileLabel;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, then compares all seven page fields, using Color.equals
        // for the colours.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        PageTileTemplate that = (PageTileTemplate) o;
        return maximumFractionDigits == that.maximumFractionDigits
                && showTileLabel == that.showTileLabel
                && Objects.equals(valueName, that.valueName)
                && Objects.equals(valueSuffix, that.valueSuffix)
                && Objects.equals(textColor, that.textColor)
                && Objects.equals(tileColor, that.tileColor)
                && fontSize == that.fontSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.valueName);
        dest.writeInt(this.maximumFractionDigits);
        dest.writeString(this.valueSuffix);
        dest.writeParcelable(this.textColor, flags);
        dest.writeParcelable(this.tileColor, flags);
        // The font size is written as its ordinal with -1 for null, and showTileLabel as one byte,
        // 1 for true.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeByte(this.showTileLabel ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the page fields in the order writeToParcel writes them, after super(in) has read the
     * base part. The colours become new objects read from the parcel.
     */
    protected PageTileTemplate(Parcel in) {
        super(in);
        this.valueName = in.readString();
        this.maximumFractionDigits = in.readInt();
        this.valueSuffix = in.readString();
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.showTileLabel = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PageTileTemplate> CREATOR = new Parcelable.Creator<PageTileTemplate>() {
        @Override
        public PageTileTemplate createFromParcel(Parcel source) {
            return new PageTileTemplate(source);
        }

        @Override
        public PageTileTemplate[] newArray(int size) {
            return new PageTileTemplate[size];
        }
    };
}
