/*
 * Binds a color ramp row: a title, then either a gradient or a single color.
 */
package app.list.holder

import app.listitem.ListItem.ColorRampListItem
import app.ui.binding5.ColorRampItemBinding
import app.util.isIntArrayNullOrEmpty

class ColorRampViewHolder(val binding: ColorRampItemBinding) :
    BaseItemViewHolder<ColorRampListItem>(binding.root) {

    override fun bind(item: ColorRampListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        // A gradient is used only with at least two values; null, empty or one-element arrays fall
        // back to item.color, so an array of size 1 shows the plain color.
        if (item.gradient.isIntArrayNullOrEmpty || item.gradient!!.size < 2) {
            binding.root.setColor(item.color)
        } else {
            binding.root.setGradient(item.gradient!!)
        }

    }
}
