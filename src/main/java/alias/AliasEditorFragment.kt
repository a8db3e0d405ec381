/*
 * A side panel for renaming a device's data stream alias. It reuses the network provisioning
 * layout: the SSID field becomes the name input, and the password and static IP fields are hidden.
 * The alias and device id travel in the arguments and are pushed into the activity-scoped
 * AliasViewModel on first creation only. The panel then reads its message from the view model, and
 * saving writes the trimmed input back before asking the model to save and closing the panel.
 */
package alias

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.injection3.StepViews
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.device.viewmodel.AliasViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.device.AliasNameAndLabel

/**
 * The side panel that renames a data stream of a device (its alias); saving sends the new name
 * and closes the panel.
 */
class AliasEditorFragment : Fragment() {

    companion object {
        fun newInstance(alias: AliasNameAndLabel, deviceId: Int): AliasEditorFragment = AliasEditorFragment().apply {
            arguments = bundleOf("alias" to alias, "deviceId" to deviceId)
        }
    }

    private val aliasViewModel: AliasViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, so showAlias isn't called again on a view model that outlives
        // the fragment.
        if (savedInstanceState == null) {
            val args = requireArguments()
            @Suppress("DEPRECATION")
            val alias = args.getParcelable<AliasNameAndLabel>("alias")
            if (alias != null) {
                // getInt returns 0 if "deviceId" is missing. A null alias leaves the view model
                // untouched.
                aliasViewModel.showAlias(alias, args.getInt("deviceId"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_network, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        val input = view.requireViewById<EditText>(R.id.prov_network_ssid)
        input.setHint(R.string.alias_name_hint)
        view.requireViewById<View>(R.id.prov_network_password).visibility = View.GONE
        view.requireViewById<View>(R.id.prov_network_static_ip).visibility = View.GONE
        views.showProgress(false)
        views.title.setText(R.string.alias_title)
        // The message line shows the stream's label, or is empty while the alias is null.
        aliasViewModel.aliasLiveData.observe(viewLifecycleOwner) { alias ->
            views.message.text = alias?.label ?: ""
        }
        // The field is prefilled only on first creation; after recreation the EditText restores
        // its own text.
        if (savedInstanceState == null) {
            input.setText(aliasViewModel.label.value ?: "")
        }
        views.button(views.primary, R.string.prov_ip_save) {
            // The label is written before saveAlias so the save sees the new name. The panel then
            // closes without waiting for the result.
            aliasViewModel.label.value = input.text.toString().trim()
            aliasViewModel.saveAlias()
            (activity as? SidePanelActivity)?.closeSidePanel()
        }
        // Cancel closes the panel without writing to the view model's label.
        views.button(views.secondary, R.string.action_cancel) {
            (activity as? SidePanelActivity)?.closeSidePanel()
        }
    }
}
