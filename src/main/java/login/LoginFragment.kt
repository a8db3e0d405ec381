/*
 * The signed-out screen. Sign in starts the sign-in flow through SignInLauncher, and Sign up opens
 * the host ServiceActivity's sign-up intent. StartViewModel's state decides whether sign-up or the
 * error line is shown.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.login.viewmodel.StartViewModel
import com.zenbefen.android.R
import login.contracts.SignInLauncher

/**
 * The shell's screen when nobody is signed in: sign in, and sign up when the server's app
 * settings allow it. Closing the sign-in screen closes the app.
 */
class LoginFragment : Fragment() {

    private val startViewModel: StartViewModel by activityViewModels()

    private val signInLauncher = SignInLauncher {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is created as a field but registered here, because result registration has
        // to happen before the fragment starts.
        signInLauncher.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val signUp = ViewCompat.requireViewById<Button>(view, R.id.loginSignUp)
        val error = ViewCompat.requireViewById<View>(view, R.id.loginError)
        ViewCompat.requireViewById<Button>(view, R.id.loginSignIn).setOnClickListener {
            signInLauncher.launch()
        }
        signUp.setOnClickListener {
            // Hard cast: outside a ServiceActivity, this tap throws.
            val intentProvider = (requireActivity() as ServiceActivity).intentProvider
            startActivity(intentProvider.createSignUpIntent(requireContext()))
        }
        // 1: settings request failed, 2: sign-up disabled, 3: sign-up available
        startViewModel.state.observe(viewLifecycleOwner) { state ->
            signUp.visibility = if (state == 3) View.VISIBLE else View.GONE
            // Only state 3 shows sign-up and only state 1 shows the error. Any other value,
            // including null before the first one, hides both.
            error.visibility = if (state == 1) View.VISIBLE else View.GONE
        }
    }
}
