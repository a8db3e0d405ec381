package hierarchy.adapter

import app.binding6.ListItemTextViewBinding

/**
 * A location without children that isn't the selected one: its name, indented like the selected
 * location's row ([TitleStateViewHolder]).
 */
open class DefaultViewHolder(protected val binding: ListItemTextViewBinding) : HierarchyViewHolder(binding.root) {

    init {
        binding.root.setMode(10)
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
