/*
 * A failure screen with two actions sent through ProvisioningNavigator: retry starts over from
 * hardware selection, and close leaves provisioning. Both do nothing when the activity is not a
 * navigator.
 */
package steps

import android.os.Bundle
import android.view.View
import com.zenbefen.android.R

/** The firmware could not be sent to the device. */
class FirmwareUpdateErrorFragment : StepFragment() {

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_fmw_error_title)
        messageView.setText(R.string.prov_fmw_error_message)
        showProgress(false)
        setButton(primaryButton, R.string.claim_retry) { navigator?.onRetryRequested() }
        setButton(secondaryButton, R.string.prov_close) { navigator?.onFinishRequested() }
    }
}
