package hierarchy.adapter

import app.binding6.ListItemTextViewBinding
import cc.zenbefen.theme.list.getStartResId

/**
 * A location with children that isn't the selected one: its name and the arrow that opens its
 * children, indented like [TitleStateEndIconViewHolder].
 */
class ParentViewHolder(private val binding: ListItemTextViewBinding) : HierarchyViewHolder(binding.root) {

    init {
        binding.root.setMode(10)
        binding.root.setEndIconColor(1)
        binding.root.setEndIcon(getStartResId())
        binding.root.setPaddingRelative(
            binding.root.paddingStart * 2,
            binding.root.paddingTop,
            binding.root.paddingEnd,
            binding.root.paddingBottom
        )
    }

    override fun bind(dto: Hierarchy) {
        binding.root.text = dto.name
    }
}
