/*
 * Shows a progress-only step: passing 0 to setButton hides both buttons, so the user has no action
 * on this screen while it shows.
 */
package steps

import android.os.Bundle
import android.view.View
import com.zenbefen.android.R

/** The device's firmware is being sent to it. */
class FirmwareProgressFragment : StepFragment() {

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_fmw_progress_title)
        messageView.setText(R.string.prov_fmw_progress_message)
        showProgress(true)
        setButton(primaryButton, 0, null)
        setButton(secondaryButton, 0, null)
    }
}
