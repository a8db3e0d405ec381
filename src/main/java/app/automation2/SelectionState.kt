/*
 * Selection states in a sealed hierarchy, each parcelable through its CREATOR. SelectDeviceState
 * and EditRuleState each carry one flag, written as int 1 or 0 and read back as true for any
 * nonzero value, and both compare and hash by that flag alone. NoSelectionState carries nothing:
 * it writes one int that its creator reads and discards before returning the single object.
 * NoSelectionState and EditRuleState also implement NavigationState.ReturnsToDeviceSelection.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

sealed class SelectionState :
    SyncEvent() {

    /**
     * Defaults to true when built without arguments, including from Java through the generated
     * no-argument overload.
     */
    class SelectDeviceState @JvmOverloads constructor(val forcedSelectionOfOnlyDevice: Boolean = true) :
        SelectionState() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (forcedSelectionOfOnlyDevice) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectDeviceState) return false

            if (forcedSelectionOfOnlyDevice != other.forcedSelectionOfOnlyDevice) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is 1 or 0 from the flag, so instances equal under equals share a hash.
            return if (forcedSelectionOfOnlyDevice) 1 else 0
        }

        override fun toString(): String {
            return "SelectDeviceState(forcedSelectionOfOnlyDevice=$forcedSelectionOfOnlyDevice)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectDeviceState> = SelectDeviceCreator()
        }

        class SelectDeviceCreator : Parcelable.Creator<SelectDeviceState> {

            override fun createFromParcel(parcel: Parcel): SelectDeviceState {
                // Any nonzero int decodes as true, matching the 1 that writeToParcel writes for
                // true.
                val forcedSelectionOfOnlyOptionSelection = parcel.readInt() != 0
                return SelectDeviceState(forcedSelectionOfOnlyOptionSelection)
            }

            override fun newArray(size: Int): Array<SelectDeviceState?> = arrayOfNulls(size)

        }
    }

    /**
     * If no selection state
     */
    object NoSelectionState : SelectionState(), NavigationState.ReturnsToDeviceSelection {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoSelectionState> = NoSelectionCreator()

        class NoSelectionCreator : Parcelable.Creator<NoSelectionState> {

            override fun createFromParcel(parcel: Parcel): NoSelectionState {
                // Consumes the int written by writeToParcel and returns the existing object, not a
                // new one.
                parcel.readInt()
                return NoSelectionState
            }

            override fun newArray(size: Int): Array<NoSelectionState?> = arrayOfNulls(size)

        }
    }

    /**
     * Defaults to false, unlike SelectDeviceState's flag, which defaults to true.
     */
    class EditRuleState @JvmOverloads constructor(val forcedDevice: Boolean = false) :
        SelectionState(), NavigationState.ReturnsToDeviceSelection {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (forcedDevice) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditRuleState) return false

            if (forcedDevice != other.forcedDevice) return false

            return true
        }

        override fun hashCode(): Int {
            return if (forcedDevice) 1 else 0
        }

        override fun toString(): String {
            return "EditRuleState(forcedDevice=$forcedDevice)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditRuleState> = EditRuleCreator()
        }

        class EditRuleCreator : Parcelable.Creator<EditRuleState> {

            override fun createFromParcel(parcel: Parcel): EditRuleState {
                // Nonzero means true, mirroring the 1 or 0 from writeToParcel.
                val forcedDevice = parcel.readInt() != 0
                return EditRuleState(forcedDevice)
            }

            override fun newArray(size: Int): Array<EditRuleState?> = arrayOfNulls(size)

        }
    }
}
