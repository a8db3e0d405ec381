/*
 * Holds an image link string for a form entry tagged SIGNATURE_VALUE. The item is valid once the
 * link is non-null, and it parcels the base fields first, then the link.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class SignatureFormValueItem extends BaseFormValueItem {

    private final String imageLink;

    public SignatureFormValueItem(int trackingStructureId, String imageLink) {
        super(trackingStructureId, FormValueItemType.SIGNATURE_VALUE);

        this.imageLink = imageLink;
    }

    private SignatureFormValueItem(Parcel in) {
        super(in);

        // Reads in the same order writeToParcel writes, base fields through super and then the
        // link. A null link written by writeString reads back as null.
        this.imageLink = in.readString();
    }

    public static final Creator<SignatureFormValueItem> CREATOR = new Creator<SignatureFormValueItem>() {
        @Override
        public SignatureFormValueItem createFromParcel(Parcel in) {
            return new SignatureFormValueItem(in);
        }

        @Override
        public SignatureFormValueItem[] newArray(int size) {
            return new SignatureFormValueItem[size];
        }
    };

    public String getImageLink() {
        return imageLink;
    }

    @Override
    public boolean isValid() {
        // An empty string still passes; only a null link fails.
        return imageLink != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(imageLink);
    }

}
