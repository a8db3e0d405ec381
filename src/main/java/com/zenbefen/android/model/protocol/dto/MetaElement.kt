/*
 * Pairs a name with a type string and sends them through an Android Parcel as two strings, read
 * back in the same order.
 */
package com.zenbefen.android.model.protocol.dto

import android.os.Parcel
import android.os.Parcelable

data class MetaElement(val name: String, val type: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MetaElement> {
            override fun createFromParcel(src: Parcel): MetaElement {
                // The !! throws if the parcel holds a null string. writeToParcel writes only
                // non-null values, because both fields are non-null types.
                val name: String = src.readString()!!
                val type: String = src.readString()!!
                return MetaElement(name, type)
            }

            override fun newArray(size: Int) = arrayOfNulls<MetaElement>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(type)
    }

}
