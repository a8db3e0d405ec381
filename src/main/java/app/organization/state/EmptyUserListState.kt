/*
 * Singleton state for an empty user list, written to a parcel as one int 1. The CREATOR reads that
 * int and returns this same object rather than building a new one.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show when user list is empty.
 */
internal object EmptyUserListState : UserListState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyUserListState> {
        override fun createFromParcel(parcel: Parcel): EmptyUserListState {
            parcel.readInt()
            return EmptyUserListState
        }

        override fun newArray(size: Int): Array<EmptyUserListState?> {
            return arrayOfNulls(size)
        }
    }
}
