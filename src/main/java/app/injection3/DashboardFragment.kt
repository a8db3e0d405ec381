/*
 * The step inflates the shared prov_step layout and fills it through StepViews. The version and
 * the required flag come from the activity-scoped UpdateState, so they are filled in whenever
 * those values arrive. Update turns on prefix scanning in the activity's connection controller,
 * and Skip tells the activity that the connection type was checked.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.provisioning.viewmodel.UpdateState
import app.ui.layout.LayoutStrategy
import cc.zenbefen.provisioning.activity.AbstractDeviceProvisioningActivity
import com.zenbefen.android.R

/**
 * Step "firmware update available": the board's firmware has a newer version. Updating sends it
 * to the board; an optional update can be skipped, and provisioning goes on to the network.
 */
class DashboardFragment : InjectableDialogFragment() {

    private val updateState: UpdateState by activityViewModels()

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_fmw_available_title)
        views.showProgress(false)
        // The version is observed, not read once, so the message is rewritten each time a new
        // version is posted while the view exists.
        updateState.version.observe(viewLifecycleOwner) { version ->
            views.message.text = getString(R.string.prov_fmw_available_message, version)
        }
        // If the host is not an AbstractDeviceProvisioningActivity, or it has no connection
        // controller, the tap does nothing.
        views.button(views.primary, R.string.prov_fmw_update) {
            (activity as? AbstractDeviceProvisioningActivity)?.connectionController?.setPrefixScanning(true)
        }
        updateState.required.observe(viewLifecycleOwner) { required ->
            if (required == true) {
                views.button(views.secondary, 0, null)
            } else {
                views.button(views.secondary, R.string.prov_fmw_skip) {
                    (activity as? SettingsFragment.Listener)?.onConnectionTypeChecked()
                }
            }
        }
    }
}
