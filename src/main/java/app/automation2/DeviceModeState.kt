/*
 * Defines the device mode events that can be parcelled: two data classes that each carry one
 * Boolean flag, and two flagless singletons. Each flag is stored as a single int, 1 or 0, and read
 * back by testing for nonzero. The singletons write a constant int and skip it on read, so every
 * member takes up one int in the parcel. The two data classes share their names with classes
 * nested in DeviceSelectionState, but they are separate types with separate CREATORs.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

/**
 * The private constructor limits subclasses to the four nested here.
 */
sealed class DeviceModeState private constructor() : SyncEvent() {

    /**
     * [forcedSelectionOfOnlyDevice] defaults to true.
     */
    data class SelectDeviceState(val forcedSelectionOfOnlyDevice: Boolean = true): DeviceModeState() {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SelectDeviceState> =
                object : Parcelable.Creator<SelectDeviceState> {
                    // Any nonzero int reads as true. A parcel written with
                    // forcedSelectionOfOnlyDevice false holds 0 and yields
                    // SelectDeviceState(false), so the constructor default never applies here.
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

    /**
     * [forcedDevice] defaults to false.
     */
    data class EditTriggerState(val forcedDevice: Boolean = false): DeviceModeState() {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<EditTriggerState> =
                object : Parcelable.Creator<EditTriggerState> {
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

    object OffDeviceMode : DeviceModeState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OffDeviceMode> {
            override fun createFromParcel(parcel: Parcel): OffDeviceMode {
                // Reads and discards the constant int so the parcel stays aligned.
                parcel.readInt()
                return OffDeviceMode
            }
            override fun newArray(size: Int) = arrayOfNulls<OffDeviceMode>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object ScanDeviceMode: DeviceModeState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScanDeviceMode> {
            override fun createFromParcel(parcel: Parcel): ScanDeviceMode {
                parcel.readInt()
                return ScanDeviceMode
            }
            override fun newArray(size: Int) = arrayOfNulls<ScanDeviceMode>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
