package signup

import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.organization.OrganizationType

/**
 * The sign-up screen, which the steps of sign-up report to.
 */
interface SignUpActionListener {
    fun showStartScreen()

    fun onEmailConfirmationRequested()

    fun onError(message: String)

    fun onAppSettingsLoaded(appSettings: AppSettings)

    fun onSubmit()

    /** The invite screen's sign-up button: the password step comes next. */
    fun onSignUpButtonClick()

    fun onEmailEntered(email: String)

    fun onStartPartner()

    fun onPartnerSignUp(email: String, companyName: String, companyType: OrganizationType)

    fun onPasswordEntered(password: String)
}
