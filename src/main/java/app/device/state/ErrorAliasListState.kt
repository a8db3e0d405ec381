/*
 * Alias list error state carrying an optional message, parcelled as a single string. Its equality
 * and hashing come from the data class over that message.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Error's occurred during work with device's aliases.
 */
data class ErrorAliasListState(val errorMessage: String?) : AliasListStateBase() {

    class ErrorAliasListStateCreator : Creator<ErrorAliasListState> {
        override fun createFromParcel(parcel: Parcel): ErrorAliasListState {
            // Parcel string reads return null when null was written, so a missing message survives
            // the round trip.
            return ErrorAliasListState(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorAliasListState?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = ErrorAliasListStateCreator()
    }
}
