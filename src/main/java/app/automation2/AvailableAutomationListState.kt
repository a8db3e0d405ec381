/*
 * Holds the list of available automations together with its sort order and two scroll flags, and
 * moves through a Parcel. equals and hashCode compare the entries array by content, so two states
 * with equal entries count as equal. writeToParcel and CREATOR must stay in the same field order:
 * entry count, each entry, sort order name, then two flag ints.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.AutomationListEntry

/**
 * isScrollToFirst and isScrollToLast are mutable yet take part in equals and hashCode, so changing
 * them changes the hash of an instance already stored in a hash-based collection.
 */
internal class AvailableAutomationListState(
    val entries: Array<AutomationListEntry>,
    val sortType: SortOrder = SortOrder.CREATED_DESC,
    var isScrollToFirst: Boolean = false,
    var isScrollToLast: Boolean = false
) : ProgressEvent() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableAutomationListState

        // contentEquals is needed because == on arrays compares references.
        if (!entries.contentEquals(other.entries)) return false
        if (sortType != other.sortType) return false
        if (isScrollToFirst != other.isScrollToFirst) return false
        if (isScrollToLast != other.isScrollToLast) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entries.contentHashCode()
        result = 31 * result + sortType.hashCode()
        result = 31 * result + isScrollToFirst.hashCode()
        result = 31 * result + isScrollToLast.hashCode()
        return result
    }

    override fun toString(): String {
        return "AvailableAutomationListState(" +
                "list=${entries.contentToString()}, " +
                "sortType=$sortType, " +
                "scrollToFirst=$isScrollToFirst, " +
                "scrollToLast=$isScrollToLast)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = entries.size
        dest.writeInt(size)
        for (s in entries) {
            dest.writeParcelable(s, flags)
        }
        // The sort order is written by enum name and read back with valueOf, which throws if the
        // name is not a SortOrder constant.
        dest.writeString(sortType.name)
        dest.writeInt(if (isScrollToFirst) 1 else 0)
        dest.writeInt(if (isScrollToLast) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableAutomationListState> =
            object : Parcelable.Creator<AvailableAutomationListState> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): AvailableAutomationListState {
                    val size = source.readInt()
                    // The array is filled slot by slot and then cast to a non-null element type.
                    // That cast is unchecked, hence the suppression above.
                    val entries = arrayOfNulls<AutomationListEntry>(size)
                    for (i in 0 until size) {
                        entries[i] = source.readParcelable<AutomationListEntry>(
                            AvailableAutomationListState::class.java.classLoader
                        )
                    }
                    val sortType = SortOrder.valueOf(source.readString()!!)
                    val isScrollToFirst = source.readInt() != 0
                    val isScrollToLast = source.readInt() != 0
                    return AvailableAutomationListState(
                        entries as Array<AutomationListEntry>,
                        sortType,
                        isScrollToFirst,
                        isScrollToLast
                    )
                }

                override fun newArray(size: Int): Array<AvailableAutomationListState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
