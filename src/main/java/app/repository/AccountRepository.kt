/*
 * Keeps the signed-in user's account, role, organization and settings in memory. applyLogin fills
 * the fields from a LoginDTO, clear drops the account, role, organization and related values, and
 * the query methods read the organization or role, answering false or -1 when nothing is loaded.
 */
package app.repository

import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.ProfileSettings
import com.zenbefen.android.model.core.enums.ProvisionType
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.protocol.dto.LoginDTO
import app.util.hasPermission

data class AccountRepository(
    var account: Account? = null,
    var role: Role? = null,
    var organization: Organization? = null,
    var appSettings: AppSettings? = null,
    var profileSettings: ProfileSettings? = null,
    var region: String? = null,
    var provisionType: ProvisionType? = null,
    private var firstLogin: Boolean = false,
    var userProperties: Map<String, String>? = null,
) {

    /**
     * Reports false while no organization is loaded, such as before applyLogin or after clear.
     */
    fun isAutomationActionsEnabled(): Boolean {
        return organization?.areAutomationActionsEnabled() ?: false
    }

    fun isAutomationConditionsEnabled(): Boolean {
        return organization?.areAutomationConditionsEnabled() ?: false
    }

    fun clear() {
        account = null
        role = null
        organization = null
        profileSettings = null
        provisionType = null
        region = null
    }

    fun hasContentEventProduct(): Boolean {
        return organization?.hasProductWithContentEvent() ?: false
    }

    fun hasOrgSwitchPermission(): Boolean = role.hasPermission(Permission.ORG_SWITCH)

    /**
     * Gives -1 when no organization is loaded, so callers must treat -1 as absent.
     */
    fun getOrganizationId(): Int {
        return organization?.id ?: -1
    }

    /**
     * Replaces all nine stored fields from the DTO, so nothing from an earlier login is kept; the
     * DTO's sign-up settings become appSettings.
     */
    fun applyLogin(loginDTO: LoginDTO) {
        account = loginDTO.account
        role = loginDTO.role
        organization = loginDTO.organization
        appSettings = loginDTO.signUpSettings
        provisionType = loginDTO.provisionType
        region = loginDTO.region
        profileSettings = loginDTO.profileSettings
        firstLogin = loginDTO.isFirstLogin
        userProperties = loginDTO.properties
    }
}
