/*
 * Binds an automation forward-action item whose row nests a forwardBlock view for label, title and
 * subtitle. Styling that is the same for every item is applied to that block once in init: the
 * modes, the colours and the end icon resolved from getStartResId. bind then sets only per-item
 * text. Swiping is allowed only when the last bound item was selectable.
 */
package app.list.holder

import app.listitem.ListItem
import app.resources5.StringIds
import app.ui.binding5.AutomationForwardActionBinding
import cc.zenbefen.theme.list.getStartResId
import ui.touch.TouchViewHolder

class AutomationForwardActionViewHolder(
    private val binding: AutomationForwardActionBinding
) : BaseClickableViewHolder<ListItem.AutomationForwardActionListItem>(binding.root), TouchViewHolder {

    private var swipeable: Boolean = true

    init {
        with(binding.root.forwardBlock) {
            setTitleMode(10)
            setLabelIconColor(2)
            setEndIconColor(1)
            setEndIcon(resources.getString(getStartResId()))
        }

        binding.root.onActionClickListener = clickHandler
    }

    /**
     * isSelectable is stored first, so isSwipeable reflects the item currently shown.
     */
    override fun bind(item: ListItem.AutomationForwardActionListItem) {
        swipeable = item.isSelectable
        setItemId(item.actionId)

        binding.root.actionVisible = item.isActionVisible
        with(binding.root.forwardBlock) {
            setLabelIcon(item.deviceIcon)
            setLabel(item.deviceName)
            // Three format arguments fill the title in this order: trigger device name, trigger
            // data stream name, then the target data stream name.
            setTitle(
                resources.getString(
                    StringIds.forwardTitle,
                    item.triggerDeviceName,
                    item.triggerDataStreamName,
                    item.dataStreamName
                )
            )
            setSubtitleMode(item.subtitleMode)
            // -1 marks no subtitle resource, so the plain subtitle text is used instead.
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
        }
    }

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
}
