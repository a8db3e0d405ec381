/*
 * Models a tab that opens a URL; unlike the list tabs, its id comes in as a constructor argument
 * and is parcelled with the three resource ids and the URL. writeToParcel writes the id, icon,
 * selected icon, title and URL in that order, and WebUrlTabCreator reads them back in the same
 * order into the constructor. equals, hashCode and toString cover all five fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class WebUrlTab(
        override val id: Int,
        override val iconResId: Int,
        override val selectedIconResId: Int,
        override val titleResId: Int,
        private val url: String) :

        BaseTab(id, iconResId, selectedIconResId, titleResId, null) {

    fun getUrl(): String {
        return url
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id goes first because it differs per instance and the creator's first readInt feeds
        // the id parameter.
        out.writeInt(id)
        out.writeInt(iconResId)
        out.writeInt(selectedIconResId)
        out.writeInt(titleResId)
        out.writeString(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WebUrlTab) {
            return false
        }

        if (this.id != other.id) {
            return false
        }
        if (iconResId != other.iconResId) {
            return false
        }
        if (selectedIconResId != other.selectedIconResId) {
            return false
        }
        if (this.titleResId != other.titleResId) {
            return false
        }
        return url == other.url
    }

    override fun hashCode(): Int {
        var result = this.id
        result = 31 * result + iconResId
        result = 31 * result + selectedIconResId
        result = 31 * result + titleResId
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebUrlTab(id=$id, iconResId=$iconResId, selectedIconResId=$selectedIconResId, titleResId=$titleResId, url=$url)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebUrlTab> = WebUrlTabCreator()
    }

    class WebUrlTabCreator : Parcelable.Creator<WebUrlTab> {
        override fun createFromParcel(parcel: Parcel): WebUrlTab {
            // url is written from a non-null String, so a parcel made by writeToParcel yields a
            // string here; the !! throws NullPointerException if a parcel holds null at that
            // position.
            return WebUrlTab(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WebUrlTab?> {
            return arrayOfNulls(size)
        }
    }
}
