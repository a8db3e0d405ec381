/*
 * The panel looks up its field in the activity-scoped MetaFieldListViewModel by the int passed to
 * newInstance. It builds the editor through MetaFieldFragmentFactory with the field name hidden,
 * because the toolbar shows the name. The editor is committed as a child fragment under a tag,
 * which is how save finds it again. The binding and its click listeners exist only from
 * onCreateView to onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.ui.binding2.FragmentHostBinding2
import app.ui.layout.handleServerAction
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.action.device.EditDeviceMetaFieldAction

/**
 * The side panel that edits one of a device's meta fields with the editor of the field's kind:
 * saving checks the editor, sends the edited field to the server and closes the panel. A kind
 * with no editor shows nothing to edit, and saving only closes the panel.
 */
class DeviceMetaFieldPanelFragment : Fragment() {

    companion object {
        private const val META_FIELD_ID = "metaFieldId"
        private const val EDITOR = "editor"

        fun newInstance(metaFieldId: Int): DeviceMetaFieldPanelFragment = DeviceMetaFieldPanelFragment().apply {
            // The id travels in the arguments bundle, so the fragment still has it when the system
            // recreates it.
            arguments = bundleOf(META_FIELD_ID to metaFieldId)
        }
    }

    private val viewModel: MetaFieldListViewModel by activityViewModels()
    private var binding: FragmentHostBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHostBinding2.inflate(inflater, container, false)
        this.binding = binding
        // The host layout's progress view is hidden at once, because the field is read from the
        // view model and nothing is loaded here.
        binding.progressLayout.visibility = View.GONE
        binding.toolbar.setNavigationOnClickListener { (activity as? SidePanelActivity)?.closeSidePanel() }
        binding.primaryButton.setText(R.string.prov_ip_save)
        binding.primaryButton.setOnClickListener { save() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list may not be loaded yet, or may not hold this id. In that case the toolbar title
        // stays empty and no editor is added, so save only closes the panel.
        val metaField = viewModel.metaFields.value?.get(requireArguments().getInt(META_FIELD_ID))
        binding?.toolbar?.title = metaField?.name
        // The editor comes back by itself after recreation.
        if (metaField != null && savedInstanceState == null) {
            // false hides the editor's own name line. A field kind that the factory does not
            // handle gives null, and the container stays empty.
            MetaFieldFragmentFactory().create(metaField, false)?.let { editor ->
                childFragmentManager.commit { replace(R.id.fragment_container, editor, EDITOR) }
            }
        }
    }

    private fun save() {
        // The tag lookup finds both a freshly committed editor and one the child fragment manager
        // restored after recreation.
        val editor = childFragmentManager.findFragmentByTag(EDITOR) as? MetaFieldFragment<*>
        if (editor != null) {
            // A failed check keeps the panel open, so the editor can show its error and nothing is
            // sent.
            if (!editor.validate()) {
                return
            }
            // A device id that is not yet in the view model is sent as 0. The action carries the
            // editor's field object, which the number and text editors update as the user types.
            editor.metaField?.let { handleServerAction(EditDeviceMetaFieldAction(viewModel.deviceId.value ?: 0, it)) }
        }
        (activity as? SidePanelActivity)?.closeSidePanel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are cleared before the binding is dropped, so no click reaches save or the
        // toolbar after the view is gone.
        binding?.primaryButton?.setOnClickListener(null)
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }
}
