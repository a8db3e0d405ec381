/*
 * Lets the user pick a board type and a connection type from two list dialogs, then sends a
 * device-creation action built from both picks. Each pick comes back from ListPickerDialogFragment
 * through onSelectionChanged and is stored in view-model data shared with the activity. Observers
 * registered in onViewCreated then copy each stored value into its picker's text. The binding
 * exists only between onCreateView and onDestroyView, so code that dereferences it with !! must
 * run while the view is alive.
 */
package app.jalnetra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.zenbefen.slider.ListPickerDialogFragment
import app.ui.binding.PickerScreenBinding
import app.ui.layout.LayoutStrategy
import app.ui.layout.PaddingStrategy
import app.ui.layout.handleServerAction
import cc.zenbefen.shell.viewmodel.QuickStartViewModel
import cc.zenbefen.theme.material.applyAppBarInsets
import com.zenbefen.android.model.core.device.BoardType
import com.zenbefen.android.model.core.device.ConnectionType
import com.zenbefen.android.model.protocol.action.device.CreateFTEDeviceAction
import com.zenbefen.android.R

class QuickStartFragment : HiltFragmentBase(),
    ListPickerDialogFragment.OnSelectionChangedListener {

    companion object {

        /**
         * Built once from every BoardType value; onSelectionChanged maps a picked label back
         * through BoardType.find rather than by position.
         */
        private val boardLabels = BoardType.values().map { it.label }.toTypedArray()

        /**
         * Only these four connection types are offered. onSelectionChanged indexes this array with
         * the dialog's item position, so its order must match the labels built by
         * connectionLabels.
         */
        private val connectionTypes = arrayOf(
            ConnectionType.WI_FI,
            ConnectionType.GSM,
            ConnectionType.ETHERNET,
            ConnectionType.USB,
        )

        // Labels follow the order of connectionTypes, so a picked index maps back to its type.
        private fun connectionLabels(context: Context): Array<String> =
            connectionTypes.map { context.getString(it.titleResId) }.toTypedArray()
    }

    /**
     * Scoped to the hosting activity, so the picks survive recreation of this fragment's view and
     * are read again when the button is tapped.
     */
    private val viewModel: QuickStartViewModel by activityViewModels()

    /**
     * Null before onCreateView and after onDestroyView; createOrientationHelper and the click
     * handlers use !!, so they must only run while the view exists.
     */
    private var binding: PickerScreenBinding? = null

    override fun createOrientationHelper(): LayoutStrategy =
        PaddingStrategy(binding!!.content)

    /**
     * key is the tag passed to show(): "boards" or "connection", and any other key is ignored. A
     * null or empty value leaves the view-model unchanged.
     */
    override fun onSelectionChanged(key: String?, item: Int, value: String?) {
        if (value.isNullOrEmpty()) return

        if (key == "boards") {
            viewModel.boardTypeData.value = BoardType.find(value)
        } else if (key == "connection") {
            // item is a position in the connection labels, for example 1 selects GSM.
            val connectionType = connectionTypes[item]
            viewModel.connectionTypeData.value = connectionType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PickerScreenBinding.inflate(inflater, container, false).also {
            val root = it.root
            root.applyAppBarInsets(it.appBar, it.content)
            with(it.toolbar) {
                setNavigationBack()
                setNavigationOnClickListener { activity?.finish() }
            }
            it.pickerStart.setOnClickListener {
                ListPickerDialogFragment
                    .newInstanceWithSelectedTitle(getString(R.string.title_hardware_picker),
                        boardLabels, binding!!.pickerStart.getText(), false)
                    .show(childFragmentManager, "boards")
            }
            it.pickerEnd.setOnClickListener {
                ListPickerDialogFragment
                    .newInstanceWithSelectedTitle(getString(R.string.title_connection_picker),
                        connectionLabels(it.context), binding!!.pickerEnd.getText(), false)
                    .show(childFragmentManager, "connection")
            }
            // Reads both view-model values at tap time, so whatever the observers last showed is
            // what gets sent.
            it.button.setOnClickListener {
                handleServerAction(
                    CreateFTEDeviceAction(viewModel.boardTypeData.value, viewModel.connectionTypeData.value))
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            pickerStart.setOnClickListener(null)
            pickerEnd.setOnClickListener(null)
            button.setOnClickListener(null)
        }
        // Listeners are cleared first, then the binding is released so the destroyed view
        // hierarchy is no longer referenced.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requestApplyInsets()

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // On recreation the current values are delivered again, which restores both picker texts.
        viewModel.boardTypeData.observe(viewLifecycleOwner) {binding?.pickerStart?.setText(it.label)}
        viewModel.connectionTypeData.observe(viewLifecycleOwner) {binding?.pickerEnd?.setText(getString(it.titleResId))}
    }
}
