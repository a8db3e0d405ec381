package steps

import android.os.Bundle
import android.view.View
import app.injection3.SettingsFragment
import com.zenbefen.android.R

/** The device runs its new firmware; setup goes on with the network it is to join. */
class FirmwareSuccessFragment : StepFragment() {

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_fmw_success_title)
        messageView.setText(R.string.prov_fmw_success_message)
        showProgress(false)
        setButton(primaryButton, R.string.prov_continue) {
            (activity as? SettingsFragment.Listener)?.onConnectionTypeChecked()
        }
        setButton(secondaryButton, 0, null)
    }
}
