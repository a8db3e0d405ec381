/*
 * An error state for the device list holds an optional message. Its equality, hash and Parcel form
 * all depend only on that message, which is written and read back as one nullable string.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class ErrorDeviceListState(val errorMessage: String?) : SealedParcelable() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorDeviceListState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message gives hash 0, which stays consistent with `equals` comparing messages
        // directly.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorDeviceListState(errorMessage=$errorMessage)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the message is written, and `createFromParcel` reads exactly that one string back,
        // null included.
        out.writeString(this.errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<ErrorDeviceListState> {
        override fun createFromParcel(parcel: Parcel): ErrorDeviceListState {
            val errorMessage = parcel.readString()
            return ErrorDeviceListState(errorMessage)
        }

        override fun newArray(size: Int): Array<ErrorDeviceListState?> {
            return arrayOfNulls(size)
        }
    }
}
