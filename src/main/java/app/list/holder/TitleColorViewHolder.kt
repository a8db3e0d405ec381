/*
 * Binds a titled color row. The title prefers a resource id over plain text.
 */
package app.list.holder

import app.listitem.ListItem.TitleColorListItem
import app.ui.binding5.ListItemTitleColorBinding
import app.util.isIntArrayNullOrEmpty

class TitleColorViewHolder(val binding: ListItemTitleColorBinding) :
    BaseItemViewHolder<TitleColorListItem>(binding.root) {

    override fun bind(item: TitleColorListItem) {
        binding.root.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        // Any non-empty array is passed on as a gradient, even one with a single value; only a
        // null or empty array falls back to the single color.
        if (item.gradient.isIntArrayNullOrEmpty) {
            binding.root.setColor(item.color)
        } else {
            binding.root.setGradient(item.gradient!!)
        }
    }
}
