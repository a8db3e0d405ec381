/*
 * Binds the step views to three LiveData values of the activity-scoped ErrorState, so the activity
 * can set them before or after this screen appears. Title and message fall back to generic strings
 * when null or 0. errorManual chooses between retry plus the manual path, or close alone.
 */
package steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.provisioning.viewmodel.ErrorState
import com.zenbefen.android.R

/**
 * Provisioning failed: the error's title and message (set by the activity in ErrorState), with
 * a retry where the error allows it, the manual path, and closing.
 */
class ErrorFragment : StepFragment() {

    private val errorState: ErrorState by activityViewModels()

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        showProgress(false)
        // A title resource id of 0 is treated like null and replaced by the generic error title;
        // the message below follows the same rule.
        errorState.errorTitle.observe(viewLifecycleOwner) { title ->
            if (title != null && title != 0) titleView.setText(title) else titleView.setText(R.string.prov_error_title)
        }
        errorState.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null && message != 0) messageView.setText(message) else messageView.setText(R.string.prov_error_message)
        }
        errorState.errorManual.observe(viewLifecycleOwner) { retry ->
            if (retry == true) {
                setButton(primaryButton, R.string.claim_retry) { navigator?.onRetryRequested() }
                setButton(secondaryButton, R.string.prov_manual_connect) { navigator?.onManualRequested() }
            } else {
                setButton(primaryButton, R.string.prov_close) { navigator?.onFinishRequested() }
                // Text 0 hides the secondary button and clears its listener, so no manual path is
                // offered.
                setButton(secondaryButton, 0, null)
            }
        }
    }
}
