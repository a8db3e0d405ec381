/*
 * Decides whether a developer-related feature may be shown for the current account, organization
 * and app settings, at three levels of strictness. The AccountRepository overloads only pull those
 * three values and delegate to the nullable overloads, so the rules live there. isAvailable adds
 * partner and developer checks on top of isEnabled.
 */
package com.zenbefen.android.model.additional

import app.repository.AccountRepository
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.organization.OrganizationType

enum class DeveloperMode {
    SUPER_ADMIN,
    SUPER_ADMIN_AND_ROOT_DEVELOPER,
    DEVELOPER;

    /**
     * False only for DEVELOPER. Both super-admin modes report true.
     */
    val isUpdateActionRequired: Boolean
        get() = this != DEVELOPER

    fun isAvailable(accountRepository: AccountRepository): Boolean {
        return isAvailable(
            accountRepository.account,
            accountRepository.organization,
            accountRepository.appSettings
        )
    }

    fun isEnabled(accountRepository: AccountRepository): Boolean {
        return isEnabled(
            accountRepository.account,
            accountRepository.organization,
            accountRepository.appSettings
        )
    }

    fun isProfileOptionEnabled(accountRepository: AccountRepository): Boolean {
        return isProfileOptionEnabled(
            accountRepository.account,
            accountRepository.organization,
            accountRepository.appSettings
        )
    }

    public fun isAvailable(
        account: Account?,
        organization: Organization?,
        appSettings: AppSettings?
    ): Boolean {
        // A partner user is refused only when the organization type explicitly marks partners
        // unsupported. A missing organization or type counts as supported.
        if (account?.isPartnerUser == true) {
            val isPartnerSupported = organization?.type?.isPartnerSupported ?: true
            if (!isPartnerSupported) {
                return false
            }
        }

        // Even when the mode is enabled, the account itself must be flagged as a developer. A null
        // account gives false.
        return account?.isDeveloper == true && isEnabled(account, organization, appSettings)
    }

    fun isEnabled(
        account: Account?,
        organization: Organization?,
        appSettings: AppSettings?
    ): Boolean {
        // Example: a non-super-admin with dev mode on in a PERSONAL organization is enabled under
        // DEVELOPER but not under SUPER_ADMIN.
        return when (this) {
            DEVELOPER -> {
                account?.isSuperAdmin == true ||
                        (appSettings?.isDevMode == true && organization?.type == OrganizationType.PERSONAL)
            }
            SUPER_ADMIN_AND_ROOT_DEVELOPER -> {
                account?.isSuperAdmin == true ||
                        organization?.isRootOrg == true
            }
            SUPER_ADMIN -> {
                account?.isSuperAdmin == true
            }
        }
    }

    fun isProfileOptionEnabled(
        account: Account?,
        organization: Organization?,
        appSettings: AppSettings?
    ): Boolean {
        return when (this) {
            DEVELOPER -> {
                account?.isSuperAdmin == true ||
                        (appSettings?.isDevMode == true && organization?.type == OrganizationType.PERSONAL)
            }
            // Unlike isEnabled, a root organization does not qualify here. Only super admins pass
            // for these two modes.
            SUPER_ADMIN_AND_ROOT_DEVELOPER,
            SUPER_ADMIN -> {
                account?.isSuperAdmin == true
            }
        }
    }
}
