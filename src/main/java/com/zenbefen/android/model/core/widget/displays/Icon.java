/*
 * Adds a list of icon strings and an icon size to a one-pin colored widget, and includes both in
 * copying, equality, the changed check, property updates and the parcel form. Icons start empty,
 * and init fills in one default entry. ICONS property messages later replace entries by index
 * without resizing the array. The parcel constructor reads icons and then size, mirroring
 * writeToParcel.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;

import java.util.Arrays;

import app.util.NumberParser;

import app.util.ArrayHelpers;

public class Icon
        extends ColorOnePinWidget {

    /**
     * Size an Icon starts with; isChanged treats any other size as a change.
     */
    public static final int DEFAULT_ICON_SIZE = 75;

    private String[] icons = new String[0];
    private int iconSize = DEFAULT_ICON_SIZE;

    public Icon() {
        super(WidgetType.ICON);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);
        if (src instanceof Icon) {
            Icon srcW = ((Icon) src);
            // The array is copied so the two widgets do not share the slots that setProperty
            // writes into.
            this.icons = ArrayHelpers.copyStringArray(srcW.icons);
            this.iconSize = srcW.iconSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        Icon icon = (Icon) o;

        if (iconSize != icon.iconSize) {
            return false;
        }

        // Check if arrays are the same
        return Arrays.equals(icons, icon.icons);
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getIcons() {
        return icons;
    }

    @Override
    public void init() {
        super.init();
        this.icons = new String[] {"\uE68D"};
    }

    /**
     * Any icons present, including the single one init adds, or a non-default size report changed;
     * only otherwise does the superclass decide.
     */
    @Override
    public boolean isChanged() {
        if (icons.length != 0 || iconSize != DEFAULT_ICON_SIZE) {
            return true;
        }
        return super.isChanged();
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.ICONS) {
            // Expects exactly two parts, an index and the icon string. With three icons, parts "1"
            // and a string replace icons[1] and return true. An index of "3", "-2" or a non-number
            // (parsed as -1) falls through to false.
            String[] props = HardwareMessage.split(value);
            if (props.length == 2) {
                int index = NumberParser.parseIntOrDefault(props[0], -1);
                if (index >= 0 && index < icons.length) {
                    icons[index] = props[1];
                    return true;
                }
            }
        } else {
            return super.setProperty(property, value);
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in the same order the Parcel constructor reads: icons, then size.
        dest.writeStringArray(this.icons);
        dest.writeInt(this.iconSize);
    }

    protected Icon(Parcel in) {
        super(in);
        this.icons = in.createStringArray();
        this.iconSize = in.readInt();
    }

    public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel source) {
            return new Icon(source);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };
}
