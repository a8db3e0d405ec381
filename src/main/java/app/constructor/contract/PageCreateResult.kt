/*
 * Result of page creation that can travel inside an Intent or Bundle. writeToParcel flattens the
 * page type name, the page and the template id, and CREATOR rebuilds them in that same order.
 * Equality and hashing cover all three fields.
 */
package app.constructor.contract

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType

class PageCreateResult(val pageType: PageType, val page: Page, val templateId: Long) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name, so createFromParcel can restore it with valueOf even if
        // constant order shifts.
        out.writeString(pageType.name)
        out.writeParcelable(page, flags)
        out.writeLong(templateId)
    }

    /**
     * 0 declares that no file descriptors are contained in the parcel.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageCreateResult) return false

        if (pageType != other.pageType) return false
        if (page != other.page) return false
        if (templateId != other.templateId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageType.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + templateId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageCreateResult(pageType=$pageType, page=$page, templateId=$templateId)"
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PageCreateResult> {

        override fun createFromParcel(parcel: Parcel): PageCreateResult {
            // Reads must follow the write order exactly. An unknown name makes valueOf throw
            // IllegalArgumentException, and a null string throws on !!.
            val pageType = PageType.valueOf(parcel.readString()!!)
            // The class loader of this class is used to locate the Page class while reading, and a
            // null Page fails on !!.
            val page = parcel.readParcelable<Page>(PageCreateResult::class.java.classLoader)!!
            val templateId = parcel.readLong()
            return PageCreateResult(pageType, page, templateId)
        }

        override fun newArray(size: Int): Array<PageCreateResult?> {
            return arrayOfNulls(size)
        }
    }
}
