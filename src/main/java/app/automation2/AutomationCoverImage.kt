/*
 * Holds a cover image as a required url plus an optional asset, and lets Android write it to a
 * Parcel and rebuild it. resolveAsset returns the asset when set and falls back to the url
 * otherwise. Equality, hashing and the string form all include both fields, so two images with the
 * same url but different assets are not equal.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class AutomationCoverImage(
    val url: String,
    private val asset: String? = null,
) : Parcelable {

    fun resolveAsset(): String {
        return asset ?: url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is AutomationCoverImage) {
            return false
        }

        if (url != other.url) {
            return false
        }

        if (asset != other.asset) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (asset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("AutomationCoverImage")
            append("(url=$url")
            append(", asset=$asset)")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(asset)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutomationCoverImage> {
            // Reads the strings in the order writeToParcel wrote them, url first and then asset.
            // The url read is forced non-null, so a parcel whose first string is null throws here.
            override fun createFromParcel(source: Parcel): AutomationCoverImage {
                return AutomationCoverImage(
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<AutomationCoverImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
