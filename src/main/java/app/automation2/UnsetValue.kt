/*
 * Defines a singleton ProgressEvent that parcels as one int and unparcels back to the same object
 * instance.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object UnsetValue : ProgressEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class UnsetValueCreator : Parcelable.Creator<UnsetValue> {
        override fun createFromParcel(input: Parcel): UnsetValue {
            // Reads and discards that int; skipping this read would shift every following read in
            // the parcel by four bytes.
            input.readInt()

            return UnsetValue
        }

        override fun newArray(size: Int): Array<UnsetValue?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UnsetValue> = UnsetValueCreator()
}
