/*
 * Binds a title row with a visibility switch and reports each toggle as the item's id plus the new
 * checked state. The listener installed in init reads position and checkedListener when the switch
 * changes, so the values set by the current bind are the ones reported.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.TitleVisibilitySwitchItemBinding

class TitleVisibilityViewHolder(
    private val binding: TitleVisibilitySwitchItemBinding
) : BaseItemViewHolder<ListItem.TitleVisibilitySwitchListItem>(binding.root) {

    init {
        binding.root.onCheckedChangedListener = { _, checked ->
            checkedListener?.invoke(position, checked)
        }
    }

    /**
     * Stores item.id, not the adapter position; it is 0 before the first bind.
     */
    private var position = 0

    var checkedListener: ((Int, Boolean) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        checkedListener = null
    }

    override fun bind(item: ListItem.TitleVisibilitySwitchListItem) {
        this.position = item.id
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        binding.root.isChecked = item.checked
    }
}
