/*
 * Holds a loaded array of clients. In the parcel it is a count followed by each client in order.
 * Equality and hashing compare the array contents rather than its identity.
 */
package app.client.state

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.business.Client

class AvailableClientListState constructor(
    val list: Array<Client>
) : ClientListState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableClientListState> =
            object : Parcelable.Creator<AvailableClientListState> {

                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(inp: Parcel): AvailableClientListState {
                    // The read order must mirror writeToParcel: the length first, then the
                    // elements in the same order. The Array<Client?> cast is unchecked at runtime.
                    val length = inp.readInt()
                    return AvailableClientListState(
                        Array<Client?>(length) {
                            inp.readParcelable(AvailableClientListState::class.java.classLoader)
                        } as Array<Client>
                    )
                }

                override fun newArray(size: Int): Array<AvailableClientListState?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        for (item in list) {
            dest.writeParcelable(item, flags)
        }
    }

    /**
     * contentEquals compares element by element, because plain array equality is identity. The
     * javaClass check rejects any other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableClientListState

        if (!list.contentEquals(other.list)) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, so two states with equal contents hash alike.
        return list.contentHashCode()
    }

    override fun toString(): String {
        return "AvailableClientListState(list=${list.contentToString()})"
    }

}
