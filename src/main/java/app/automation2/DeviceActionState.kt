/*
 * Defines a closed set of five stateless action events, each a singleton that can cross a Parcel.
 * Every member writes one int 1, and its CREATOR reads one int back and returns the same object.
 * Reads and writes therefore stay balanced, and reference equality still holds after unparcelling.
 * The int does not tell the actions apart, so the member type comes from whichever CREATOR is
 * used.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

/**
 * The private constructor means only the objects nested in this body can extend it, so a when over
 * DeviceActionState is exhaustive with these five cases.
 */
sealed class DeviceActionState private constructor() : SyncEvent() {

    object OpenDeviceAction: DeviceActionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenDeviceAction> {
            override fun createFromParcel(parcel: Parcel): OpenDeviceAction {
                // Consumes the int written by writeToParcel so the next value in the parcel is
                // read from the right position; its value is ignored.
                parcel.readInt()
                return OpenDeviceAction
            }
            override fun newArray(size: Int) = arrayOfNulls<OpenDeviceAction>(size)
        }

        /**
         * Zero: the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Every object here writes the same int 1, so the value does not identify which action
            // was stored.
            out.writeInt(1)
        }
    }

    object CloseDeviceAction: DeviceActionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloseDeviceAction> {
            override fun createFromParcel(parcel: Parcel): CloseDeviceAction {
                parcel.readInt()
                return CloseDeviceAction
            }
            override fun newArray(size: Int) = arrayOfNulls<CloseDeviceAction>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object PauseDeviceAction: DeviceActionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PauseDeviceAction> {
            override fun createFromParcel(parcel: Parcel): PauseDeviceAction {
                parcel.readInt()
                return PauseDeviceAction
            }
            override fun newArray(size: Int) = arrayOfNulls<PauseDeviceAction>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object StartDeviceAction: DeviceActionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<StartDeviceAction> {
            override fun createFromParcel(parcel: Parcel): StartDeviceAction {
                parcel.readInt()
                return StartDeviceAction
            }
            override fun newArray(size: Int) = arrayOfNulls<StartDeviceAction>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object StopDeviceAction: DeviceActionState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopDeviceAction> {
            override fun createFromParcel(parcel: Parcel): StopDeviceAction {
                parcel.readInt()
                return StopDeviceAction
            }
            override fun newArray(size: Int) = arrayOfNulls<StopDeviceAction>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
