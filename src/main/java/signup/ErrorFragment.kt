package signup

import com.zenbefen.android.R

/**
 * A failed sign-up step, with the server's message.
 */
class ErrorFragment : SignUpMessageFragment() {
    override fun title(): String = getString(R.string.account_sign_up_error_title)

    override fun message(): String? = signUpViewModel.errorMessage.value
}
