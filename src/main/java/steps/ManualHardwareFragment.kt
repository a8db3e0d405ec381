package steps

import android.os.Bundle
import android.view.View
import com.zenbefen.android.R

/**
 * Joining the device by hand: the user joins the device's access point in the phone's Wi-Fi
 * settings and comes back; the app then looks for the board on that network.
 */
class ManualHardwareFragment : StepFragment() {

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_manual_hardware_title)
        messageView.text = getString(R.string.prov_manual_hardware_message, getString(R.string.wifi_points_prefix))
        showProgress(false)
        setButton(primaryButton, R.string.prov_manual_hardware_done) {
            showProgress(true)
            navigator?.onScanRequested()
        }
        setButton(secondaryButton, R.string.action_cancel) { navigator?.onRetryRequested() }
    }
}
