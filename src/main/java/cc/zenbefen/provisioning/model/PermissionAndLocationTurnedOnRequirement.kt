/*
 * Provisioning requirement that holds permission names and a rationale. Equality and hash compare
 * the permission arrays by content and ignore the rationale. Two instances that differ only in
 * rationale are therefore equal.
 */
package cc.zenbefen.provisioning.model

import com.zenbefen.android.model.additional.PermissionRationale

data class PermissionAndLocationTurnedOnRequirement(
    val permissions: Array<String>,
    val rationale: PermissionRationale,
) : ProvisioningRequirement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PermissionAndLocationTurnedOnRequirement

        if (!permissions.contentEquals(other.permissions)) return false

        return true
    }

    override fun hashCode(): Int {
        return permissions.contentHashCode()
    }

}
