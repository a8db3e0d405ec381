/*
 * Binds an action row that has a check control. The title, subtitle and end icon each prefer a
 * resource id over the item's own value, with -1 meaning no resource. The checked state, start
 * padding and custom check button are applied after them.
 */
package app.list.holder

import app.listitem.ListItem.ActionListItem
import app.ui.binding5.CheckItemBinding

class CheckLayoutViewHolder(val binding: CheckItemBinding) :
    BaseItemViewHolder<ActionListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ActionListItem) {
        binding.root.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setSubtitleMode(item.subtitleMode)

        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            // The icon resource is resolved through getString, so setEndIcon receives text, not a
            // drawable.
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }

        binding.root.setChecked(item.checked)

        binding.root.setStartPadding(item.paddingStart)

        // Passed through unchanged, so the view decides what a given resource id means.
        binding.root.setCustomCheckButtonResId(item.customCheckButtonResId)
    }
}
