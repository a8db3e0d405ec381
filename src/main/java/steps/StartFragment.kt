package steps

import android.os.Bundle
import android.view.View
import com.zenbefen.android.R

/**
 * First provisioning step: tells the user to put the device in setup mode, then asks the server
 * for a provisioning token.
 */
class StartFragment : StepFragment() {

    interface Listener {
        /** Asks the server for the new device's token; provisioning goes on when it arrives. */
        fun onBoardConfigRequested()
    }

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_start_title)
        messageView.text = getString(R.string.prov_start_detail_1) + "\n\n" + getString(R.string.prov_start_detail_2)
        showProgress(false)
        setButton(primaryButton, R.string.prov_start_action) {
            showProgress(true)
            primaryButton.isEnabled = false
            (activity as? Listener)?.onBoardConfigRequested()
        }
        setButton(secondaryButton, R.string.action_cancel) { navigator?.onFinishRequested() }
    }
}
