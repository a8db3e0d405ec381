/*
 * Makes a stateless singleton event parcelable by writing one constant int and, on read, consuming
 * it and returning the same object, so the parcel stays aligned and identity holds.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

object SingleDeviceState : SyncEvent() {
    @Suppress("unused", "UNUSED_PARAMETER")
    @JvmField
    val CREATOR = object : Parcelable.Creator<SingleDeviceState> {
        override fun createFromParcel(parcel: Parcel): SingleDeviceState {
            parcel.readInt()
            return SingleDeviceState
        }
        override fun newArray(size: Int) = arrayOfNulls<SingleDeviceState>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
