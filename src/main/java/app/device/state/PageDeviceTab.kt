/*
 * Describes a titled device-page tab with an optional analytics name and optional key-value
 * analytics data, and passes -1 to the base as its icon resource. writeToParcel and the creator
 * share a fixed layout: title, pageId, analyticsName, a 0 or 1 flag, and then, only when the flag
 * is 1, a size followed by key and value string pairs. equals and hashCode cover all four
 * properties.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Tab of a single device page.
 */
class PageDeviceTab(
    val title: String,
    val pageId: Int,
    override val analyticsName: String? = null,
    val analyticsData: Map<String, String>? = null
) : PageTabBase(-1, analyticsName) {

    class PageDeviceTabCreator : Creator<PageDeviceTab> {
        override fun createFromParcel(parcel: Parcel): PageDeviceTab {
            // The title is written from a non-null property, and the !! asserts that it came back
            // non-null.
            val title = parcel.readString()!!
            val pageId = parcel.readInt()
            val analyticsName = parcel.readString()
            val hasAnalyticsData = parcel.readInt() != 0
            val analyticsData = if (hasAnalyticsData) {
                val size = parcel.readInt()
                // LinkedHashMap keeps insertion order, so the restored map iterates its entries in
                // the order they were written.
                val data = LinkedHashMap<String, String>(size)
                for (i in 0 until size) {
                    data[parcel.readString()!!] = parcel.readString()!!
                }

                data
            } else {
                null
            }

            return PageDeviceTab(title, pageId, analyticsName, analyticsData)
        }

        override fun newArray(size: Int): Array<PageDeviceTab?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PageDeviceTabCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Map equality compares contents, so two tabs with equal analytics entries are equal even
        // if they are different map objects.
        if (other == null || other !is PageDeviceTab) return false

        if (title != other.title) return false
        if (pageId != other.pageId) return false
        if (analyticsName != other.analyticsName) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Fields are combined with a multiplier of 31, and null analytics fields add 0; for
        // example, pageId 5 with both fields null gives ((title.hashCode() * 31 + 5) * 31) * 31.
        result = 31 * result + pageId
        result = 31 * result + (analyticsName?.hashCode() ?: 0)
        result = 31 * result + (analyticsData?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "PageDeviceTab(title=$title, pageId=$pageId" + ", analyticsName=$analyticsName" + ", analyticsData=$analyticsData" + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(pageId)
        out.writeString(analyticsName)
        // The flag tells null apart from an empty map: null writes only 0, while an empty map
        // writes 1 and then a size of 0.
        if (analyticsData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val size = analyticsData.size
            out.writeInt(size)
            // Each entry writes its key, then its value, which matches the read order in the
            // creator.
            analyticsData.forEach {
                out.writeString(it.key)
                out.writeString(it.value)
            }
        }
    }
}
