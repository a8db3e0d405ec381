/*
 * A singleton tab whose parcel holds only a placeholder int. Unparcelling reads and discards that
 * int and returns the same TimelineTab object, so a parcel round trip never makes a second
 * instance.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator
import com.zenbefen.android.R

/**
 * Timeline tab: the device's log events.
 */
object TimelineTab : PageTabBase(R.drawable.ic_tab_timeline, "bl_view_timeline") {

    /**
     * Singleton tab; only a placeholder int is parcelled.
     */
    class TimelineTabCreator : Creator<TimelineTab> {
        override fun createFromParcel(parcel: Parcel): TimelineTab {
            // Read only to consume what writeToParcel wrote; its value is ignored.
            parcel.readInt()
            return TimelineTab
        }

        override fun newArray(size: Int): Array<TimelineTab?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = TimelineTabCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
