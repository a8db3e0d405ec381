/*
 * Defines the parcelable events for the device selection flow: three singletons (idle, reset,
 * confirm) and two data classes that each carry one Boolean. Every member writes exactly one int.
 * The singletons write a constant 1 that is read and discarded, and the data classes write their
 * flag as 1 or 0. Readers must pick the matching CREATOR, since the int alone never tells the
 * members apart.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the nested members can extend this type because its constructor is private, which keeps
 * when expressions over it exhaustive with five branches.
 */
sealed class DeviceSelectionState private constructor() : SyncEvent() {

    object IdleDeviceState : DeviceSelectionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdleDeviceState> {
            override fun createFromParcel(parcel: Parcel): IdleDeviceState {
                // Consuming the int keeps the parcel position in step with writeToParcel, even
                // though the value is unused.
                parcel.readInt()
                return IdleDeviceState
            }
            override fun newArray(size: Int) = arrayOfNulls<IdleDeviceState>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object ResetDeviceState : DeviceSelectionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetDeviceState> {
            override fun createFromParcel(parcel: Parcel): ResetDeviceState {
                parcel.readInt()
                return ResetDeviceState
            }
            override fun newArray(size: Int) = arrayOfNulls<ResetDeviceState>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * [forcedSelectionOfOnlyDevice] defaults to true.
     */
    data class SelectDeviceState(val forcedSelectionOfOnlyDevice: Boolean = true) :
        DeviceSelectionState() {
        /**
         * This is separate from DeviceModeState.SelectDeviceState: same name and field, but a
         * different type, so each has its own CREATOR and the two are never equal.
         */
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SelectDeviceState> =
                object : Parcelable.Creator<SelectDeviceState> {
                    // The int is turned back into the flag with != 0; writing true stores 1 and
                    // reads back as SelectDeviceState(true).
                    override fun createFromParcel(parcel: Parcel) =
                        SelectDeviceState(parcel.readInt() != 0)

                    override fun newArray(size: Int) = arrayOfNulls<SelectDeviceState>(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (forcedSelectionOfOnlyDevice) 1 else 0)
        }
    }

    object ConfirmDeviceState : DeviceSelectionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmDeviceState> {
            override fun createFromParcel(parcel: Parcel): ConfirmDeviceState {
                parcel.readInt()
                return ConfirmDeviceState
            }
            override fun newArray(size: Int) = arrayOfNulls<ConfirmDeviceState>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * [forcedDevice] defaults to false.
     */
    data class EditTriggerState(val forcedDevice: Boolean = false) : DeviceSelectionState() {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<EditTriggerState> =
                object : Parcelable.Creator<EditTriggerState> {
                    // Reads the flag as nonzero, so an EditTriggerState(forcedDevice = true)
                    // written as 1 comes back equal to the original, since data class equality
                    // compares the flag.
                    override fun createFromParcel(parcel: Parcel) =
                        EditTriggerState(parcel.readInt() != 0)

                    override fun newArray(size: Int) = arrayOfNulls<EditTriggerState>(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (forcedDevice) 1 else 0)
        }
    }
}
