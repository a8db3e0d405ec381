/*
 * Binds a titled row with a color swatch and a visibility switch, and relays events from both
 * controls. The listeners on the root view are installed once in init. They forward to the
 * holder's nullable callbacks, which the owner assigns and unbind clears.
 */
package app.list.holder

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleColorVisibilitySwitchLayout
import app.listitem.ListItem.TitleColorVisibilitySwitchListItem
import app.ui.binding5.ListItemTitleColorVisibilitySwitchBinding

class TitleColorVisibilitySwitchViewHolder(val binding: ListItemTitleColorVisibilitySwitchBinding) :
    BaseItemViewHolder<TitleColorVisibilitySwitchListItem>(binding.root) {

    /**
     * Holds the bound item's id so that switch events report which row changed; it is updated on
     * every bind.
     */
    private var colorIndex = 0
    var checkedChangedListener: ((Int, Boolean) -> Unit)? = null
    var colorClickListener: ((Int) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        checkedChangedListener = null
        colorClickListener = null
    }

    override fun bind(item: TitleColorVisibilitySwitchListItem) {
        colorIndex = item.id
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        binding.root.setColorItem(item.color, item.colorClickId)
        binding.root.setChecked(item.isChecked)
    }

    init {
        // Reads colorIndex when the event fires, so the switch reports the item bound at that
        // moment.
        binding.root.onCheckedChangedListener = { _: ZenbefenListItemTitleColorVisibilitySwitchLayout, checked: Boolean ->
            checkedChangedListener?.invoke(colorIndex, checked)
            Unit
        }
        binding.root.colorClickListener = { id: Int ->
            colorClickListener?.invoke(id)
            Unit
        }
    }
}
