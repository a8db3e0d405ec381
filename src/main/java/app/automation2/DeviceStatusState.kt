/*
 * Defines four parcelable device status singletons: ready, busy, offline and error. Each writes a
 * single constant int, and its CREATOR reads that int and returns the existing object. Status
 * values therefore keep their identity and can be compared with === or matched in when after
 * crossing a Parcel.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed with a private constructor, so these four objects are the only statuses.
 */
sealed class DeviceStatusState private constructor() : SyncEvent() {

    object ReadyDeviceStatus : DeviceStatusState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReadyDeviceStatus> {
            override fun createFromParcel(parcel: Parcel): ReadyDeviceStatus {
                // The int is skipped, not checked; any value written here would still yield
                // ReadyDeviceStatus.
                parcel.readInt()
                return ReadyDeviceStatus
            }
            override fun newArray(size: Int) = arrayOfNulls<ReadyDeviceStatus>(size)
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object BusyDeviceStatus : DeviceStatusState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusyDeviceStatus> {
            override fun createFromParcel(parcel: Parcel): BusyDeviceStatus {
                parcel.readInt()
                return BusyDeviceStatus
            }
            override fun newArray(size: Int) = arrayOfNulls<BusyDeviceStatus>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object OfflineDeviceStatus : DeviceStatusState() {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineDeviceStatus> {
            override fun createFromParcel(parcel: Parcel): OfflineDeviceStatus {
                parcel.readInt()
                return OfflineDeviceStatus
            }
            override fun newArray(size: Int) = arrayOfNulls<OfflineDeviceStatus>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object ErrorDeviceStatus : DeviceStatusState() {
        /**
         * ErrorDeviceStatus carries no detail: only the constant int is written, so no error
         * information survives parcelling.
         */
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorDeviceStatus> {
            override fun createFromParcel(parcel: Parcel): ErrorDeviceStatus {
                parcel.readInt()
                return ErrorDeviceStatus
            }
            override fun newArray(size: Int) = arrayOfNulls<ErrorDeviceStatus>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
