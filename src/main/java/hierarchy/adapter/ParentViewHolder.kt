package hierarchy.adapter

import app.binding6.ListItemTextViewBinding
import cc.zenbefen.theme.list.getStartResId

/**
 * A location with children that isn't the selected one: a [DefaultViewHolder] row with the arrow
 * that opens its children, indented like [TitleStateEndIconViewHolder].
 */
class ParentViewHolder(binding: ListItemTextViewBinding) : DefaultViewHolder(binding) {

    init {
        binding.root.setEndIconColor(1)
        binding.root.setEndIcon(getStartResId())
    }
}
