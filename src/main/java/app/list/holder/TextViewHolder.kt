/*
 * Binds a plain label row, showing the title string resource when titleResId is not -1 and the
 * item's own title otherwise.
 */
package app.list.holder

import app.listitem.ListItem.LabelListItem
import app.ui.binding5.ListItemTextBinding

class TextViewHolder(val binding: ListItemTextBinding) :
    BaseItemViewHolder<LabelListItem>(binding.root) {

    override fun bind(item: LabelListItem) {
        if (item.titleResId != -1) {
            binding.root.setText(item.titleResId)
        } else {
            binding.root.setText(item.title)
        }
    }
}
