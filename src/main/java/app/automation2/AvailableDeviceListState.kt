/*
 * Holds the devices available for selection as a Parcelable. It writes the device count followed
 * by each device, and the nested creator rebuilds an array of that size in the same order.
 * Equality and hashing go by array content.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.Device
import java.util.Arrays

class AvailableDeviceListState(val devices: Array<Device>) : SealedParcelable() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableDeviceListState

        // Compared by content, so separate arrays holding equal devices give equal states.
        if (!devices.contentEquals(other.devices)) return false

        return true
    }

    override fun hashCode(): Int {
        return devices.contentHashCode()
    }

    override fun toString(): String {
        return "AvailableDeviceListState(list=${Arrays.toString(devices)})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come before the devices because createFromParcel reads it first to size
        // the array.
        dest.writeInt(devices.size)
        devices.forEach { device ->
            dest.writeParcelable(device, flags)
        }
    }

    class AvailableDeviceListStateCreator : Parcelable.Creator<AvailableDeviceListState> {

        override fun createFromParcel(source: Parcel): AvailableDeviceListState {
            val size = source.readInt() // size of array
            // A null device read back throws from the non-null assertion.
            val devices = Array(size) { idx ->
                source.readParcelable<Device>(AvailableDeviceListState::class.java.classLoader)!!
            }

            return AvailableDeviceListState(devices)
        }

        override fun newArray(size: Int): Array<AvailableDeviceListState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDeviceListState> = AvailableDeviceListStateCreator()
    }

}
