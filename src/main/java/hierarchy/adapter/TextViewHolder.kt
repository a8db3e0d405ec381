/*
 * Shows a hierarchy entry's name as text; the adapter uses it for the header row when that entry
 * is not selected.
 */
package hierarchy.adapter

import android.annotation.SuppressLint
import app.binding6.ListItemTextViewBinding

@SuppressLint("ClickableViewAccessibility")
class TextViewHolder(private val binding: ListItemTextViewBinding) : HierarchyViewHolder(binding.root) {
    init {
        binding.root.setMode(10)
    }

    override fun bind(dto: Hierarchy) {
        binding.root.setText(dto.name)
    }
}
