package steps

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zenbefen.android.R

/**
 * Finding the device: scans for the device's own access point and joins it. Where the phone
 * can't scan or connect by itself ([newInstance] with false), only the manual path is offered.
 */
class HardwareSelectFragment : StepFragment() {

    interface Callback {
        /** Joins the device's access point, scanning for it first when needed. */
        fun onScanSelected()
    }

    companion object {
        private const val SUPPORTED = "supported"

        fun newInstance(supported: Boolean): HardwareSelectFragment {
            return HardwareSelectFragment().apply { arguments = bundleOf(SUPPORTED to supported) }
        }
    }

    private val supported: Boolean
        get() = arguments?.getBoolean(SUPPORTED, true) ?: true

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_hardware_select_title)
        messageView.setText(R.string.prov_hardware_select_message)
        showProgress(false)
        if (supported) {
            setButton(primaryButton, R.string.prov_hardware_select_scan) {
                onScanStarted()
                (activity as? Callback)?.onScanSelected()
            }
        } else {
            setButton(primaryButton, 0, null)
        }
        setButton(secondaryButton, R.string.prov_manual_connect) { navigator?.onManualRequested() }
    }

    /** The search for the device is running. */
    fun onScanStarted() {
        if (view == null) {
            return
        }
        showProgress(true)
        primaryButton.isEnabled = false
        messageView.setText(R.string.prov_hardware_select_scanning)
    }

    /** The device was not joined: the user may search again or go the manual way. */
    fun onConnectionFailed() {
        if (view == null) {
            return
        }
        showProgress(false)
        primaryButton.isEnabled = true
        messageView.setText(R.string.prov_hardware_select_failed)
    }
}
