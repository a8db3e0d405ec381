/*
 * Binds an automation device-action list item into its custom row view and takes part in touch
 * handling through TouchViewHolder. The init block wires the row's action and subtitle clicks
 * once, so bind only pushes item data. The subtitle callback reads subtitleClickListener at click
 * time, so a listener assigned after construction still fires, and unbind clears it. The swipeable
 * flag is set on each bind from isSelectable, and isSwipeable reports it.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.ListItemAutomationDeviceActionBinding
import ui.touch.TouchViewHolder

class AutomationDeviceActionViewHolder(
    private val binding: ListItemAutomationDeviceActionBinding
) : BaseClickableViewHolder<ListItem.AutomationDeviceActionListItem>(binding.root), TouchViewHolder {

    /**
     * Stays true until the first bind replaces it with the item's isSelectable.
     */
    private var swipeable = true

    init {
        binding.root.onActionClickListener = clickHandler
        binding.root.onSubtitleClickListener = {
            subtitleClickListener?.invoke(binding.root)
        }
    }

    var subtitleClickListener: ((View) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        subtitleClickListener = null
    }

    /**
     * onItemSelected hides the row's action and onItemClear shows it again, so the two are
     * expected to be called in pairs around a touch gesture.
     */
    override fun onItemClear() {
        binding.root.showAction()
    }

    override fun onItemSelected() {
        binding.root.hideAction()
    }

    override fun isSwipeable(): Boolean {
        return swipeable
    }

    override fun onItemSwiped() {
    }

    override fun bind(item: ListItem.AutomationDeviceActionListItem) {
        swipeable = item.isSelectable
        setItemId(item.actionId)

        binding.root.actionVisible = item.isActionVisible
        binding.root.setLabelStyled(item.deviceIcon, item.deviceIconColor)
        binding.root.setLabel(item.deviceName)
        binding.root.setActions(item.actions)

        binding.root.setSubtitleMode(item.subtitleMode)
        // A resource id of -1 means no resource, so the plain subtitle string is used; e.g. any
        // other subtitleResId shows that string resource and ignores subtitle.
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        // For a resource icon the end icon colour is always set. For a string icon it is set only
        // when the string is non-empty, but setEndIcon is still called with the null or empty
        // value.
        if (item.endIconResId != -1) {
            binding.root.setEndIconColor(item.endIconColor)
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            if (!item.endIcon.isNullOrEmpty()) {
                binding.root.setEndIconColor(item.endIconColor)
            }
            binding.root.setEndIcon(item.endIcon)
        }
    }
}
