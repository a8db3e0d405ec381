/*
 * Idle scan state as a singleton: parcelling writes one int, and reading discards that int and
 * returns the existing object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object Idle : ScanState() {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Idle> {
        override fun createFromParcel(source: Parcel) = Idle.also {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Idle?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
