/*
 * Error state holding an optional message for the forward-action list, parcelled as that one
 * nullable string; any two instances with equal messages, null included, are equal and hash alike.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class ErrorForwardActionListState(val errorMessage: String?) : ParcelableDeviceState() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorForwardActionListState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorForwardActionListState(errorMessage=$errorMessage)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorForwardActionListState> = ForwardErrorCreator()
    }

    class ForwardErrorCreator : Parcelable.Creator<ErrorForwardActionListState> {

        override fun createFromParcel(parcel: Parcel): ErrorForwardActionListState {
            // Mirrors writeToParcel, which writes only the message; a written null reads back as
            // null.
            val errorMessage = parcel.readString()
            return ErrorForwardActionListState(errorMessage)
        }

        override fun newArray(size: Int): Array<ErrorForwardActionListState?> = arrayOfNulls(size)

    }
}
