/*
 * Binds an automation notification-action item into a row whose notificationBlock shows an icon, a
 * label and a recipient count. As in the forward-action row, constant styling is applied once in
 * init, and bind only sets values that change per item. Swiping follows the item's isSelectable
 * flag. Selecting the row hides its action until the touch is cleared.
 */
package app.list.holder

import app.listitem.ListItem
import app.resources5.PluralIds
import app.resources5.StringIds
import app.ui.binding5.AutomationNotificationActionBinding
import cc.zenbefen.theme.list.getStartResId
import ui.touch.TouchViewHolder

class AutomationNotificationActionViewHolder(
    private val binding: AutomationNotificationActionBinding
) : BaseClickableViewHolder<ListItem.AutomationNotificationActionListItem>(binding.root), TouchViewHolder {

    private var swipeable: Boolean = true

    init {
        with(binding.root.notificationBlock) {
            setTitleMode(10)
            setLabelIconColor(2)
            setEndIconColor(1)
            setEndIcon(resources.getString(getStartResId()))
        }

        binding.root.onActionClickListener = clickHandler
    }

    override fun bind(item: ListItem.AutomationNotificationActionListItem) {
        swipeable = item.isSelectable
        setItemId(item.actionId)

        binding.root.actionVisible = item.isActionVisible

        with(binding.root.notificationBlock) {
            // The icon and the label both test notificationType == 0. Type 0 gets the first pair,
            // and any other value, such as 1 or 2, gets the same second pair.
            setLabelIconResId(
                if (item.notificationType == 0) {
                    StringIds.notificationIconFirst
                } else {
                    StringIds.notificationIconSecond
                }
            )
            setLabel(
                if (item.notificationType == 0) {
                    StringIds.notificationLabelFirst
                } else {
                    StringIds.notificationLabelSecond
                }
            )
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. A count of 3 therefore picks the form for 3 and also fills 3 into it.
            setTitle(
                resources.getQuantityString(
                    PluralIds.recipients,
                    item.recipientsCount,
                    item.recipientsCount
                )
            )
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
