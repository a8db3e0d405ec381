/*
 * Carries a display text plus optional icon, image and icon-colour integers, and can be passed
 * between Android components as a Parcelable.
 */
package com.zenbefen.android.model.additional

import android.os.Parcel
import android.os.Parcelable

data class DetailItem(
    var text: String,
    var iconResId: Int = 0,
    var imageResId: Int = 0,
    var iconColor: Int = 1
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DetailItem> {
        /**
         * Fields are read in exactly the order writeToParcel writes them: text, iconResId,
         * imageResId, iconColor. Reordering either side breaks the round trip.
         */
        override fun createFromParcel(parcel: Parcel): DetailItem {
            return DetailItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DetailItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(iconResId)
        out.writeInt(imageResId)
        out.writeInt(iconColor)
    }

    override fun describeContents(): Int {
        return 0
    }
}
