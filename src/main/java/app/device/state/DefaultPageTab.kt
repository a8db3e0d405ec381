/*
 * Singleton tab with a default icon and no analytics name. It crosses a parcel as one placeholder
 * int and is restored as the same object, so identity checks still hold.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator
import app.res.ids2.PageId

/**
 * Default tab with a default icon and no analytics name.
 */
object DefaultPageTab : PageTabBase(PageId.defaultTabIcon, null) {

    class DefaultPageTabCreator : Creator<DefaultPageTab> {
        override fun createFromParcel(parcel: Parcel): DefaultPageTab {
            // Consumes the placeholder int so the parcel stays aligned; its value is ignored.
            parcel.readInt()
            return DefaultPageTab
        }

        override fun newArray(size: Int): Array<DefaultPageTab?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = DefaultPageTabCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
