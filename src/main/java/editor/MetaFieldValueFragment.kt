package editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.injection3.StepViews
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.core.activity.SidePanelActivity
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.core.device.metafields.AbstractTextMetaField
import devicesetup.DeviceSetupStepListener

/**
 * Edits the value of one text meta field of a device; other kinds are shown read-only. Saving
 * hands the edited list to the setup activity, or on the device screen sends the change, and
 * closes the panel.
 */
class MetaFieldValueFragment : Fragment() {

    companion object {
        fun newInstance(metaFieldId: Int): MetaFieldValueFragment = MetaFieldValueFragment().apply {
            arguments = bundleOf("metaFieldId" to metaFieldId)
        }
    }

    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_network, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        val input = view.requireViewById<EditText>(R.id.prov_network_ssid)
        view.requireViewById<View>(R.id.prov_network_password).visibility = View.GONE
        view.requireViewById<View>(R.id.prov_network_static_ip).visibility = View.GONE
        views.showProgress(false)
        val id = arguments?.getInt("metaFieldId", -1) ?: -1
        val field = metaFieldListViewModel.metaFields.value?.get(id)
        views.title.text = field?.name ?: ""
        views.message.text = field?.description ?: ""
        if (savedInstanceState == null) {
            input.setText(field?.getAsText(true)?.toString() ?: "")
        }
        input.isEnabled = field is AbstractTextMetaField
        views.button(views.primary, R.string.prov_ip_save) {
            val current = metaFieldListViewModel.metaFields.value
            if (current != null && field is AbstractTextMetaField) {
                val edited = MetaFieldList(current)
                (edited.get(id) as? AbstractTextMetaField)?.value = input.text.toString().trim()
                val setup = activity as? DeviceSetupStepListener
                if (setup != null) {
                    setup.onMetaFieldsSaved(edited)
                } else {
                    // On the device screen the edited field goes to the server at once.
                    val deviceId = metaFieldListViewModel.deviceId.value ?: 0
                    val changed = current.copyValues(edited)
                    if (changed.isNotEmpty()) {
                        (activity as? ServiceActivity)?.sendAction(ProfileDeviceMetaFieldsAction(deviceId, changed))
                    }
                    metaFieldListViewModel.metaFields.value = current
                }
            }
            (activity as? SidePanelActivity)?.closeSidePanel()
        }
        views.button(views.secondary, R.string.action_cancel) {
            (activity as? SidePanelActivity)?.closeSidePanel()
        }
    }
}
