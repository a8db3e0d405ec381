/*
 * Binds a hierarchy entry's name as the title of a title-state list item, whose title mode, empty
 * state and state mode are fixed once at creation.
 */
package hierarchy.adapter

import android.annotation.SuppressLint
import app.binding6.ListItemTitleStateBinding
import resources.ItemState

@SuppressLint("ClickableViewAccessibility")
class HeadingTitleStateViewHolder(private val binding: ListItemTitleStateBinding) : HierarchyViewHolder(binding.root) {
    init {
        binding.root.setTitleMode(10)
        binding.root.setState(ItemState.Nothing)
        binding.root.setStateMode(24)
    }

    override fun bind(dto: Hierarchy) {
        binding.root.setTitle(dto.name)
    }
}
