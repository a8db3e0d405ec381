package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R

/**
 * Step "success": the new device came online on the server. Going on hands over to the
 * activity, which opens the device setup when the device has meta fields to fill, or closes.
 */
class ProvisioningTarget : Fragment() {

    interface Listener {
        /** The device's meta fields are in: the activity decides whether setup follows. */
        fun onMetaFieldsLoaded()
    }

    private val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_success_title)
        val name = provisioningViewModel.deviceName.value
        views.message.text = if (name.isNullOrEmpty()) getString(R.string.prov_success_message_plain)
        else getString(R.string.prov_success_message, name)
        views.showProgress(false)
        views.button(views.primary, R.string.prov_continue) {
            (activity as? Listener)?.onMetaFieldsLoaded()
        }
        views.button(views.secondary, 0, null)
    }
}
