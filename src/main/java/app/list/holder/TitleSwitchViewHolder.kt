/*
 * Binds a title row with a switch whose checked state comes straight from the item. unbind removes
 * the checked-change listener, so the recycled row carries none from its previous item.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.TitleSwitchBinding

class TitleSwitchViewHolder(
    val binding: TitleSwitchBinding
) : BaseItemViewHolder<ListItem.TitleSwitchListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ListItem.TitleSwitchListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        binding.root.isChecked = item.checked
    }
}
