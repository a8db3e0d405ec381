/*
 * Binds a title with two color swatches, each paired with its own click id. Swatch clicks are
 * forwarded through colorClickListener, which unbind clears.
 */
package app.list.holder

import app.listitem.ListItem.TitleTwoColorsListItem
import app.ui.binding5.ListItemTitleTwoColorsBinding

class TitleTwoColorsViewHolder(val binding: ListItemTitleTwoColorsBinding) :
    BaseItemViewHolder<TitleTwoColorsListItem>(binding.root) {

    var colorClickListener: ((Int) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        colorClickListener = null
    }

    override fun bind(item: TitleTwoColorsListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId == -1) {
            binding.root.setTitle(item.title)
        } else {
            binding.root.setTitle(item.titleResId)
        }
        binding.root.setColors(
            item.color1,
            item.color1ClickId,
            item.color2,
            item.color2ClickId
        )
    }

    init {
        // The view may report a null id; those clicks are dropped instead of being forwarded.
        binding.root.colorClickListener = { id: Int? ->
            if (id != null) colorClickListener?.invoke(id)
        }
    }
}
