/*
 * Holds the users shown in the list, a removal flag and a scroll target, which defaults to -1L. It
 * uses content-based equality and a length-prefixed parcel form. The parcel holds the count, then
 * each user, then the flag as an int, then scrollTo.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.organization.UserInfo
import java.util.Arrays

/**
 * UI state to show user list available.
 */
internal data class AvailableUserListState(val list: Array<UserInfo>, val removalSupported: Boolean, val scrollTo: Long = -1L) : UserListState() {

    /**
     * Compares only the users element by element through Arrays, not array identity. Two states
     * with equal users but different removalSupported or scrollTo are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableUserListState

        if (!Arrays.equals(list, other.list)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = list.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(list[i], flags)
        }
        // Stored as 1 or 0. The reader treats any non-zero int as true.
        out.writeInt(if (removalSupported) 1 else 0)
        out.writeLong(scrollTo)
    }

    companion object CREATOR : Parcelable.Creator<AvailableUserListState> {

        override fun createFromParcel(parcel: Parcel): AvailableUserListState {
            // The count must be read first, because it sizes the array that the following
            // readParcelable calls fill.
            val count = parcel.readInt()
            return AvailableUserListState(
                Array(count) { parcel.readParcelable(AvailableUserListState::class.java.classLoader)!! },
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AvailableUserListState?> {
            return arrayOfNulls(size)
        }
    }
}
