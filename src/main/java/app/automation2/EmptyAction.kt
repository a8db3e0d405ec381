/*
 * Represents an empty device-state action as one shared object; its parcel form is a single int,
 * which createFromParcel reads and discards so later fields stay aligned.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

internal object EmptyAction : ParcelableDeviceState() {

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAction> = object : Parcelable.Creator<EmptyAction> {
        override fun createFromParcel(parcel: Parcel): EmptyAction {
            parcel.readInt()
            return EmptyAction
        }

        override fun newArray(size: Int): Array<EmptyAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Singleton: only a marker value is written
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
