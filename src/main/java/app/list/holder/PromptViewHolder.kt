package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.PlainTextBinding

/**
 * Shows a prompt's title as the row's only text, using the resource id unless it is -1, then the
 * plain string.
 */
class PromptViewHolder(private val binding: PlainTextBinding) : BaseItemViewHolder<ListItem.PromptListItem>(binding.root) {

    override fun bind(item: ListItem.PromptListItem) {

        if (item.titleResId != -1) binding.root.setText(item.titleResId)
        else binding.root.text = item.title

    }

}
