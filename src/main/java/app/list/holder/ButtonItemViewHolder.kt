package app.list.holder

import app.listitem.ListItem.ButtonListItem
import app.ui.binding5.ListItemTextViewBinding

/** A button row (the automation editor's Add action): its icon and title on a text row; the row's click is its tap. */
class ButtonItemViewHolder(val binding: ListItemTextViewBinding) : BaseItemViewHolder<ButtonListItem>(binding.root) {

    override fun bind(item: ButtonListItem) {
        binding.root.setMode(item.titleMode)
        if (item.titleResId != -1) binding.root.setText(item.titleResId) else binding.root.text = item.title
        binding.root.setStartIconColor(item.iconColor)
        binding.root.setStartIcon(if (item.iconResId != -1) binding.root.resources.getString(item.iconResId) else item.icon)
    }
}
