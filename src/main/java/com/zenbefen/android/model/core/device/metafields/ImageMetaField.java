/*
 * A meta field that carries one image URL string on top of the base MetaField state. The URL moves
 * with the field through copy(), the copy constructor and the Parcel round trip. writeToParcel
 * appends it after the superclass data, and the Parcel constructor reads it back from the same
 * position.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class ImageMetaField extends MetaField {

    @Override
    public void copy(MetaField metaField) {
        super.copy(metaField);
        // A source of another field type contributes only its base state, and url keeps its
        // current value.
        if (metaField instanceof ImageMetaField) {
            ImageMetaField source = (ImageMetaField) metaField;
            this.url = source.url;
        }
    }

    private String url;

    public ImageMetaField() {
        super(MetaFieldType.Image);
    }

    public ImageMetaField(int id) {
        super(MetaFieldType.Image, id);
    }

    public ImageMetaField(ImageMetaField f) {
        super(f);
        this.url = f.url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null, so a field with no URL round-trips with url still null.
        dest.writeString(this.url);
    }

    private ImageMetaField(Parcel in) {
        super(in);
        this.url = in.readString();
    }

    public static final Creator<ImageMetaField> CREATOR = new Creator<ImageMetaField>() {
        @Override
        public ImageMetaField createFromParcel(Parcel source) {
            return new ImageMetaField(source);
        }

        @Override
        public ImageMetaField[] newArray(int size) {
            return new ImageMetaField[size];
        }
    };
}
