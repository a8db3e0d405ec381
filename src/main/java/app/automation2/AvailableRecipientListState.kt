/*
 * Holds two arrays of UserInfo, a main list and an optional additional one, as automation state
 * that can travel through a Parcel. writeToParcel and CREATOR share one layout, each array as its
 * size followed by its items, so both must change together. Equality and hashing compare the
 * arrays by content rather than by reference.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.organization.UserInfo

internal data class AvailableRecipientListState(
    val list: Array<UserInfo>,
    val additional: Array<UserInfo> = emptyArray()
) : AutomationStateBase() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AvailableRecipientListState> =
            object : Parcelable.Creator<AvailableRecipientListState> {
                override fun createFromParcel(parcel: Parcel): AvailableRecipientListState {
                    return AvailableRecipientListState(
                        list = Array(parcel.readInt()) {
                            // Array's init lambda runs for indexes in order, so users come back in
                            // the order they were written; the !! throws if a null entry was read.
                            parcel.readParcelable<UserInfo>(AvailableRecipientListState::class.java.classLoader)!!
                        },
                        additional = Array(parcel.readInt()) {
                            parcel.readParcelable<UserInfo>(AvailableRecipientListState::class.java.classLoader)!!
                        }
                    )
                }

                override fun newArray(size: Int): Array<AvailableRecipientListState?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableRecipientListState

        // Arrays compare by identity under ==, so contentEquals is used: two states holding equal
        // users in the same order are equal.
        if (!list.contentEquals(other.list)) return false
        if (!additional.contentEquals(other.additional)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = list.contentHashCode()
        result = 31 * result + additional.contentHashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        for (item in list) {
            out.writeParcelable(item, flags)
        }
        out.writeInt(additional.size)
        for (item in additional) {
            out.writeParcelable(item, flags)
        }
    }

}
