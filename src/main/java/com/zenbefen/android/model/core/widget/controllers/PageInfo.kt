/*
 * Holds a page id and its appearance animation, and sends both through an Android Parcel.
 * writeToParcel writes the id as an int and then the enum name as a string, and CREATOR reads them
 * back in that order.
 */
package com.zenbefen.android.model.core.widget.controllers

import android.os.Parcel
import android.os.Parcelable

/**
 * With no arguments the id is -1 and the animation is SLIDE_TO_TOP.
 */
data class PageInfo(
    var pageId: Int = -1,
    var animationType: PageAppearanceAnimation = PageAppearanceAnimation.SLIDE_TO_TOP
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageId)
        dest.writeString(animationType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageInfo> {
            override fun createFromParcel(src: Parcel): PageInfo {
                val pageId: Int = src.readInt()
                // valueOf throws if the stored name matches no constant, so a renamed enum
                // constant breaks parcels written before the rename.
                val type = PageAppearanceAnimation.valueOf(src.readString()!!)
                return PageInfo(pageId, type)
            }

            override fun newArray(size: Int) = arrayOfNulls<PageInfo>(size)
        }
    }

}
