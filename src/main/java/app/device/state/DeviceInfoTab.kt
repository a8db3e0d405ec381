/*
 * Singleton device-information tab with its own icon and analytics name. It is parcelled as one
 * placeholder int, and the creator returns the same object, so identity comparisons survive a
 * round trip.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator
import app.res.ids2.PageId

/**
 * Device information tab.
 */
object DeviceInfoTab : PageTabBase(PageId.deviceInfoTabIcon, "bl_view_deviceinfo") {

    class DeviceInfoTabCreator : Creator<DeviceInfoTab> {
        override fun createFromParcel(parcel: Parcel): DeviceInfoTab {
            // Reads and discards the int written by writeToParcel to keep the parcel position in
            // step.
            parcel.readInt()
            return DeviceInfoTab
        }

        override fun newArray(size: Int): Array<DeviceInfoTab?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = DeviceInfoTabCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
