/*
 * Models a menu widget that adds labels, an optional hint, text alignment, font size, an icon
 * color and interaction analytics to a one-pin colored widget. copy, equals and the Parcel pair
 * handle the same six fields, so a new field needs all three updated. isChanged reports an edit
 * when hint, font, alignment or labels differ from their init defaults, then defers to the
 * superclass.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;

/**
 * Model for menu widget
 */
public class Menu extends ColorOnePinWidget implements FontSizeWidget, InteractionAnalyticsWidget {

    public static final int MIN_COUNT = 2;

    public static final String DEFAULT_HINT = "Choose...";

    private String hint;
    @SerializedName(
            value = "alignment",
            alternate = "textAlignment"
    )
    private TextAlignment textAlignment = TextAlignment.LEFT;
    private FontSize fontSize = FontSize.MEDIUM;
    private String[] labels;
    /**
     * copy and setIconColor write into this object rather than replace it, so it stays the one
     * from the initializer or from the Parcel read.
     */
    private Color iconColor = new Color();
    private WidgetAnalytics.InteractionAnalytics analytics;

    public Menu() {
        super(WidgetType.MENU);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof Menu) {
            Menu another = (Menu) src;
            this.labels = ArrayHelpers.copyOf(another.labels);
            this.hint = another.hint;
            this.fontSize = another.fontSize;
            // Writes into this widget's existing Color object instead of taking another's
            // reference.
            this.iconColor.set(another.iconColor);
            this.textAlignment = another.textAlignment;

            // The analytics object is rebuilt from its enabled flag and title, so the copy gets
            // its own instance; a null source stays null.
            if (another.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new WidgetAnalytics.InteractionAnalytics(another.analytics.getEnabled(),
                        another.analytics.getTitle());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Menu that = (Menu) o;

        return Objects.equals(hint, that.hint)
                && Arrays.equals(labels, that.labels)
                && textAlignment == that.textAlignment
                && fontSize == that.fontSize
                && Objects.equals(iconColor, that.iconColor)
                && Objects.equals(analytics, that.analytics);
    }

    @Override
    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public String getHint() {
        return hint;
    }

    public int getIconColor() {
        return iconColor.getInt();
    }

    public String[] getLabels() {
        // A null array is replaced by an empty one and stored, so this getter never returns null.
        if (labels == null) {
            labels = new String[0];
        }
        return labels;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public Color iconColor() {
        return iconColor;
    }

    @Override
    public void init() {
        super.init();
        // Two empty labels, which is the layout isChanged treats as untouched.
        this.labels = new String[]{"", ""};
    }

    @Override
    public boolean isChanged() {
        // TextUtils.isEmpty is true for both null and "", so either hint counts as unchanged.
        if (!TextUtils.isEmpty(hint)) return true;
        if (fontSize != FontSize.MEDIUM) return true;
        if (textAlignment != TextAlignment.LEFT) return true;

        // Labels count as untouched only when there are exactly two entries and both are null or
        // empty. For example, {"", ""} falls through, while {"A", ""} or a three-entry array
        // returns true. iconColor and analytics are not checked in this method.
        if (labels == null
                || labels.length != 2
                || !(TextUtils.isEmpty(labels[0]) && TextUtils.isEmpty(labels[1]))) {
            return true;
        }

        return super.isChanged();
    }

    @Override
    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIconColor(int color) {
        this.iconColor.set(color);
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.LABELS) {
            // Whatever HardwareMessage.split returns is stored with no length check, unlike
            // SegmentedControl's LABELS branch.
            labels = HardwareMessage.split(value);
            return true;
        }
        return super.setProperty(property, value);
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.hint);
        dest.writeStringArray(this.labels);
        // The enums are written as ordinals, with -1 for null; the constructor reverses this, so
        // each enum's constant order must be the same for writer and reader.
        dest.writeInt(this.textAlignment == null ? -1 : this.textAlignment.ordinal());
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeParcelable(this.iconColor, flags);
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later read.
     */
    private Menu(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.labels = in.createStringArray();
        int tmpTextAlignment = in.readInt();
        this.textAlignment = tmpTextAlignment == -1 ? null : TextAlignment.values()[tmpTextAlignment];
        int tmpTextSize = in.readInt();
        this.fontSize = tmpTextSize == -1 ? null : FontSize.values()[tmpTextSize];
        // Replaces the Color from the field initializer with the one read from the Parcel.
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
