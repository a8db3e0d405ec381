/*
 * Holds a loaded array of automation statuses as a parcelable automation list state. The parcel
 * layout is an int count followed by each status written as a parcelable, and the creator reads
 * them back in that order. Equality, hashing and text form work on array contents rather than
 * array identity.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator
import com.zenbefen.android.model.core.device.DeviceAutomationStatus
import java.util.Arrays

/**
 * Available device's automations list state.
 */
data class AvailableAutomationStatusListState(val list: Array<DeviceAutomationStatus>) :
    AutomationStatusListStateBase() {

    /**
     * Reads the count first and sizes the array from it, so the number of entries read matches the
     * number written.
     */
    class AutomationStatusListStateCreator : Creator<AvailableAutomationStatusListState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AvailableAutomationStatusListState {
            val size = parcel.readInt()
            val list = arrayOfNulls<DeviceAutomationStatus>(size)
            for (i in 0 until size) {
                // Uses this class's class loader to resolve the parcelable status type.
                list[i] =
                    parcel.readParcelable(AvailableAutomationStatusListState::class.java.classLoader) as DeviceAutomationStatus?
            }
            return AvailableAutomationStatusListState(list as Array<DeviceAutomationStatus>)
        }

        override fun newArray(size: Int): Array<AvailableAutomationStatusListState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: AutomationStatusListStateCreator = AutomationStatusListStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The exact-class check means only instances of this class can be equal, and Arrays.equals
     * then compares element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != AvailableAutomationStatusListState::class.java) return false

        other as AvailableAutomationStatusListState

        return Arrays.equals(list, other.list)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(list)
    }

    override fun toString(): String {
        return "AvailableAutomationStatusListState(list=${Arrays.toString(list)})"
    }

    /**
     * An empty list writes only 0, and reading it gives an empty array.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = list.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(list[i], flags)
        }
    }
}
