/*
 * Fills one shared layout from four hooks a subclass supplies: the title and message text, whether
 * the progress bar shows, and whether the restart button appears. onViewCreated reads each hook
 * once, right after inflation, so a later change in a hook's value shows only when the view is
 * created again.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.login.viewmodel.SignUpViewModel
import com.zenbefen.android.R

/**
 * A sign-up step that only tells something: a title, a message, and a progress bar or a button
 * back to the start.
 */
abstract class SignUpMessageFragment : Fragment() {

    /**
     * Scoped to the activity, so every sign-up step shown in the same activity shares one
     * SignUpViewModel instance.
     */
    protected val signUpViewModel: SignUpViewModel by activityViewModels()

    protected abstract fun title(): String

    protected abstract fun message(): String?

    protected open val showsProgress: Boolean = false

    protected open val offersRestart: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_sign_up_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<TextView>(view, R.id.signUpMessageTitle).text = title()
        // A null message shows as an empty text instead of keeping whatever the layout holds.
        ViewCompat.requireViewById<TextView>(view, R.id.signUpMessageText).text = message() ?: ""
        ViewCompat.requireViewById<ProgressBar>(view, R.id.signUpMessageProgress).visibility =
            if (showsProgress) View.VISIBLE else View.GONE
        val button = ViewCompat.requireViewById<Button>(view, R.id.signUpMessageButton)
        if (offersRestart) {
            button.visibility = View.VISIBLE
            button.setText(R.string.account_try_again)
            // The click does nothing when the host activity does not implement
            // SignUpActionListener.
            button.setOnClickListener {
                (activity as? SignUpActionListener)?.showStartScreen()
            }
        }
    }
}
