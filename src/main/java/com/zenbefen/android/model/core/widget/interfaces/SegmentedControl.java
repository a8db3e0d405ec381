/*
 * Models a segmented control: a one-pin colored widget with segment labels, optional icons, a flag
 * for showing the icons, and interaction analytics. Labels and icons can be set from property
 * strings; if a string splits into nothing, the call is rejected and the old value is kept. init
 * and getLabels give labels at least MIN_COUNT entries so that isChanged can read it. copy, equals
 * and the Parcel pair cover all four fields.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;
import app.gson.GsonStrategy;
import app.util.ParcelUtils;

/**
 * Model for segmented control widget
 */
public class SegmentedControl extends ColorOnePinWidget implements InteractionAnalyticsWidget {

    public static final int MAX_COUNT = 5;
    public static final int MIN_COUNT = 2;

    private String[] labels;

    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean showIcons;

    private String[] icons;

    private WidgetAnalytics.InteractionAnalytics analytics;

    public SegmentedControl() {
        super(WidgetType.SEGMENTED_CONTROL);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof SegmentedControl) {
            SegmentedControl another = (SegmentedControl) src;
            this.labels = ArrayHelpers.copyOf(another.labels);
            // icons may be null, unlike labels, so a null source stays null and is not passed to
            // ArrayHelpers.
            this.icons = another.icons == null ? null : ArrayHelpers.copyOf(another.icons);
            this.showIcons = another.showIcons;

            // A new InteractionAnalytics keeps the two widgets' analytics objects separate.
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

        SegmentedControl that = (SegmentedControl) o;

        // Arrays.equals compares element by element and treats two null arrays as equal, so two
        // widgets that both lack icons still match.
        if (showIcons != that.showIcons) return false;

        return (Arrays.equals(labels, that.labels))
                && (Arrays.equals(icons, that.icons))
                && (Objects.equals(analytics, that.analytics));
    }

    @Override
    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    public String[] getIcons() {
        return icons;
    }

    public String[] getLabels() {
        // A null or short array is discarded, not padded: {"A"} becomes two null entries and "A"
        // is lost. The new array is stored, so later calls see it.
        if (labels == null || labels.length < MIN_COUNT) {
            labels = new String[MIN_COUNT];
        }
        return labels;
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash, showIcons and both arrays; analytics takes part in equals but
        // is not hashed here.
        int result = Objects.hash(super.hashCode(), showIcons);
        result = 31 * result + Arrays.hashCode(labels);
        result = 31 * result + Arrays.hashCode(icons);
        return result;
    }

    @Override
    public void init() {
        super.init();
        // MIN_COUNT null labels, which is the layout isChanged treats as untouched.
        this.labels = new String[MIN_COUNT];
    }

    @Override
    public boolean isChanged() {
        // Assumes labels is non-null, as init and getLabels ensure; a shorter array is
        // checked only up to its own length.
        if (labels.length > MIN_COUNT) {
            return true;
        }

        // Any non-null entry counts, even an empty string, so {"", null} reports changed.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                return true;
            }
        }

        // showIcons and icons are not checked; analytics counts whenever it is non-null.
        if (analytics != null) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.LABELS) {
            String[] labels = HardwareMessage.split(value);
            // If the value splits into nothing, this returns false and leaves the current labels
            // in place.
            if (labels.length == 0) return false;

            this.labels = labels;
            return true;
        } else if (property == WidgetProperty.ICONS) {
            // Icons follow the same rule and are not checked against the label count.
            String[] icons = HardwareMessage.split(value);
            if (icons.length == 0) return false;

            this.icons = icons;
            return true;
        }
        return super.setProperty(property, value);
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor: superclass, labels, icons, showIcons,
        // analytics.
        dest.writeStringArray(this.labels);
        dest.writeStringArray(this.icons);
        ParcelUtils.writeBoolean(dest, showIcons);
        dest.writeParcelable(this.analytics, flags);
    }

    protected SegmentedControl(Parcel in) {
        super(in);
        // createStringArray returns null when a null array was written, so labels and icons may be
        // null after reading; getLabels repairs only labels.
        this.labels = in.createStringArray();
        this.icons = in.createStringArray();
        this.showIcons = ParcelUtils.readBoolean(in);
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

    public static final Parcelable.Creator<SegmentedControl> CREATOR = new Parcelable.Creator<SegmentedControl>() {
        @Override
        public SegmentedControl createFromParcel(Parcel source) {
            return new SegmentedControl(source);
        }

        @Override
        public SegmentedControl[] newArray(int size) {
            return new SegmentedControl[size];
        }
    };
}
