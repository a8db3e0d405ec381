/*
 * Parcelable theme record pairing a version with an optional array of cover strings. equals and
 * hashCode compare covers by array content, not identity, and only match the exact same class; two
 * instances with version "1" and covers [a, b] are equal.
 */
package com.zenbefen.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThemeSettings(
        val version: String, // theme version
        val covers: Array<String>?// theme covers
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other != null &&
                other::class.java == ThemeSettings::class.java) {
            other as ThemeSettings
            if (version != other.version) return false
            return if (covers != null) {
                if (other.covers == null) return false
                else
                    covers.contentEquals(other.covers)
            } else {
                other.covers == null
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + (covers?.contentHashCode() ?: 0)
        return result
    }
}
