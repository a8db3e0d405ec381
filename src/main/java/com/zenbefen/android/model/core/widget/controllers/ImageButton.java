/*
 * Models a two-state button shown with images, holding an on image URL, an off image URL and an
 * image scaling mode on top of AbstractButton state. copy, equals, isChanged and setProperty
 * handle these three fields and leave everything else to the parent. The Parcel pair writes and
 * reads the parent data first, then the two URLs, then the scaling ordinal, and both sides must
 * keep that order.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling;

import java.util.Objects;

/**
 * Controller widget ImageButton class. Represents button with images.
 */
public class ImageButton extends AbstractButton {

    private String onImageUrl;

    private String offImageUrl;

    /**
     * FIT is the default; isChanged counts any other value, null included, as a change.
     */
    private ImageScaling scaling = ImageScaling.FIT;

    public ImageButton() {
        super(WidgetType.IMAGE_BUTTON);
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);

        // For a widget of another type only the parent fields are copied and the URLs and scaling
        // stay as they are.
        if (w instanceof ImageButton) {
            ImageButton b = (ImageButton) w;
            this.onImageUrl = b.onImageUrl;
            this.offImageUrl = b.offImageUrl;
            this.scaling = b.scaling;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ImageButton that = (ImageButton) o;
        // URLs are compared with Objects.equals, so two null URLs are equal, while null and "" are
        // not.
        return Objects.equals(onImageUrl, that.onImageUrl)
                && Objects.equals(offImageUrl, that.offImageUrl)
                && scaling == that.scaling;
    }

    /**
     * Returns off image url.
     *
     * @return off image url
     */
    public String getOffImageUrl() {
        return offImageUrl;
    }

    /**
     * Returns on image url.
     *
     * @return on image url
     */
    public String getOnImageUrl() {
        return onImageUrl;
    }

    /**
     * Returns image scaling mode.
     *
     * @return image scaling mode
     */
    public ImageScaling getScaling() {
        return scaling;
    }

    @Override
    public boolean isChanged() {
        // Any scaling other than FIT means the button has been changed.
        if (scaling != ImageScaling.FIT) return true;

        // This check only tests for null, so an empty string counts as set: onImageUrl "" with
        // offImageUrl null returns true.
        if (!(onImageUrl == null && offImageUrl == null)) return true;

        return super.isChanged();
    }

    /**
     * Sets off image url.
     *
     * @param offImageUrl off image url
     */
    public void setOffImageUrl(String offImageUrl) {
        this.offImageUrl = offImageUrl;
    }

    /**
     * Sets on image url.
     *
     * @param onImageUrl on image url
     */
    public void setOnImageUrl(String onImageUrl) {
        this.onImageUrl = onImageUrl;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        // Only the two URL properties are handled here and the value is stored as given, with no
        // check on its format; any other property goes to the parent.
        if (property == WidgetProperty.ON_IMAGE_URL) {
            this.onImageUrl = value;
            return true;
        } else if (property == WidgetProperty.OFF_IMAGE_URL) {
            this.offImageUrl = value;
            return true;
        }
        return super.setProperty(property, value);
    }

    /**
     * Sets image scaling mode.
     *
     * @param scaling image scaling mode
     */
    public void setScaling(ImageScaling scaling) {
        this.scaling = scaling;
    }

    //--------------------------------------------------------------------------------------------
    //--------------------------------------- Parcelable -----------------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.onImageUrl);
        dest.writeString(this.offImageUrl);
        // A null scaling is written as -1, otherwise as its ordinal, which the constructor maps
        // back through ImageScaling.values().
        dest.writeInt(this.scaling == null ? -1 : this.scaling.ordinal());
    }

    /**
     * Protected so subclasses can chain to it; super(in) consumes the parent's data before the
     * URLs and scaling are read in the order writeToParcel used.
     */
    protected ImageButton(Parcel in) {
        super(in);
        this.onImageUrl = in.readString();
        this.offImageUrl = in.readString();
        int tmpScaling = in.readInt();
        this.scaling = tmpScaling == -1 ? null : ImageScaling.values()[tmpScaling];
    }

    public static final Parcelable.Creator<ImageButton> CREATOR = new Parcelable.Creator<ImageButton>() {
        @Override
        public ImageButton createFromParcel(Parcel source) {
            return new ImageButton(source);
        }

        @Override
        public ImageButton[] newArray(int size) {
            return new ImageButton[size];
        }
    };
}
