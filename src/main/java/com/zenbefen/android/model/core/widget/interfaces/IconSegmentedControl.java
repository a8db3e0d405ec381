/*
 * Models a one-pin colored widget that holds an array of icon strings. It adds only that array to
 * its superclass, and handles it in copy, equals, isChanged and the Parcel pair. init gives a new
 * widget MIN_COUNT empty slots, and isChanged treats a longer array as an edit.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Arrays;

import app.util.ArrayHelpers;

public class IconSegmentedControl extends ColorOnePinWidget {

    public static final int MAX_COUNT = 5;
    public static final int MIN_COUNT = 2;

    private String[] icons;

    public IconSegmentedControl() {
        super(WidgetType.ICON_SEGMENTED_CONTROL);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof IconSegmentedControl) {
            IconSegmentedControl another = (IconSegmentedControl) src;
            this.icons = ArrayHelpers.copyOf(another.icons);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IconSegmentedControl that = (IconSegmentedControl) o;

        return Arrays.equals(icons, that.icons);
    }

    public String[] getIcons() {
        return icons;
    }

    @Override
    public void init() {
        super.init();
        // Two null entries, which is the layout isChanged treats as untouched.
        this.icons = new String[MIN_COUNT];
    }

    @Override
    public boolean isChanged() {
        // Only the length is compared, so icons placed in the two default slots fall through to
        // the superclass check; icons must be non-null here, as init leaves it.
        if (icons.length > MIN_COUNT) {
            return true;
        }

        return super.isChanged();
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the Parcel constructor: the superclass data first, then the icon
        // array.
        dest.writeStringArray(this.icons);
    }

    protected IconSegmentedControl(Parcel in) {
        super(in);
        this.icons = in.createStringArray();
    }

    public static final Parcelable.Creator<IconSegmentedControl> CREATOR = new Parcelable.Creator<IconSegmentedControl>() {
        @Override
        public IconSegmentedControl createFromParcel(Parcel source) {
            return new IconSegmentedControl(source);
        }

        @Override
        public IconSegmentedControl[] newArray(int size) {
            return new IconSegmentedControl[size];
        }
    };
}
