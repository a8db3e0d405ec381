package signup

import com.zenbefen.android.R

/**
 * Sign-up refused because the email is already registered (code 4).
 */
class ServerErrorFragment : SignUpMessageFragment() {
    override fun title(): String = getString(R.string.account_sign_up_error_title)

    override fun message(): String = getString(R.string.account_server_error_message)
}
