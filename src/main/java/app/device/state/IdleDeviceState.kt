/*
 * Singleton idle device state that crosses a parcel as one placeholder int and is restored as the
 * same object.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/** Idle device state. */
object IdleDeviceState : DeviceStateBase() {

    class IdleDeviceStateCreator : Creator<IdleDeviceState> {
        override fun createFromParcel(parcel: Parcel): IdleDeviceState {
            // Consumes the placeholder so the parcel stays aligned; its value is ignored.
            parcel.readInt()
            return IdleDeviceState
        }

        override fun newArray(size: Int): Array<IdleDeviceState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = IdleDeviceStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

}
