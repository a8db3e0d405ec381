/*
 * Row holder that sets mode, start icon and icon colour once at creation. On each bind it shows
 * the node's name as the row text.
 */
package hierarchy.adapter

import android.annotation.SuppressLint
import cc.zenbefen.theme.list.getEndResId
import app.binding6.ListItemTextViewBinding

@SuppressLint("ClickableViewAccessibility")
class TextItemViewHolder(private val binding: ListItemTextViewBinding) :
    HierarchyViewHolder(binding.root) {

    init {
        binding.root.setMode(13)
        binding.root.setStartIconColor(1)
        binding.root.setStartIcon(getEndResId())
    }

    override fun bind(dto: Hierarchy) {
        binding.root.text = dto.name
    }

}
