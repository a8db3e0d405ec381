/*
 * Carries five device permission and support flags as a parcelable value. Each flag is written as
 * an int, 1 or 0, in declaration order, and the creator reads them back in the same order.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains listing of permissions related to a specific device.
 */
data class DevicePermissions(
    val actionsAllowed: Boolean,
    val isProvisioningSupported: Boolean,
    val isDeleteSupported: Boolean,
    val isDeviceDataRemovalSupported: Boolean,
    val isDeviceTimelineViewSupported: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match the constructor argument order in createFromParcel; for
        // example, true, false, true, false, false is written as 1, 0, 1, 0, 0.
        out.writeInt(if (actionsAllowed) 1 else 0)
        out.writeInt(if (isProvisioningSupported) 1 else 0)
        out.writeInt(if (isDeleteSupported) 1 else 0)
        out.writeInt(if (isDeviceDataRemovalSupported) 1 else 0)
        out.writeInt(if (isDeviceTimelineViewSupported) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DevicePermissions> = object : Parcelable.Creator<DevicePermissions> {
            override fun createFromParcel(parcel: Parcel): DevicePermissions {
                return parcel.let {
                    // Any nonzero int is read as true, so only 0 means false.
                    DevicePermissions(
                        it.readInt() != 0,
                        it.readInt() != 0,
                        it.readInt() != 0,
                        it.readInt() != 0,
                        it.readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<DevicePermissions?> = arrayOfNulls(size)

        }

    }

}
