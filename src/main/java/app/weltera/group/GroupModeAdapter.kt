/*
 * Supplies the rows for a picker dialog that lists group modes, each drawn as a sample tile with a
 * check mark. The selected mode is kept in selectedMode. setSelectedMode redraws only the rows for
 * the old and the new selection, and onBindViewHolder turns on the check icon for the row that
 * matches the selection. Each mode's ordinal is used as its view type, and onCreateViewHolder maps
 * that number back to a holder class. filter offers case-insensitive name search.
 */
package app.weltera.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ZenbefenCardImageBinding
import app.binding4.SwitchGroupTileBinding
import app.zenbefen.slider.BaseListPickerDialogFragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import org.apache.commons.lang3.StringUtils

class GroupModeAdapter(private var selectedMode: GroupMode? = null) : BaseListPickerDialogFragment.BaseItemAdapter<GroupMode, RecyclerView.ViewHolder>(false) {

    /**
     * Returns null, not an empty array, when there are no items, when the query is shorter than 3
     * characters, or when nothing matches. Example: "swi" matches SWITCH_3LABELS, but "sw" returns
     * null.
     */
    override fun filter(query: String): Array<GroupMode>? {
        var filteredModes: Array<GroupMode>? = null
        val menuModes = getItems()
        if (menuModes != null && query.length >= 3) {
            for (menuMode in menuModes) {
                if (StringUtils.containsIgnoreCase(menuMode.name, query)) {
                    // Copies the array on every match, so the results keep the original item
                    // order.
                    filteredModes = filteredModes?.plus(menuMode) ?: arrayOf(menuMode)
                }
            }
        }
        return filteredModes
    }

    /**
     * Stores the new selection first, then finds the rows to refresh. If a mode is not in the
     * items, its row is not notified.
     */
    fun setSelectedMode(selectedMode: GroupMode) {
        val oldSelectedMode = this.selectedMode
        this.selectedMode = selectedMode
        var selectedModePosition = -1
        var oldSelectedModePosition = -1
        val modes = getItems()
        if (oldSelectedMode != null) {
            if (modes != null) {
                var i = 0
                for (mode in modes) {
                    // GroupMode is an enum, so this identity check behaves like equality.
                    if (oldSelectedMode === mode) {
                        oldSelectedModePosition = i
                        break
                    }
                    i++
                }
            }
            if (oldSelectedModePosition >= 0) {
                notifyItemChanged(oldSelectedModePosition)
            }
        }
        if (modes != null) {
            // If the same mode is selected again, that row is notified twice, once as the old
            // selection and once as the new one.
            for (index in modes.indices) {
                if (selectedMode === modes[index]) {
                    selectedModePosition = index
                    break
                }
            }
        }
        if (selectedModePosition >= 0) {
            notifyItemChanged(selectedModePosition)
        }
    }

    /**
     * Using the ordinal lets onCreateViewHolder index GroupMode.values() with the view type.
     */
    public override fun getItemViewType(position: Int): Int {
        return getItem(position).ordinal
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first; the check state is then set from selectedMode each time the
        // row is bound.
        onBindItem(holder, position)
        if (holder is GroupViewHolder) {
            holder.checkIcon.isSelected = selectedMode === getItem(position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // SWITCH_3LABELS gets the switch tile; ICON_BUTTON and any other mode get the icon-button
        // tile.
        return when (GroupMode.values()[viewType]) {
            GroupMode.SWITCH_3LABELS -> SwitchGroupViewHolder(SwitchGroupTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            GroupMode.ICON_BUTTON -> IconButtonGroupViewHolder(ZenbefenCardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> IconButtonGroupViewHolder(ZenbefenCardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
