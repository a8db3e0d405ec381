/*
 * A concrete dimmer tile template with mode DIMMER that adds a value name and suffix, text, tile
 * and level colors, and a show-tile-label flag to the inherited step and legacy range. The colors
 * live in mutable Color objects. The int getters and setters go through them, and textColor(),
 * tileColor() and levelColor() hand out the held objects themselves. The copy constructor and
 * copy() copy color values into this template's own objects. init() switches the tile label on,
 * while the constructors leave it false. Parceling appends this class's fields after the dimmer
 * base data, in the order the Parcel constructor reads them.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;
import app.gson.GsonStrategy;

import java.util.Objects;

public class DimmerTileTemplate extends AbstractDimmerTileTemplate {

    private String valueName;
    private String valueSuffix;

    /**
     * Gson uses the JSON key "color" for the text color.
     */
    @SerializedName("color")
    private Color textColor;
    private Color tileColor;
    private Color levelColor;

    /**
     * Starts false in every constructor shown; only init() or the setter turns it on.
     */
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean showTileLabel;

    public DimmerTileTemplate() {
        super(TileMode.DIMMER);
        // Colors are created up front so set calls in the setters and in copy() have an object to
        // write into.
        this.textColor = new Color();
        this.tileColor = new Color();
        this.levelColor = new Color();
    }

    public DimmerTileTemplate(long deviceId) {
        super(deviceId, TileMode.DIMMER);
        this.textColor = new Color();
        this.tileColor = new Color();
        this.levelColor = new Color();
    }

    public DimmerTileTemplate(DimmerTileTemplate tileTemplate) {
        super(tileTemplate);
        this.valueName = tileTemplate.valueName;
        this.valueSuffix = tileTemplate.valueSuffix;
        // New Color objects receive the source values, so the copy and the source never share a
        // Color.
        this.textColor = new Color();
        this.tileColor = new Color();
        this.levelColor = new Color();
        this.textColor.set(tileTemplate.textColor);
        this.tileColor.set(tileTemplate.tileColor);
        this.levelColor.set(tileTemplate.levelColor);
        this.showTileLabel = tileTemplate.showTileLabel;
    }

    protected DimmerTileTemplate(Parcel in) {
        // Reads follow the writeToParcel order: the two strings, the three colors, then the label
        // byte.
        super(in);
        this.valueName = in.readString();
        this.valueSuffix = in.readString();
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.levelColor = in.readParcelable(Color.class.getClassLoader());
        this.showTileLabel = in.readByte() != 0;
    }

    @Override
    public void copy(TileTemplate value) {
        super.copy(value);
        // Other TileTemplate types copy only the dimmer base and superclass parts.
        if (value instanceof DimmerTileTemplate) {
            DimmerTileTemplate dimmerTemplate = (DimmerTileTemplate) value;
            this.valueName = dimmerTemplate.valueName;
            this.valueSuffix = dimmerTemplate.valueSuffix;
            this.textColor.set(dimmerTemplate.textColor);
            this.tileColor.set(dimmerTemplate.tileColor);
            this.levelColor.set(dimmerTemplate.levelColor);
            this.showTileLabel = dimmerTemplate.showTileLabel;
        }
    }

    /**
     * Returns the level color as an int from the held Color object.
     */
    public int getLevelColor() {
        return levelColor.getInt();
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    @Override
    public int getTileColor() {
        return tileColor.getInt();
    }

    public String getValueName() {
        return valueName;
    }

    public String getValueSuffix() {
        return valueSuffix;
    }

    @Override
    public boolean isChanged() {
        // TextUtils.isEmpty treats both null and "" as empty, so either counts as unchanged; for
        // example, valueSuffix "%" returns true.
        if (!TextUtils.isEmpty(valueName)) {
            return true;
        } else if (!TextUtils.isEmpty(valueSuffix)) {
            return true;
        }
        // Only the two strings are checked here, and the dimmer base then checks step, bounds and
        // fraction digits.
        return super.isChanged();
    }

    /**
     * Returns the held Color itself, so changes made through it change this template.
     */
    public Color levelColor() {
        return levelColor;
    }

    /**
     * Updates the existing Color in place instead of replacing it, so references from levelColor()
     * keep seeing the current value.
     */
    public void setLevelColor(int levelColor) {
        this.levelColor.set(levelColor);
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    @Override
    public void setTileColor(int tileColor) {
        this.tileColor.set(tileColor);
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setValueSuffix(String valueSuffix) {
        this.valueSuffix = valueSuffix;
    }

    public Color textColor() {
        return textColor;
    }

    public Color tileColor() {
        return tileColor;
    }

    @Override
    public void init() {
        super.init();
        showTileLabel = true;
    }

    public boolean isShowTileLabel() {
        return showTileLabel;
    }

    public void setShowTileLabel(boolean showTileLabel) {
        this.showTileLabel = showTileLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Exact class match and the dimmer base comparison come first, and then this class's
        // fields are compared.
        if (!super.equals(o)) return false;

        DimmerTileTemplate template = (DimmerTileTemplate) o;
        if (showTileLabel != template.showTileLabel) return false;
        if (!Objects.equals(valueName, template.valueName)) return false;
        if (!Objects.equals(valueSuffix, template.valueSuffix)) return false;
        // Colors are compared with Color's own equals, and two nulls also count as equal.
        if (!Objects.equals(textColor, template.textColor)) return false;
        if (!Objects.equals(tileColor, template.tileColor)) return false;
        return Objects.equals(levelColor, template.levelColor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.valueName);
        dest.writeString(this.valueSuffix);
        dest.writeParcelable(this.textColor, flags);
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.levelColor, flags);
        // Written last as 1 or 0; the Parcel constructor reads any non-zero byte as true.
        dest.writeByte((byte) (this.showTileLabel ? 1 : 0));
    }

    /**
     * Rebuilds instances through the protected Parcel constructor in writeToParcel order.
     */
    public static final Parcelable.Creator<DimmerTileTemplate> CREATOR = new Parcelable.Creator<DimmerTileTemplate>() {
        @Override
        public DimmerTileTemplate createFromParcel(Parcel in) {
            return new DimmerTileTemplate(in);
        }

        @Override
        public DimmerTileTemplate[] newArray(int size) {
            return new DimmerTileTemplate[size];
        }
    };
}
