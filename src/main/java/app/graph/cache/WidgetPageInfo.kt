/*
 * Carries a widget's page-navigation state through a Parcel: a close-mode flag, the current and
 * open page ids, and the page array. The pages are written after a size prefix so the creator can
 * rebuild an array of that length. equals and hashCode are overridden because a data class
 * compares an Array property by reference.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.Page

data class WidgetPageInfo(
    var closePageMode: Boolean = true,
    val currentPageId: Int = -1,
    var openPageId: Int = -1,
    var pages: Array<Page> = emptyArray()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (closePageMode) 1 else 0)
        parcel.writeInt(currentPageId)
        parcel.writeInt(openPageId)
        // The count goes first; createFromParcel reads it to size Array(...) and then reads that
        // many Pages, so an empty array writes 0 and reads back empty.
        parcel.writeInt(pages.size)
        pages.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetPageInfo

        if (closePageMode != other.closePageMode) return false
        if (currentPageId != other.currentPageId) return false
        if (openPageId != other.openPageId) return false
        // contentEquals compares elements pairwise, so two infos holding equal pages in distinct
        // arrays are equal; hashCode uses contentHashCode to match.
        if (!pages.contentEquals(other.pages)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = closePageMode.hashCode()
        result = 31 * result + currentPageId
        result = 31 * result + openPageId
        result = 31 * result + pages.contentHashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<WidgetPageInfo> {
        override fun createFromParcel(parcel: Parcel): WidgetPageInfo {
            // Arguments are read in write order, and the Array initializer runs index 0 upward, so
            // pages return in the sequence they were written.
            return WidgetPageInfo(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                Array(parcel.readInt()) { parcel.readParcelable<Page>(WidgetPageInfo::class.java.classLoader)!! }
            )
        }

        override fun newArray(size: Int): Array<WidgetPageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
