/*
 * Holds one location sample, a timestamp with longitude and latitude floats. writeToParcel writes
 * it as a long followed by two floats, and CREATOR reads those values back in the same order.
 */
package com.zenbefen.android.model.protocol.dto

import android.os.Parcel
import android.os.Parcelable

data class LocationDataElement(val ts: Long, val longitude: Float, val latitude: Float) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(ts)
        dest.writeFloat(longitude)
        dest.writeFloat(latitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationDataElement> {
            override fun createFromParcel(src: Parcel): LocationDataElement {
                val ts = src.readLong()
                // The read order must match the write order. Swapping the two float reads would
                // exchange longitude and latitude without any error.
                val longitude = src.readFloat()
                val latitude = src.readFloat()
                return LocationDataElement(ts, longitude, latitude)
            }

            override fun newArray(size: Int) = arrayOfNulls<LocationDataElement>(size)
        }
    }

}
