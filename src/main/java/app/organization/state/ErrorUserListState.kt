/*
 * State for a failed user list load, holding an optional message. It parcels only that string, and
 * a null message is written and read back as null.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show when error occurred during user list load.
 */
internal data class ErrorUserListState(val errorMessage: String?) : UserListState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<ErrorUserListState> {
        override fun createFromParcel(parcel: Parcel): ErrorUserListState {
            return ErrorUserListState(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorUserListState?> {
            return arrayOfNulls(size)
        }
    }
}
