/*
 * Makes the single Default item, which passes Ids.DEFAULT to IdentifiedItem, parcelable: writing
 * stores one int, and reading consumes it and returns the same shared object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import m2.Ids

object Default : IdentifiedItem(Ids.DEFAULT) {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Default> {
        override fun createFromParcel(source: Parcel) = Default.also {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Default?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
