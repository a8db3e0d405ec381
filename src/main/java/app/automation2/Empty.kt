/*
 * Makes the single Empty automation state parcelable: one int is written, and reading skips it and
 * returns the same shared object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object Empty : AutomationStateBase() {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Empty> {
        override fun createFromParcel(source: Parcel) = Empty.also {
            source.readInt()
        }

        override fun newArray(size: Int) = arrayOfNulls<Empty>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
