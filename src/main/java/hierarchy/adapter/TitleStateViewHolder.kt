/*
 * Row holder that sets title mode, state mode and a no-data state once at creation. On each bind
 * it shows the node's name as the title.
 */
package hierarchy.adapter

import app.binding6.ListItemTitleStateBinding
import resources.ItemState

class TitleStateViewHolder(private val binding: ListItemTitleStateBinding) :
    HierarchyViewHolder(binding.root) {
    init {
        binding.root.setTitleMode(10)
        binding.root.setState(ItemState.NO_DATA)
        binding.root.setStateMode(24)
        // Doubles only the start padding, so 16 becomes 32. This runs once per holder, not on each
        // bind.
        binding.root.setPaddingRelative(
            binding.root.paddingStart * 2,
            binding.root.paddingTop,
            binding.root.paddingEnd,
            binding.root.paddingBottom
        )
    }

    override fun bind(dto: Hierarchy) {
        binding.root.setTitle(dto.name)
    }
}
