/*
 * Binds an icon-and-state item to a chip row: the icon comes from a resource id or a decoded label
 * string, and the state chip is shown only when there is state text. The ChipStyler wrapping the
 * state view is built once and reused to apply each item's state mode.
 */
package app.list.holder

import android.view.View
import cc.zenbefen.theme.list.ChipStyler
import app.listitem.ListItem
import app.ui.binding5.IconChipItemBinding
import app.assets.IconLabelFormatter

class ChipViewHolder(private val binding: IconChipItemBinding) : BaseItemViewHolder<ListItem.IconStateListItem>(binding.root) {

    init {
        binding.root.setCornersMode(4)
    }

    private val stateChip = ChipStyler(binding.state)

    override fun bind(item: ListItem.IconStateListItem) {

        // An iconResId of -1 means the string icon is used, after passing through decodeIfEncoded.
        if (item.iconResId == -1) binding.iconView.setText(IconLabelFormatter.decodeIfEncoded((item.icon)))
        else binding.iconView.setText(item.iconResId)

        binding.iconView.setColor(item.iconColor)

        // Either a resource id or non-empty text shows the chip; with neither, it is hidden with
        // GONE.
        if ((item.stateResId != -1) || !item.state.isNullOrEmpty()) {
            binding.state.visibility = View.VISIBLE

            stateChip.setMode(item.stateMode)
            if (item.stateResId == -1) binding.state.text = item.state
            else binding.state.setText(item.stateResId)
        } else {
            binding.state.visibility = View.GONE
        }
    }

}
