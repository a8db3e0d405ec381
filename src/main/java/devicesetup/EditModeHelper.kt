package devicesetup

import androidx.lifecycle.MutableLiveData
import app.devicesetup.BaseDeviceSetupFragment
import app.inject.hilt.OnDeviceSetupListener

/**
 * Setup step 0: the device's name and icon (BaseDeviceSetupFragment's form, which saves a changed
 * name when the step is left). Going on opens the meta fields when some are to be filled in during
 * setup, else setup ends here; leaving asks first.
 */
class EditModeHelper : BaseDeviceSetupFragment() {

    override val nameData = MutableLiveData<String?>()

    override fun onDeviceSetupToggled(toBasic: Boolean) {
        val host = activity
        if (toBasic && host is OnDeviceSetupListener) {
            // Nothing more to fill in: the next step is the last one's end.
            host.onStepChanged(1)
        }
        (host as? DeviceSetupStepListener)?.onNextClicked()
    }

    override fun onBackClick() {
        (activity as? DeviceSetupStepListener)?.showCloseConfirmation()
    }
}
