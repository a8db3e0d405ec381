/*
 * Offers the automatic reconnect button only when the supported argument is not false, and always
 * offers the manual path. Pressing reconnect shows progress and disables the button before calling
 * the activity, so a second tap cannot start another attempt; nothing here enables it again.
 */
package steps

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zenbefen.android.R

/**
 * Rejoining the device's access point after leaving it (new settings to send, or after a
 * firmware update).
 */
class HardwareReconnectFragment : StepFragment() {

    interface Callback {
        /** Joins the device's access point again. */
        fun onReconnectRequested()
    }

    companion object {
        private const val SUPPORTED = "supported"

        fun newInstance(supported: Boolean): HardwareReconnectFragment {
            return HardwareReconnectFragment().apply { arguments = bundleOf(SUPPORTED to supported) }
        }
    }

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_hardware_reconnect_title)
        messageView.setText(R.string.prov_hardware_reconnect_message)
        showProgress(false)
        // Missing arguments or a missing key count as supported, because getBoolean defaults to
        // true and a null result is not false.
        if (arguments?.getBoolean(SUPPORTED, true) != false) {
            setButton(primaryButton, R.string.prov_hardware_reconnect_action) {
                showProgress(true)
                primaryButton.isEnabled = false
                (activity as? Callback)?.onReconnectRequested()
            }
        } else {
            setButton(primaryButton, 0, null)
        }
        setButton(secondaryButton, R.string.prov_manual_connect) { navigator?.onManualRequested() }
    }
}
