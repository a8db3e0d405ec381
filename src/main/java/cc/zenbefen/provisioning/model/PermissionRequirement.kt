/*
 * Holds permission names and a rationale. Equality uses array content and ignores the rationale.
 * The exact-class check keeps it unequal to the location-combined requirement.
 */
package cc.zenbefen.provisioning.model

import com.zenbefen.android.model.additional.PermissionRationale

data class PermissionRequirement(
    val permissions: Array<String>,
    val rationale: PermissionRationale,
) : ProvisioningRequirement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PermissionRequirement

        if (!permissions.contentEquals(other.permissions)) return false

        return true
    }

    override fun hashCode(): Int {
        return permissions.contentHashCode()
    }

}
