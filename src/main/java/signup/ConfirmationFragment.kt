package signup

import com.zenbefen.android.R

/**
 * Shown while the sign-up request is on its way to the server.
 */
class ConfirmationFragment : SignUpMessageFragment() {
    override val showsProgress: Boolean = true

    override val offersRestart: Boolean = false

    override fun title(): String = getString(R.string.account_confirmation_title)

    override fun message(): String? = signUpViewModel.email.value
}
