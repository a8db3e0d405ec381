/*
 * The step fills the shared prov_step layout through StepViews, using the network name from the
 * activity-scoped DeviceProvisioningViewModel's server config. It has a single action, Done.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.layout.LayoutStrategy
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.ServerData
import steps.ProvisioningCompletionListener

/**
 * Step "success" of a Wi-Fi reconfiguration: the device is back online on its new network.
 */
class DeviceSettings : HiltFragment() {

    @JvmField
    var serverData: ServerData? = null

    private val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_reconfigured_title)
        views.showProgress(false)
        // The name is read once, not observed, so a config set after the view is created does not
        // change the message. A missing config, or a null or empty SSID, gives the plain message
        // with no network name.
        val network = provisioningViewModel.serverConfig.value?.SSID
        views.message.text = if (network.isNullOrEmpty()) getString(R.string.prov_reconfigured_message_plain)
        else getString(R.string.prov_reconfigured_message, network)
        // Done ends provisioning through the activity's cancelProvisioning. A host that is not a
        // ProvisioningCompletionListener does nothing on the tap.
        views.button(views.primary, R.string.prov_done) {
            (activity as? ProvisioningCompletionListener)?.cancelProvisioning()
        }
        // This is the same call the firmware step makes for a required update: a zero text and a
        // null action for the secondary button.
        views.button(views.secondary, 0, null)
    }
}
