/*
 * Singleton Finished state that comes back from a parcel as itself: one int is written, and
 * reading consumes it and returns this object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object Finished : SealedParcelable() {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Finished> {
        override fun createFromParcel(source: Parcel): Finished = Finished.also {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Finished?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0
}
