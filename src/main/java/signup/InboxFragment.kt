package signup

import com.zenbefen.android.R

/**
 * After the email is sent: the server mailed the sign-up link.
 */
class InboxFragment : SignUpMessageFragment() {
    override val offersRestart: Boolean = false

    override fun title(): String = getString(R.string.account_inbox_title)

    override fun message(): String = getString(R.string.account_inbox_message, signUpViewModel.email.value ?: "")
}
