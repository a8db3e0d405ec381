package signup

import com.zenbefen.android.R

/**
 * The server's app settings could not be loaded.
 */
class AppSettingsErrorFragment : SignUpMessageFragment() {
    override fun title(): String = getString(R.string.account_settings_error_title)

    override fun message(): String? = signUpViewModel.errorMessage.value
}
