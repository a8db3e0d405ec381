/*
 * A mutable holder for an account, an organization and app settings, filled with clone() results
 * taken from a repository or from a login response. loadFromLogin replaces each part only when the
 * response carries it, so null parts keep their current value, and the response's signUpSettings
 * fill appSettings.
 */
package metafields

import app.repository.AccountRepository
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.protocol.dto.LoginDTO

data class ProviderData(var account: Account? = null,
                        var organization: Organization? = null,
                        var appSettings: AppSettings? = null) {

    constructor(accountRepository: AccountRepository) : this(
            accountRepository.account?.clone(),
            accountRepository.organization?.clone(),
            accountRepository.appSettings?.clone()
    )

    fun loadFromLogin(loginDTO: LoginDTO) {
        if (loginDTO.account != null) {
            this.account = loginDTO.account?.clone()
        }

        if (loginDTO.organization != null) {
            this.organization = loginDTO.organization?.clone()
        }

        if (loginDTO.signUpSettings != null) {
            this.appSettings = loginDTO.signUpSettings?.clone()
        }
    }
}
