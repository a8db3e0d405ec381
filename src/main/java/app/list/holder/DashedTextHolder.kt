/*
 * Fills a dashed-text row from a DashedTextListItem: title, start and end icons with their colors,
 * and the stroke color. Each text or icon comes from a resource id when that id is not -1,
 * otherwise from the item's plain value.
 */
package app.list.holder

import android.text.TextUtils
import app.ui.binding5.ListItemDashedTextViewBinding
import app.listitem.ListItem.DashedTextListItem

class DashedTextHolder(private val binding: ListItemDashedTextViewBinding) :
    BaseItemViewHolder<DashedTextListItem>(binding.root) {

    override fun bind(item: DashedTextListItem) {
        if (item.titleResId != -1) {
            binding.root.setMode(item.titleMode)
            binding.root.setText(item.titleResId)
        } else {
            // With no title resource and an empty or null title, the view is put in the fixed mode
            // 13 and shows the empty-title resource if one is given, else blank text, so a
            // recycled row keeps no earlier title.
            if (TextUtils.isEmpty(item.title)) {
                binding.root.setMode(13)

                if (item.emptyTitleResId != -1) {
                    binding.root.setText(item.emptyTitleResId)
                } else {
                    binding.root.setText("")
                }
            } else {
                binding.root.setMode(item.titleMode)
                binding.root.setText(item.title)
            }
        }

        binding.root.setStartIconColor(item.iconColor)

        if (item.iconResId != -1) {
            // Icon resources are read as strings here, so both branches hand setStartIcon and
            // setEndIcon the same kind of value.
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }

        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }

        binding.root.setStrokeColor(item.strokeColor)
    }
}
