/*
 * Models a numeric input widget on a ranged one-pin colored base. It adds a step, a loop flag, a
 * font size, analytics and a deprecated suffix. copy, equals and the Parcel pair all carry these
 * five fields, so adding a field means updating each of them. setProperty can also set the step
 * from a property string. isChanged reports an edit when the font, loop flag, step or analytics
 * differs from its reference value.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;
import app.util.NumberParser;
import app.util.ParcelUtils;

public class NumberInput extends ColorRangedOnePinWidget implements FontSizeWidget, InteractionAnalyticsWidget {

    /**
     * Stored as a float: the getter widens it and the setter narrows it, so setStep(0.1) reads
     * back as 0.10000000149011612.
     */
    private float step = 1; //default - is one

    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean isLoopOn = false;

    private FontSize fontSize = FontSize.MEDIUM;

    private WidgetAnalytics.InteractionAnalytics analytics;

    @Deprecated
    private String suffix;

    public NumberInput() {
        super(WidgetType.NUMBER_INPUT);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof NumberInput) {
            NumberInput another = (NumberInput) src;
            // The deprecated suffix is still copied, compared and written to the Parcel like the
            // other fields.
            this.suffix = another.suffix;
            this.step = another.step;
            this.isLoopOn = another.isLoopOn;
            this.fontSize = another.fontSize;

            // A new InteractionAnalytics built from enabled and title keeps the two widgets from
            // sharing one object; null stays null.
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

        NumberInput that = (NumberInput) o;

        return Float.compare(that.step, step) == 0
                && isLoopOn == that.isLoopOn
                && Objects.equals(suffix, that.suffix)
                && fontSize == that.fontSize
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

    public double getStep() {
        return step;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public boolean isChanged() {
        // Any size other than SMALL counts as edited, including the MEDIUM the field starts with,
        // so a new instance returns true at this point.
        if (fontSize != FontSize.SMALL) {
            return true;
        }

        if (isLoopOn) {
            return true;
        }

        // The float widens exactly, so only a step of exactly 1 counts as the default; for
        // example, 1.0001 counts as changed.
        if (Double.compare(step, 1d) != 0) {
            return true;
        }
        // Any analytics object counts as an edit, even one whose enabled flag is off.
        if (analytics != null) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isLoopOn() {
        return isLoopOn;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setLoopOn(boolean loopOn) {
        isLoopOn = loopOn;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.STEP) {
            // Passes the current step as the fallback value to NumberParser, then narrows the
            // double result to float.
            this.step = (float) NumberParser.parseDoubleOrDefault(value, step);
            return true;
        }
        return super.setProperty(property, value);
    }

    public void setStep(double step) {
        this.step = (float) step;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.suffix);
        // The order must mirror the Parcel constructor: superclass, suffix, step, loop flag, font
        // ordinal (-1 for null), analytics.
        dest.writeFloat(this.step);
        ParcelUtils.writeBoolean(dest, isLoopOn);
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeParcelable(this.analytics, flags);
    }

    protected NumberInput(Parcel in) {
        super(in);
        this.suffix = in.readString();
        this.step = in.readFloat();
        // Pairs with ParcelUtils.writeBoolean in writeToParcel; both sides must use the same
        // helper.
        this.isLoopOn = ParcelUtils.readBoolean(in);
        int tmpTextSize = in.readInt();
        // -1 restores a null font size; any other value is used as an index into
        // FontSize.values().
        this.fontSize = tmpTextSize == -1 ? null : FontSize.values()[tmpTextSize];
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

    public static final Parcelable.Creator<NumberInput> CREATOR = new Parcelable.Creator<NumberInput>() {
        @Override
        public NumberInput createFromParcel(Parcel source) {
            return new NumberInput(source);
        }

        @Override
        public NumberInput[] newArray(int size) {
            return new NumberInput[size];
        }
    };
}
