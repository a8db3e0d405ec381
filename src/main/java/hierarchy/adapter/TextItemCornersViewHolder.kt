/*
 * Row holder that sets its view's mode, start icon, icon colour and corner mode once at creation.
 * It extends the plain RecyclerView holder and has no bind.
 */
package hierarchy.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.list.getEndResId
import app.binding6.ListItemTextBinding

@SuppressLint("ClickableViewAccessibility")
class TextItemCornersViewHolder(private val binding: ListItemTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setMode(12)
        binding.root.setStartIconColor(1)
        binding.root.setStartIcon(getEndResId())
        binding.root.setCornersMode(4)
    }
}
