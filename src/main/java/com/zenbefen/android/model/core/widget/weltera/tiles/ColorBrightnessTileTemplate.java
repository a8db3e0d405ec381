/*
 * A color-and-brightness tile template with three pins, one each for color, button and brightness.
 * It keeps its own icon, tile and text colors as mutable Color objects, plus an icon, an icon
 * background shape, a low/high button range and optional button-or-switch analytics. The int color
 * getters and setters read and write those Color objects in place, so they must never be null. The
 * two direct constructors create them, and the Parcel constructor reads them back. The copy
 * constructor and copy() copy color values and rebuild analytics instead of sharing the source's
 * objects. writeToParcel defines the field order that the Parcel constructor reads back.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ColorBrightnessTileTemplate extends TileTemplate implements TileTemplateWithAnalytics {

    /**
     * Pin positions within the PINS_COUNT pins passed to the superclass, so valid indices run from
     * 0 to 2.
     */
    public static final int COLOR_PIN_INDEX = 0;
    public static final int BUTTON_PIN_INDEX = 1;
    public static final int BRIGHTNESS_PIN_INDEX = 2;

    public static final int PINS_COUNT = 3;

    /**
     * Equals BRIGHTNESS_MAX, so the default is full brightness on the 0..100 scale.
     */
    public static final int DEFAULT_BRIGHTNESS = 100;

    public static final int BRIGHTNESS_MIN = 0;
    public static final int BRIGHTNESS_MAX = 100;

    /**
     * With the defaults 0 and 1, isChanged reports no change unless the superclass does.
     */
    private float buttonLow = 0;
    private float buttonHigh = 1;

    /**
     * Gson writes and reads this field under the JSON key "color" instead of its field name.
     */
    @SerializedName("color")
    private Color iconColor;

    private Color tileColor;

    private Color textColor;

    private Shape iconBgShape;

    private String icon;

    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    /**
     * All three Color objects are created here so the int setters and copy() can call set on them;
     * the icon background shape starts as CIRCLE.
     */
    public ColorBrightnessTileTemplate() {
        super(TileMode.COLOR_BRIGHTNESS, PINS_COUNT);
        this.iconColor = new Color();
        this.tileColor = new Color();
        this.textColor = new Color();
        this.iconBgShape = Shape.CIRCLE;
        setInteraction(Interaction.BUTTON);
    }

    public ColorBrightnessTileTemplate(long deviceId) {
        super(deviceId, TileMode.COLOR_BRIGHTNESS, PINS_COUNT);
        this.iconColor = new Color();
        this.tileColor = new Color();
        this.textColor = new Color();
        this.iconBgShape = Shape.CIRCLE;
        setInteraction(Interaction.BUTTON);
    }

    public ColorBrightnessTileTemplate(ColorBrightnessTileTemplate template) {
        // PINS_COUNT is passed again so the copy gets the same three pin slots.
        super(template, PINS_COUNT);
        this.buttonHigh = template.buttonHigh;
        this.buttonLow = template.buttonLow;
        // Fresh Color objects receive the source values, so the copy never shares Color instances
        // with the template it came from.
        this.iconColor = new Color();
        this.tileColor = new Color();
        this.textColor = new Color();
        this.tileColor.set(template.tileColor);
        this.textColor.set(template.textColor);
        this.iconColor.set(template.iconColor);
        this.iconBgShape = template.iconBgShape;
        this.icon = template.icon;
        // Null analytics stay null; otherwise a new object is built from the source's enabled flag
        // and three titles.
        if (template.analytics == null) {
            this.analytics = null;
        } else {
            this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(template.analytics.getEnabled(),
                    template.analytics.getTitle(), template.analytics.getTitleOn(),
                    template.analytics.getTitleOff());
        }
    }

    protected ColorBrightnessTileTemplate(Parcel in) {
        super(in);
        this.buttonLow = in.readFloat();
        this.buttonHigh = in.readFloat();
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.icon = in.readString();
        // Shapes are parceled as their ordinal, with -1 meaning null; ordinal 0 maps back to the
        // first declared Shape constant, so reordering Shape would change what old parcels decode
        // to.
        int tmpIconBgShape = in.readInt();
        this.iconBgShape = tmpIconBgShape == -1 ? null : Shape.values()[tmpIconBgShape];
        // Analytics are read last, matching writeToParcel; a null written there comes back as
        // null.
        this.analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }

    @Override
    public void copy(TileTemplate value) {
        super.copy(value);
        // Colors are copied into the existing objects with set, so this template keeps its own
        // Color instances; sources of any other type only copy the superclass part.
        if (value instanceof ColorBrightnessTileTemplate) {
            ColorBrightnessTileTemplate template = (ColorBrightnessTileTemplate) value;
            this.buttonHigh = template.buttonHigh;
            this.buttonLow = template.buttonLow;
            this.tileColor.set(template.tileColor);
            this.textColor.set(template.textColor);
            this.iconColor.set(template.iconColor);
            this.iconBgShape = template.iconBgShape;
            this.icon = template.icon;
            if (template.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(template.analytics.getEnabled(),
                        template.analytics.getTitle(), template.analytics.getTitleOn(),
                        template.analytics.getTitleOff());
            }
        }
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    public float getButtonHigh() {
        return buttonHigh;
    }

    public float getButtonLow() {
        return buttonLow;
    }

    public String getIcon() {
        return icon;
    }

    public Shape getIconBgShape() {
        return iconBgShape;
    }

    /**
     * Returns the color as an int by asking the held Color object.
     */
    public int getIconColor() {
        return iconColor.getInt();
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    @Override
    public int getTileColor() {
        return tileColor.getInt();
    }

    @Override
    public boolean isChanged() {
        // Plain != comparisons, so for example buttonHigh 0.9 returns true before the superclass
        // is consulted.
        if (buttonLow != 0) {
            return true;
        } else if (buttonHigh != 1) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setButtonHigh(float buttonHigh) {
        this.buttonHigh = buttonHigh;
    }

    public void setButtonLow(float buttonLow) {
        this.buttonLow = buttonLow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconBgShape(Shape iconBgShape) {
        this.iconBgShape = iconBgShape;
    }

    /**
     * Changes the existing Color in place rather than replacing the object.
     */
    public void setIconColor(int iconColor) {
        this.iconColor.set(iconColor);
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    @Override
    public void setTileColor(int tileColor) {
        this.tileColor.set(tileColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Exact class match and superclass equality come first; the fields below are compared only
        // after both pass.
        if (!super.equals(o)) return false;

        ColorBrightnessTileTemplate template = (ColorBrightnessTileTemplate) o;
        if (Float.compare(template.buttonLow, buttonLow) != 0) return false;
        if (Float.compare(template.buttonHigh, buttonHigh) != 0) return false;
        // Color objects are compared with their own equals through Objects.equals, which also
        // matches two nulls.
        if (!Objects.equals(iconColor, template.iconColor)) return false;
        if (!Objects.equals(tileColor, template.tileColor)) return false;
        if (!Objects.equals(textColor, template.textColor)) return false;
        if (!Objects.equals(icon, template.icon)) return false;
        if (!Objects.equals(analytics, template.analytics)) return false;
        return iconBgShape == template.iconBgShape;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.buttonLow);
        dest.writeFloat(this.buttonHigh);
        dest.writeParcelable(this.iconColor, flags);
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.textColor, flags);
        dest.writeString(this.icon);
        // Writes -1 for a null shape, the value the Parcel constructor maps back to null.
        dest.writeInt(this.iconBgShape == null ? -1 : this.iconBgShape.ordinal());
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which mirrors writeToParcel.
     */
    public static final Parcelable.Creator<ColorBrightnessTileTemplate> CREATOR = new Parcelable.Creator<ColorBrightnessTileTemplate>() {
        @Override
        public ColorBrightnessTileTemplate createFromParcel(Parcel source) {
            return new ColorBrightnessTileTemplate(source);
        }

        @Override
        public ColorBrightnessTileTemplate[] newArray(int size) {
            return new ColorBrightnessTileTemplate[size];
        }
    };
}
