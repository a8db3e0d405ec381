/*
 * Shown while sign-in is locked. One button calls the host's onSignInToken with the last email
 * stored in LoginViewModel; the other calls onSignInCancelled. The host is the parent fragment if
 * it implements SignInCallbacks, otherwise the activity.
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
import app.viewmodel.LoginViewModel
import com.zenbefen.android.R

/**
 * Shown instead of the sign-in form while sign-in is locked after too many failures; it offers
 * the password reset and closing.
 */
class TooManyFailuresFragment : Fragment() {

    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * Null when neither implements SignInCallbacks, and then both buttons do nothing.
     */
    private val callbacks: SignInCallbacks?
        get() = (parentFragment as? SignInCallbacks) ?: (activity as? SignInCallbacks)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_too_many_failures, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<Button>(view, R.id.tooManyFailuresReset).setOnClickListener {
            // An email that was never stored is passed as an empty string, not null.
            callbacks?.onSignInToken(viewModel.login.value ?: "")
        }
        ViewCompat.requireViewById<Button>(view, R.id.tooManyFailuresClose).setOnClickListener {
            callbacks?.onSignInCancelled()
        }
    }
}
