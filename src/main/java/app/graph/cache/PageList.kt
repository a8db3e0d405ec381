/*
 * Groups widget pages, device info pages and an optional welcome page, looks one up by type and
 * id, and is Parcelable. Its equality and hashing compare the arrays by content, and CREATOR reads
 * the parcel back field by field in the same order writeToParcel wrote it.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType

data class PageList(
    var widgetPages: Array<Page>,
    var deviceInfoPages: Array<Page>,
    var welcomePage: Page?
) : Parcelable {

    /**
     * WELCOME returns the welcome page whatever pageId is; the other types return the first page
     * with a matching id, or null when none matches. Because the when is an expression with no
     * else, it must list every PageType, so a new type needs its own branch.
     */
    fun findPage(pageType: PageType, pageId: Int): Page? {
        return when (pageType) {
            PageType.WELCOME -> welcomePage
            PageType.DEVICE_INFO_TAB -> deviceInfoPages.find { it.id == pageId }
            PageType.WIDGET -> widgetPages.find { it.id == pageId }
        }
    }

    /**
     * The welcome page is not counted: 3 widget pages and 2 device info pages give 5.
     */
    fun getPageCount(): Int {
        return widgetPages.size + deviceInfoPages.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PageList

        if (!widgetPages.contentEquals(other.widgetPages)) return false
        if (!deviceInfoPages.contentEquals(other.deviceInfoPages)) return false
        if (welcomePage != other.welcomePage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = widgetPages.contentHashCode()
        result = 31 * result + deviceInfoPages.contentHashCode()
        result = 31 * result + (welcomePage?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: 2 widget pages, no device info pages and a welcome page are written as 2, both
     * pages, 0, then the welcome page.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(widgetPages.size)
        for (page in widgetPages) {
            parcel.writeParcelable(page, flags)
        }
        parcel.writeInt(deviceInfoPages.size)
        for (page in deviceInfoPages) {
            parcel.writeParcelable(page, flags)
        }
        // writeParcelable accepts null and readParcelable then returns null, so a missing welcome
        // page round-trips as null.
        parcel.writeParcelable(welcomePage, flags)
    }

    companion object CREATOR : Parcelable.Creator<PageList> {
        override fun createFromParcel(parcel: Parcel): PageList {
            val widgetPagesSize = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val widgetPages = Array(widgetPagesSize) {
                parcel.readParcelable<Page>(PageList::class.java.classLoader)
            } as Array<Page>

            val deviceInfoPagesSize = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val deviceInfoPages = Array(deviceInfoPagesSize) {
                parcel.readParcelable<Page>(PageList::class.java.classLoader)
            } as Array<Page>

            val welcomePage = parcel.readParcelable<Page>(PageList::class.java.classLoader)

            return PageList(
                widgetPages = widgetPages,
                deviceInfoPages = deviceInfoPages,
                welcomePage = welcomePage
            )
        }

        override fun newArray(size: Int): Array<PageList?> {
            return arrayOfNulls(size)
        }
    }

}
