/*
 * Paused connection state as a singleton: its parcel form is a single int, which reading consumes
 * before returning the same object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object Paused : ConnectionState() {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Paused> {
        override fun createFromParcel(source: Parcel) = Paused.also {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Paused?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
