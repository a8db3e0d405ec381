/*
 * Parcels the shared EmptyValueItem as a single placeholder int. Reading consumes that int and
 * returns EMPTY, and the private constructor means EMPTY is the only instance ever created.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class EmptyValueItem private constructor() : UiEvent() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyValueItem> =
            object : Parcelable.Creator<EmptyValueItem> {
                override fun createFromParcel(source: Parcel): EmptyValueItem {
                    source.readInt()
                    return EMPTY
                }

                override fun newArray(size: Int): Array<EmptyValueItem?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmField
        val EMPTY = EmptyValueItem()
    }
}
