/*
 * The email and password form. The fields start from LoginViewModel. Sign in checks that both are
 * filled, stores them in the view model and calls the host's signIn. Forgot password goes to
 * onSignInToken, and Back goes to onSignInCancelled. The host is the parent fragment if it
 * implements SignInCallbacks, otherwise the activity.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel.LoginViewModel
import com.zenbefen.android.R

/**
 * The sign-in form: email and password. An empty field shows its error; a filled form goes to
 * the host's signIn, which reports the server's answer.
 */
class SignInFragment : Fragment() {

    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * The parent fragment takes precedence over the activity. When neither implements
     * SignInCallbacks the result is null, and every action on this screen is dropped.
     */
    private val callbacks: SignInCallbacks?
        get() = (parentFragment as? SignInCallbacks) ?: (activity as? SignInCallbacks)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.signInEmail)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.signInPassword)
        // Only on first creation; after recreation the EditTexts restore their own text, which
        // this would otherwise overwrite.
        if (savedInstanceState == null) {
            email.setText(viewModel.login.value ?: "")
            password.setText(viewModel.password.value ?: "")
        }

        ViewCompat.requireViewById<Button>(view, R.id.signInButton).setOnClickListener {
            // The email is trimmed, but the password is kept as typed, so leading or trailing
            // spaces stay part of it.
            val emailText = email.text.toString().trim()
            val passwordText = password.text.toString()
            // Old errors are cleared first, so after a tap at most one field shows an error, with
            // email checked before password.
            email.error = null
            password.error = null
            if (emailText.isEmpty()) {
                email.error = getString(R.string.account_error_empty_email)
                email.requestFocus()
            } else if (passwordText.isEmpty()) {
                password.error = getString(R.string.account_error_empty_password)
                password.requestFocus()
            } else {
                viewModel.login.value = emailText
                viewModel.password.value = passwordText
                callbacks?.signIn(emailText, passwordText)
            }
        }
        ViewCompat.requireViewById<Button>(view, R.id.signInForgotPassword).setOnClickListener {
            callbacks?.onSignInToken(email.text.toString().trim())
        }

        // Tied to the view's lifecycle, so Back stops reaching the host once the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callbacks?.onSignInCancelled()
            }
        })
    }
}
