/*
 * Binds a radio row with a title, a subtitle, an optional icon and a checked state. unbind removes
 * the checked-change listener, so a recycled row keeps none from its last use.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.RadioItemBinding

class RadioViewHolder(
    val binding: RadioItemBinding
) : BaseItemViewHolder<ListItem.RadioListItem>(binding.root) {
    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ListItem.RadioListItem) {
        with(binding.root) {
            setTitleMode(item.titleMode)
            // A titleResId or subtitleResId of -1 means the matching plain text field is used
            // instead.
            if (item.titleResId != -1) {
                setTitle(item.titleResId)
            } else {
                setTitle(item.title)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
            // An icon-font glyph beside the title: rightIcon = 1 puts it at the end.
            setIcon(item.iconResId, item.icon, item.rightIcon == 1)
            isChecked = item.isChecked
        }
    }
}
