/*
 * Describes where a widget sits: dashboard type, grid mode, product, template and page ids, and an
 * optional page type, and parcels that context. Enums are written by name and restored with
 * valueOf, so a parcel holding a name that no constant matches throws IllegalArgumentException on
 * read.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType

data class WidgetParentInfo(
    val dashBoardType: DashBoardType = DashBoardType.TILE,
    val gridMode: GridMode = GridMode.COLUMNS_24,
    val productId: Int = 0,
    val templateId: Long = -1L,
    val pageId: Int = -1,
    val pageType: PageType? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dashBoardType.name)
        parcel.writeString(gridMode.name)
        parcel.writeInt(productId)
        parcel.writeLong(templateId)
        parcel.writeInt(pageId)
        // A 0 or 1 marker precedes the optional pageType so the reader knows whether a string
        // follows; null writes only the 0.
        if (pageType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(pageType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetParentInfo> {
        override fun createFromParcel(parcel: Parcel): WidgetParentInfo {
            // Reads follow write order exactly; the marker decides whether one more string is
            // consumed, and a missing enum name throws at the !!.
            return WidgetParentInfo(
                DashBoardType.valueOf(parcel.readString()!!),
                GridMode.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PageType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<WidgetParentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
