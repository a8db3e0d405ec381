/*
 * Holds the look of an icon-style dimmer tile: foreground and background level colours, icon, tile
 * and text colours, the icon name, the shape behind the icon and optional button or switch
 * analytics, on top of what AbstractDimmerTileTemplate keeps. Most colours are reachable two ways:
 * a Color-returning accessor hands out the live object, while the int getter and setter read and
 * write through getInt and set. The copy constructor and copy() copy the same fields, rebuilding
 * analytics rather than sharing it, and writeToParcel and the Parcel constructor must keep one
 * field order after the superclass data.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class IconDimmerTileTemplate extends AbstractDimmerTileTemplate implements TileTemplateWithAnalytics {

    private Color levelFgColor = new Color();
    private Color levelBgColor = new Color();
    /**
     * Gson reads and writes this field under the JSON key "color" rather than the field name.
     */
    @SerializedName("color")
    private Color iconColor = new Color();
    private Color tileColor = new Color();
    private Color textColor = new Color();
    private String icon;
    /**
     * Starts as CIRCLE and becomes null only through the setter or a parcel carrying -1.
     */
    private Shape iconBgShape = Shape.CIRCLE;

    /**
     * Stays null until set or copied from a template that has analytics.
     */
    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public IconDimmerTileTemplate() {
        super(TileMode.ICON_DIMMER);
    }

    public IconDimmerTileTemplate(long id) {
        super(id, TileMode.ICON_DIMMER);
    }

    /**
     * Colours are written into this instance's own Color objects via set instead of taking the
     * source's references.
     */
    public IconDimmerTileTemplate(IconDimmerTileTemplate from) {
        super(from);
        this.levelBgColor.set(from.levelBgColor);
        this.levelFgColor.set(from.levelFgColor);
        this.tileColor.set(from.tileColor);
        this.textColor.set(from.textColor);
        this.iconColor.set(from.iconColor);
        this.iconBgShape = from.iconBgShape;
        this.icon = from.icon;
        // Analytics is rebuilt from its four values so the copy does not share the source's
        // analytics object; a null source leaves this null.
        if (from.analytics == null) {
            this.analytics = null;
        } else {
            this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(
                    from.analytics.getEnabled(),
                    from.analytics.getTitle(),
                    from.analytics.getTitleOn(),
                    from.analytics.getTitleOff());
        }
    }

    //----------------------------------------------------------
    // Logic
    //----------------------------------------------------------

    public Color levelFgColor() {
        // Returns the live Color, so changes made through it alter this template directly, unlike
        // the int getter.
        return levelFgColor;
    }

    public Color levelBgColor() {
        return levelBgColor;
    }

    public int getLevelFgColor() {
        return levelFgColor.getInt();
    }

    public void setLevelFgColor(int color) {
        levelFgColor.set(color);
    }

    public int getLevelBgColor() {
        return levelBgColor.getInt();
    }

    public void setLevelBgColor(int color) {
        levelBgColor.set(color);
    }

    public Color iconColor() {
        return iconColor;
    }

    public int getIconColor() {
        return iconColor.getInt();
    }

    public void setIconColor(int color) {
        iconColor.set(color);
    }

    public Color tileColor() {
        return tileColor;
    }

    @Override
    public int getTileColor() {
        // Unlike a gauge, this tile stores its tile colour and hands it back as an int.
        return tileColor.getInt();
    }

    @Override
    public void setTileColor(int color) {
        tileColor.set(color);
    }

    public Color textColor() {
        return textColor;
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int color) {
        textColor.set(color);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Shape getIconBgShape() {
        return iconBgShape;
    }

    public void setIconBgShape(Shape iconBgShape) {
        this.iconBgShape = iconBgShape;
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void copy(TileTemplate from) {
        // For any other template type only the superclass fields are copied and the dimmer fields
        // keep their current values.
        super.copy(from);
        if (from instanceof IconDimmerTileTemplate) {
            IconDimmerTileTemplate fromDimmer = (IconDimmerTileTemplate) from;
            this.levelBgColor.set(fromDimmer.levelBgColor);
            this.levelFgColor.set(fromDimmer.levelFgColor);
            this.tileColor.set(fromDimmer.tileColor);
            this.textColor.set(fromDimmer.textColor);
            this.iconColor.set(fromDimmer.iconColor);
            this.iconBgShape = fromDimmer.iconBgShape;
            this.icon = fromDimmer.icon;
            // Same rebuild as the copy constructor, so source and copy never share one analytics
            // object.
            if (fromDimmer.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(
                        fromDimmer.analytics.getEnabled(),
                        fromDimmer.analytics.getTitle(),
                        fromDimmer.analytics.getTitleOn(),
                        fromDimmer.analytics.getTitleOff());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        IconDimmerTileTemplate that = (IconDimmerTileTemplate) o;
        // True only when every field matches; the negated OR chain stops at the first mismatch and
        // the outer negation turns that into false.
        return !(!Objects.equals(levelFgColor, that.levelFgColor) ||
                !Objects.equals(levelBgColor, that.levelBgColor) ||
                !Objects.equals(iconColor, that.iconColor) ||
                !Objects.equals(tileColor, that.tileColor) ||
                !Objects.equals(textColor, that.textColor) ||
                !Objects.equals(icon, that.icon) ||
                iconBgShape != that.iconBgShape ||
                !Objects.equals(analytics, that.analytics));
    }

    //----------------------------------------------------------
    // Parcelable
    //----------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every later write must line up with a read at the same position in the Parcel
        // constructor, or each following field is read from the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.levelFgColor, flags);
        dest.writeParcelable(this.levelBgColor, flags);
        dest.writeParcelable(this.iconColor, flags);
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.textColor, flags);
        dest.writeString(this.icon);
        // A null shape is written as -1, otherwise its ordinal, so reordering the Shape constants
        // changes what a written value means.
        dest.writeInt(this.iconBgShape == null ? -1 : this.iconBgShape.ordinal());
        dest.writeParcelable(this.analytics, flags);
    }

    protected IconDimmerTileTemplate(Parcel in) {
        super(in);
        // Each read replaces the default Color created at the field, and yields null if null was
        // written.
        this.levelFgColor = in.readParcelable(Color.class.getClassLoader());
        this.levelBgColor = in.readParcelable(Color.class.getClassLoader());
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.icon = in.readString();
        int iconBgShapeOrdinal = in.readInt();
        // Turns -1 back into null; any other value indexes Shape.values().
        this.iconBgShape = iconBgShapeOrdinal == -1 ? null : Shape.values()[iconBgShapeOrdinal];
        this.analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild dimmer tiles through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<IconDimmerTileTemplate> CREATOR = new Parcelable.Creator<IconDimmerTileTemplate>() {
        @Override
        public IconDimmerTileTemplate createFromParcel(Parcel source) {
            return new IconDimmerTileTemplate(source);
        }

        @Override
        public IconDimmerTileTemplate[] newArray(int size) {
            return new IconDimmerTileTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
