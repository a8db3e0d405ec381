/*
 * Shows a single coloured icon, with the corners mode fixed once in init. An iconResId other than
 * -1 takes priority. Otherwise the icon string goes through IconLabelFormatter.decodeIfEncoded
 * before it is shown.
 */
package app.list.holder

import app.assets.IconLabelFormatter
import app.listitem.ListItem
import app.ui.binding5.IconItemBinding

class ListItemViewHolder(
    private val binding: IconItemBinding
) : BaseItemViewHolder<ListItem.IconListItem>(binding.root) {

    init {
        binding.root.setCornersMode(4)
    }

    override fun bind(item: ListItem.IconListItem) {
        if (item.iconResId != -1) {
            binding.iconView.setText(item.iconResId)
        } else {
            binding.iconView.text = IconLabelFormatter.decodeIfEncoded(item.icon)
        }
        binding.iconView.setColor(item.iconColor)
    }
}
