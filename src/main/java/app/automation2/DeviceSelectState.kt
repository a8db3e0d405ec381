/*
 * Three device-selection states are defined as sync events, each Parcelable by hand.
 * `EmptySelectState` is a singleton, while the other two carry one boolean that is parceled as an
 * int, 1 for true and 0 for false. On read, any nonzero int counts as true. Naming each companion
 * object `CREATOR` gives the class the static `CREATOR` field that Android's Parcelable lookup
 * needs.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

sealed class DeviceSelectState : SyncEvent() {

    object EmptySelectState : DeviceSelectState(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The marker is written only to be consumed in `createFromParcel`, which returns the
         * singleton.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptySelectState?> {
            override fun createFromParcel(parcel: Parcel): EmptySelectState {
                parcel.readInt()
                return EmptySelectState
            }

            override fun newArray(size: Int): Array<EmptySelectState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class, this state gets equality from `forcedDevice`; the flag defaults to false.
     */
    data class EditRuleState(val forcedDevice: Boolean = false) : DeviceSelectState(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The boolean is encoded as 1 or 0 because it is written as an int.
            out.writeInt(if (this.forcedDevice) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<EditRuleState> {
            override fun createFromParcel(parcel: Parcel): EditRuleState {
                // Any nonzero int reads back as true, so 1 becomes `EditRuleState(true)`.
                val forced = parcel.readInt() != 0
                return EditRuleState(forced)
            }

            override fun newArray(size: Int): Array<EditRuleState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Select device state.
     */
    class SelectDeviceState(val forcedSelectionOfOnlyDevice: Boolean = true) : DeviceSelectState(),
        Parcelable {
        /**
         * The flag defaults to true here, unlike `EditRuleState`. `equals`, `hashCode` and
         * `toString` below are written by hand to give value semantics on this one field.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (forcedSelectionOfOnlyDevice) 1 else 0)
        }

        /**
         * Two instances are equal exactly when their flags match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectDeviceState) return false
            if (forcedSelectionOfOnlyDevice != other.forcedSelectionOfOnlyDevice) return false
            return true
        }

        /**
         * The hash is 1 or 0 from the flag, so equal instances always share a hash.
         */
        override fun hashCode(): Int {
            return if (forcedSelectionOfOnlyDevice) 1 else 0
        }

        override fun toString(): String {
            return "SelectDeviceState(forcedSelectionOfOnlyDevice=$forcedSelectionOfOnlyDevice)"
        }

        companion object CREATOR : Parcelable.Creator<SelectDeviceState> {
            override fun createFromParcel(parcel: Parcel): SelectDeviceState {
                // The flag is decoded the same way as in `EditRuleState`, with nonzero meaning
                // true.
                return SelectDeviceState(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SelectDeviceState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
