package steps

import android.os.Bundle
import android.view.View
import com.zenbefen.android.R

/** The firmware was sent; the device installs it and restarts. */
class FirmwareSentFragment : StepFragment() {

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(R.string.prov_fmw_sent_title)
        messageView.setText(R.string.prov_fmw_sent_message)
        showProgress(true)
        setButton(primaryButton, 0, null)
        setButton(secondaryButton, 0, null)
    }
}
