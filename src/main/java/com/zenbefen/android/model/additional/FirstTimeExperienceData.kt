/*
 * Holds parallel integer arrays of images, titles and texts plus an optional call-to-action value,
 * with equality and hashing based on array contents rather than array identity.
 */
package com.zenbefen.android.model.additional

data class FirstTimeExperienceData(
    val images: IntArray,
    val titles: IntArray,
    val texts: IntArray,
    val callToActionText: Int = -1
) {

    fun isEmpty(): Boolean {
        // Counts as empty if any one array is empty. Lengths are never compared, so mismatched
        // sizes still pass.
        return images.isEmpty() || titles.isEmpty() || texts.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FirstTimeExperienceData

        if (!images.contentEquals(other.images)) return false
        if (!titles.contentEquals(other.titles)) return false
        if (!texts.contentEquals(other.texts)) return false
        if (callToActionText != other.callToActionText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = images.contentHashCode()
        result = 31 * result + titles.contentHashCode()
        result = 31 * result + texts.contentHashCode()
        result = 31 * result + callToActionText
        return result
    }

}
