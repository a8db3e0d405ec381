package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.layout.LayoutStrategy
import cc.zenbefen.provisioning.model.HardwareConfigurationProvisioningScreen
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R

/**
 * Steps "hardware config", "network connect" and "hardware wait": the board gets its network
 * settings, then the phone goes back to its own network and waits for the device to come
 * online. The text follows the configuration state (0 sending, 1 connecting, 2 waiting).
 */
class HardwareConfigFragment : InjectableSettingsFragment() {

    @JvmField
    var provisioningScreen: HardwareConfigurationProvisioningScreen? = null

    private val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_config_title)
        views.showProgress(true)
        views.button(views.primary, 0, null)
        views.button(views.secondary, 0, null)
        provisioningViewModel.configState.observe(viewLifecycleOwner) { state ->
            views.message.setText(
                when (state) {
                    1 -> R.string.prov_config_connecting
                    2 -> R.string.prov_config_waiting
                    else -> R.string.prov_config_sending
                }
            )
        }
    }
}
