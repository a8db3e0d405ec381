/*
 * Device error state carrying an optional message. It is parcelled as a single string, and its
 * equality comes from the data class over that message.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Error's occurred during work with device.
 */
data class ErrorDeviceState(val errorMessage: String?) : DeviceStateBase() {

    class ErrorDeviceStateCreator : Creator<ErrorDeviceState> {
        override fun createFromParcel(parcel: Parcel): ErrorDeviceState {
            // Restores the message from the one string that writeToParcel wrote, and a null
            // message stays null.
            return ErrorDeviceState(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorDeviceState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ErrorDeviceStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

}
