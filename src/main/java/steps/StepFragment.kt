/*
 * Template for step screens. onCreateView inflates layoutId, and onViewCreated binds the five
 * shared views before it calls onStepCreated, so subclasses can use the lateinit fields there and
 * in later callbacks but not before the view exists. Subclasses change the screen through
 * setButton and showProgress.
 */
package steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * A provisioning step screen: title, message, a progress indicator and up to two buttons
 * (layout prov_step). Subclasses fill them in [onStepCreated].
 */
abstract class StepFragment : Fragment() {

    protected lateinit var titleView: TextView
    protected lateinit var messageView: TextView
    protected lateinit var progressView: ProgressBar
    protected lateinit var primaryButton: Button
    protected lateinit var secondaryButton: Button

    /**
     * A subclass may supply another layout, but it must contain all five prov_step ids, or
     * requireViewById throws in onViewCreated.
     */
    protected open val layoutId: Int
        get() = R.layout.prov_step

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.requireViewById(R.id.prov_step_title)
        messageView = view.requireViewById(R.id.prov_step_message)
        progressView = view.requireViewById(R.id.prov_step_progress)
        primaryButton = view.requireViewById(R.id.prov_step_primary)
        secondaryButton = view.requireViewById(R.id.prov_step_secondary)
        onStepCreated(view, savedInstanceState)
    }

    protected abstract fun onStepCreated(view: View, savedInstanceState: Bundle?)

    /** Shows a button with [textRes] that runs [onClick], or hides it when [textRes] is 0. */
    protected fun setButton(button: Button, textRes: Int, onClick: (() -> Unit)?) {
        // A null onClick also hides the button, whatever textRes is. Hiding clears the old
        // listener, so an earlier action cannot fire.
        if (textRes == 0 || onClick == null) {
            button.visibility = View.GONE
            button.setOnClickListener(null)
        } else {
            button.visibility = View.VISIBLE
            button.setText(textRes)
            button.setOnClickListener { onClick() }
        }
    }

    protected fun showProgress(show: Boolean) {
        progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Looked up on each access, so it is null while the fragment is detached or when the activity
     * does not implement ProvisioningNavigator; callers use ?. to skip the call then.
     */
    protected val navigator: ProvisioningNavigator?
        get() = activity as? ProvisioningNavigator
}
