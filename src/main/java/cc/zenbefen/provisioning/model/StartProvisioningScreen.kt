/*
 * Describes the first provisioning screen: an illustration, a title and detail strings as resource
 * ids, plus an optional contact label, URIs and texts, and a read-more URL, with defaults from
 * ProvisioningImages and AppStrings. Generated data-class equality would compare these arrays by
 * reference, so equals and hashCode are written by hand over the same seven fields.
 */
package cc.zenbefen.provisioning.model

import app.provisioning2.AppStrings
import app.provisioning2.ProvisioningImages

data class StartProvisioningScreen(
    val illustrationId: Int = ProvisioningImages.resourceId,
    val titleResId: Int = AppStrings.startTitle,
    val details: IntArray = intArrayOf(AppStrings.startDetail1, AppStrings.startDetail2),
    val contactsLabel: CharSequence? = null,
    val contactUriArray: Array<String>? = null,
    val contactTextArray: Array<CharSequence>? = null,
    val readMoreUrl: String? = null
) : ProvisioningScreen() {

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of any other class is never equal.
        if (javaClass != other?.javaClass) return false

        other as StartProvisioningScreen

        if (illustrationId != other.illustrationId) return false
        if (!details.contentEquals(other.details)) return false
        if (titleResId != other.titleResId) return false
        if (contactsLabel != other.contactsLabel) return false
        // A null array matches only null; two non-null arrays must hold equal elements in the same
        // order.
        if (contactUriArray != null) {
            if (other.contactUriArray == null) return false
            if (!contactUriArray.contentEquals(other.contactUriArray)) return false
        } else if (other.contactUriArray != null) return false
        if (contactTextArray != null) {
            if (other.contactTextArray == null) return false
            if (!contactTextArray.contentEquals(other.contactTextArray)) return false
        } else if (other.contactTextArray != null) return false
        if (readMoreUrl != other.readMoreUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with 31 as the multiplier, content hashes for arrays and
        // 0 for nulls, so equal screens always hash alike.
        var result = illustrationId
        result = 31 * result + titleResId
        result = 31 * result + details.contentHashCode()
        result = 31 * result + (contactsLabel?.hashCode() ?: 0)
        result = 31 * result + (contactUriArray?.contentHashCode() ?: 0)
        result = 31 * result + (contactTextArray?.contentHashCode() ?: 0)
        result = 31 * result + (readMoreUrl?.hashCode() ?: 0)
        return result
    }
}
