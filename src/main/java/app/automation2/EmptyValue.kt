/*
 * Defines a singleton SyncEvent whose parcel form is a single int, so it can round-trip through
 * Android Parcels.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object EmptyValue : SyncEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class EmptyValueCreator : Parcelable.Creator<EmptyValue> {
        override fun createFromParcel(input: Parcel): EmptyValue {
            // Consumes the int written above so that later reads stay aligned, then returns the
            // object itself, which keeps its identity.
            input.readInt()

            return EmptyValue
        }

        override fun newArray(size: Int): Array<EmptyValue?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyValue> = EmptyValueCreator()
}
