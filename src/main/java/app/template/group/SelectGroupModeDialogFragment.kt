/*
 * Shows a list picker of group modes with the current mode marked. The preselected mode arrives in
 * the arguments set by newInstance and is handed to the adapter. Each tap marks the new mode in
 * the adapter and passes it to the host activity if that activity implements
 * OnGroupModeSelectionListener.
 */
package app.template.group

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.zenbefen.slider.BaseListPickerDialogFragment
import app.zenbefen.slider.DialogStyles
import com.zenbefen.android.R
import cc.zenbefen.dashboard.views.weltera.SpacingItemDecoration
import app.weltera.group.GroupModeAdapter
import app.util.getBundleSerializable
import com.zenbefen.android.model.core.widget.weltera.GroupMode

class SelectGroupModeDialogFragment :
    BaseListPickerDialogFragment<GroupMode, RecyclerView.ViewHolder>() {

    interface OnGroupModeSelectionListener {

        fun onGroupModeSelected(mode: GroupMode)
    }

    @Suppress("MagicNumber")
    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.list_item_spacing
                )
            )
        )
    }

    override fun createAdapter(multiChoice: Boolean): BaseListPickerDialogFragment.BaseItemAdapter<GroupMode, RecyclerView.ViewHolder> {
        return GroupModeAdapter(getSelection())
    }

    /**
     * Null when the fragment has no arguments, in which case the adapter starts with no mode
     * marked.
     */
    override fun getSelection() =
        arguments?.getBundleSerializable(SELECTION, GroupMode::class.java)

    override fun getTitle() = getString(R.string.title_choose_group_template)

    /**
     * No extra "none" row, so the user must pick one of the listed modes.
     */
    override fun isNoneSupported() = false

    /**
     * Only the modes in MODES are offered, in that order.
     */
    override fun getItems(): Array<GroupMode> = MODES

    override fun notifySelectionChanged(position: Int, mode: GroupMode?) {
        // A null mode is ignored, so it reaches neither the adapter nor the listener.
        if (mode == null) return

        // The cast holds because createAdapter always returns a GroupModeAdapter.
        val adapter = (getItemAdapter() as GroupModeAdapter)
        adapter.setSelectedMode(mode)

        val fragment = activity
        // The listener is looked up on the activity, not on a parent fragment; if the activity
        // does not implement it, the choice only shows in the list.
        if (fragment is OnGroupModeSelectionListener) {
            fragment.onGroupModeSelected(mode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogStyles.getDialogTheme(requireContext()))
    }

    companion object {

        private const val SELECTION = "selection"

        private val MODES = arrayOf<GroupMode>(
            GroupMode.ICON_BUTTON,
            GroupMode.SWITCH_3LABELS
        )

        fun newInstance(selection: GroupMode?): SelectGroupModeDialogFragment {
            val fragment = SelectGroupModeDialogFragment()
            // Stores the selection, which may be null, under the key that getSelection reads back.
            fragment.arguments = bundleOf(SELECTION to selection)
            return fragment
        }
    }
}
