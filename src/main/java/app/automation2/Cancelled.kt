/*
 * Makes the single Cancelled device state parcelable: writing stores one int, and reading consumes
 * that int and returns the same shared object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object Cancelled : ParcelableDeviceState() {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Cancelled> {
        override fun createFromParcel(source: Parcel) = Cancelled.also {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Cancelled?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
