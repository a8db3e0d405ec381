/*
 * Binds a checkable color row. The title and subtitle each come from a string resource when its id
 * is not -1, and otherwise from the item's plain text; the color and checked state follow.
 */
package app.list.holder

import app.listitem.ListItem.ColorCheckListItem
import app.ui.binding5.CheckColorItemBinding

class CheckColorViewHolder(val binding: CheckColorItemBinding) :
    BaseItemViewHolder<ColorCheckListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        // Cleared so that later check changes on the recycled view reach no handler.
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ColorCheckListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }
        binding.root.setColor(item.color)
        binding.root.setChecked(item.isCheckedValue)
    }
}
