/*
 * Binds a value-check list item: title and subtitle each take a resource id when it is not -1,
 * otherwise the literal text. The end icon follows the same rule, with its id looked up as a
 * string resource. The value text and the check mark are set separately, and unbind detaches the
 * root's checked-change listener.
 */
package app.list.holder

import app.ui.binding5.CheckValueItemBinding
import app.listitem.ListItem

class CheckValueViewHolder(val binding: CheckValueItemBinding) : BaseItemViewHolder<ListItem.ValueCheckListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.onCheckedChangeListener = null
    }

    override fun bind(item: ListItem.ValueCheckListItem) {
        val view = binding.root
        view.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            view.setTitle(item.titleResId)
        } else {
            view.setTitle(item.title)
        }
        view.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            view.setSubtitle(item.subtitleResId)
        } else {
            view.setSubtitle(item.subtitle)
        }
        binding.root.setEndIconColor(item.endIconColor)
        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
        binding.root.setValue(item.value)
        // The checked state comes from isChecked, not from value.
        view.setChecked(item.isChecked)
    }

}
