/*
 * Holds a loaded array of alias entries as a parcelable alias list state. writeToParcel writes an
 * entry count followed by each entry, and the nested creator reads them back in that same order.
 * Equality, hashing and text form are overridden so that two states with equal elements compare
 * equal.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import java.util.Arrays

/**
 * Available device's alias list state.
 */
data class AvailableAliasListState(val list: Array<AliasNameAndLabel>) :
        AliasListStateBase() {

    /**
     * Rebuilds the state from the count-then-entries layout that writeToParcel produces.
     */
    class AliasListStateCreator : Creator<AvailableAliasListState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AvailableAliasListState {
            val size = parcel.readInt()
            val list = arrayOfNulls<AliasNameAndLabel>(size)
            for (i in 0 until size) {
                // Each entry is read with this class's class loader so the parcelable element type
                // can be resolved.
                list[i] = parcel.readParcelable(AvailableAliasListState::class.java.classLoader) as AliasNameAndLabel?
            }
            return AvailableAliasListState(list as Array<AliasNameAndLabel>)
        }

        override fun newArray(size: Int): Array<AvailableAliasListState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Data classes compare array properties by reference, so these overrides use the element-wise
     * Arrays helpers instead.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(list)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != AvailableAliasListState::class.java) return false

        other as AvailableAliasListState

        return Arrays.equals(list, other.list)
    }

    /**
     * A list of two entries writes 2, then both entries, in index order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = list.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(list[i], flags)
        }
    }

    override fun toString(): String {
        return "AvailableAliasListState(list=${Arrays.toString(list)})"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = AliasListStateCreator()
    }
}
