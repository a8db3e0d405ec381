/*
 * Builds the hardware-connect step on prov_step, with the title from the injected screen and a
 * spinner. The message follows the view model's connection mode for as long as the view lives.
 * Both buttons act only when the hosting activity is a ProvisioningNavigator: the primary asks for
 * the manual path, the secondary for a retry.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.layout.LayoutStrategy
import cc.zenbefen.provisioning.model.HardwareConnectionProvisioningScreen
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R
import steps.ProvisioningNavigator

/**
 * Step "hardware connect": the phone joins the board's access point. Its title and text come
 * from the injected [hardwareConnectionScreen]; in the manual modes (connection mode 1 and 2)
 * the user joins the networks himself, so the text says which.
 */
class WizardTarget : InjectableDeviceFragment() {

    @JvmField
    var hardwareConnectionScreen: HardwareConnectionProvisioningScreen? = null

    private val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        // With no screen injected, a default screen without an animation helper still supplies a
        // title and a start text.
        val screen = hardwareConnectionScreen ?: HardwareConnectionProvisioningScreen(animationHelper = null)
        views.title.setText(screen.titleResId)
        views.showProgress(true)
        // The observer is tied to viewLifecycleOwner, so it stops with the view. Modes 1 and 2
        // replace the text; any other value, null included, shows the screen's start text.
        provisioningViewModel.connectionMode.observe(viewLifecycleOwner) { mode ->
            when (mode) {
                1 -> views.message.setText(R.string.prov_manual_hardware_message)
                2 -> views.message.setText(R.string.prov_manual_network_message)
                else -> views.message.setText(screen.textStartResId)
            }
        }
        views.button(views.primary, R.string.prov_manual_connect) {
            (activity as? ProvisioningNavigator)?.onManualRequested()
        }
        views.button(views.secondary, R.string.action_cancel) {
            (activity as? ProvisioningNavigator)?.onRetryRequested()
        }
    }
}
