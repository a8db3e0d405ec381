/*
 * Shows an automation wait step as a draggable, clickable row. Static icons and the click handler
 * are set once in init. bind stores the action id for clicks, the swipe permission and the
 * formatted wait text. The TouchViewHolder callbacks hide the row's action while it is being
 * dragged and show it again when the drag ends.
 */
package app.list.holder

import app.listitem.ListItem
import app.resources5.StringIds
import app.ui.binding5.AutomationWaitActionBinding
import app.util.TimeFormats
import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.core.automation.WaitActionType
import ui.touch.TouchViewHolder

internal class WaitActionViewHolder(private val binding: AutomationWaitActionBinding)
    : BaseClickableViewHolder<ListItem.AutomationWaitActionListItem>(binding.root), TouchViewHolder {

    /**
     * Copied from item.isSelectable on every bind and returned by isSwipeable.
     */
    private var enabled = true

    init {
        binding.root.apply {
            setMode(10)
            setStartIconColor(2)
            setStartIcon(resources.getString(StringIds.ICON_CLOCK_OUTLINED))

            setEndIconColor(1)
            setEndIcon(resources.getString(getStartResId()))

            // The inherited clickHandler is stable and looks up itemId at click time, so
            // registering it before any bind is fine.
            onActionClickListener = clickHandler
        }
    }

    override fun onItemSelected() {
        binding.root.hideAction()
    }

    override fun onItemClear() {
        binding.root.showAction()
    }

    override fun onItemSwiped() {
        /* do nothing */
    }

    override fun isSwipeable(): Boolean {
        return enabled
    }

    override fun bind(item: ListItem.AutomationWaitActionListItem) {
        enabled = item.isSelectable

        // Written directly to the inherited field; this is the id a click reports.
        itemId = item.actionId
        with (binding.root) {
            setActionVisible(item.isActionVisible)

            val text =
                if (item.waitType == WaitActionType.TIME) {
                    resources.getString(StringIds.FORMAT_WAIT_TIME, TimeFormats.formatTimeSpan(java.time.LocalTime.ofSecondOfDay(item.time), context))
                } else {
                    resources.getString(StringIds.FORMAT_WAIT_DURATION, TimeFormats.formatTimeOptional(java.time.LocalTime.ofSecondOfDay(item.time), true))
                }
            setText(text)
        }
    }

}
