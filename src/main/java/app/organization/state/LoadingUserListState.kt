/*
 * Singleton loading state for the user list, written as a single int 1. The CREATOR consumes that
 * int and returns this same object.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show while user list is loading.
 */
internal object LoadingUserListState : UserListState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<LoadingUserListState> {
        override fun createFromParcel(parcel: Parcel): LoadingUserListState {
            parcel.readInt()
            return LoadingUserListState
        }

        override fun newArray(size: Int): Array<LoadingUserListState?> {
            return arrayOfNulls(size)
        }
    }
}
