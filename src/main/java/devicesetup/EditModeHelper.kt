package devicesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.injection3.StepViews
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField

/**
 * Setup step 0: the device's name (its device-name meta field). Going on saves a changed name
 * and moves to the meta fields; closing asks first.
 */
class EditModeHelper : Fragment() {

    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()

    private lateinit var nameInput: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_network, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        nameInput = view.requireViewById(R.id.prov_network_ssid)
        nameInput.setHint(R.string.setup_device_name_hint)
        view.requireViewById<View>(R.id.prov_network_password).visibility = View.GONE
        view.requireViewById<View>(R.id.prov_network_static_ip).visibility = View.GONE
        views.title.setText(R.string.setup_device_title)
        views.message.setText(R.string.setup_device_message)
        views.showProgress(false)
        metaFieldListViewModel.metaFields.observe(viewLifecycleOwner) { list ->
            val name = list?.findAny<DeviceNameMetaField>(MetaFieldType.DeviceName)?.value
            if (!name.isNullOrEmpty() && nameInput.text.isEmpty()) {
                nameInput.setText(name)
            }
        }
        views.button(views.primary, R.string.prov_continue) {
            val name = nameInput.text.toString().trim()
            if (name.isEmpty()) {
                nameInput.error = getString(R.string.setup_device_name_required)
                return@button
            }
            saveName(name)
            (activity as? DeviceSetupStepListener)?.onNextClicked()
        }
        views.button(views.secondary, R.string.action_cancel) {
            (activity as? DeviceSetupStepListener)?.showCloseConfirmation()
        }
    }

    private fun saveName(name: String) {
        val current = metaFieldListViewModel.metaFields.value ?: return
        val field = current.findAny<DeviceNameMetaField>(MetaFieldType.DeviceName) ?: return
        if (field.value == name) return
        val edited = MetaFieldList(current)
        edited.findAny<DeviceNameMetaField>(MetaFieldType.DeviceName)?.value = name
        (activity as? DeviceSetupStepListener)?.onMetaFieldsSaved(edited)
    }
}
