/*
 * Binds a radio row with a color swatch. The title and subtitle come from a resource when its id
 * is set and from plain text otherwise; the color and checked state follow.
 */
package app.list.holder

import app.listitem.ListItem.RadioColorListItem
import app.ui.binding5.RadioColorItemBinding

class RadioColorViewHolder(val binding: RadioColorItemBinding) :
    BaseItemViewHolder<RadioColorListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: RadioColorListItem) {
        binding.root.setTitleMode(item.titleMode)
        // The test is inverted compared with the subtitle below: -1 means there is no resource, so
        // the plain title is used.
        if (item.titleResId == -1) {
            binding.root.setTitle(item.title)
        } else {
            binding.root.setTitle(item.titleResId)
        }
        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }
        binding.root.setColor(item.color)
        binding.root.setChecked(item.isChecked)
    }
}
