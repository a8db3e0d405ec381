/*
 * Singleton initial device state, parcelled as one placeholder int and restored as the same
 * object.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/** Initial device state. */
object InitialDeviceState : DeviceStateBase() {

    class InitialDeviceStateCreator : Creator<InitialDeviceState> {
        override fun createFromParcel(parcel: Parcel): InitialDeviceState {
            // Reads and discards the int that writeToParcel wrote, keeping the parcel aligned.
            parcel.readInt()
            return InitialDeviceState
        }

        override fun newArray(size: Int): Array<InitialDeviceState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = InitialDeviceStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

}
