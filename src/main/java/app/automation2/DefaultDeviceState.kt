/*
 * Makes a singleton event parcelable: writing stores one int, and reading consumes that int and
 * hands back the same instance, so its identity survives the round trip.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object DefaultDeviceState : ProgressEvent() {
    @Suppress("unused", "UNUSED_PARAMETER")
    @JvmField
    val CREATOR = object : Parcelable.Creator<DefaultDeviceState> {
        override fun createFromParcel(parcel: Parcel): DefaultDeviceState {
            parcel.readInt()
            return DefaultDeviceState
        }
        override fun newArray(size: Int) = arrayOfNulls<DefaultDeviceState>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
