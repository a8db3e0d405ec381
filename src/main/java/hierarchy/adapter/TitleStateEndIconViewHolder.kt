/*
 * Row holder that sets title mode, state mode, a no-data state and an end icon once at creation.
 * On each bind it shows the node's name as the title.
 */
package hierarchy.adapter

import cc.zenbefen.theme.list.getStartResId
import app.binding6.TitleStateEndItemBinding
import resources.ItemState

class TitleStateEndIconViewHolder(private val binding: TitleStateEndItemBinding) :
    HierarchyViewHolder(binding.root) {
    init {
        binding.root.setTitleMode(10)
        binding.root.setState(ItemState.NO_DATA)
        binding.root.setStateMode(24)
        binding.root.setEndIconColor(1)
        binding.root.setEndIcon(getStartResId())
        // Doubles the start padding, so 16 becomes 32, and keeps the other sides. This runs only
        // once per holder, so recycling does not double it again.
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
