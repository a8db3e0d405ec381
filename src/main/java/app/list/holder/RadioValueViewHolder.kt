package app.list.holder

import android.view.View
import app.listitem.ListItem.RadioValueListItem
import app.ui.binding5.RadioValueItemBinding

class RadioValueViewHolder(val binding: RadioValueItemBinding) : BaseItemViewHolder<RadioValueListItem>(binding.root) {

    /**
     * The checked-change listener is cleared here so that a recycled row does not report changes
     * to the previous item's owner.
     */
    override fun unbind() {
        super.unbind()
        with(binding.root) {
            setOnCheckedChangeListener(null)
        }
    }

    /**
     * A resource id wins over the plain text when it is anything other than View.NO_ID; the same
     * rule holds for title, subtitle and end icon.
     */
    override fun bind(item: RadioValueListItem) {
        with(binding.root) {
            titleMode = item.titleMode
            if (item.titleResId != View.NO_ID) {
                title = item.titleResId
            } else {
                title = item.title
            }
            subtitleMode = item.subtitleMode
            if (item.subtitleResId != View.NO_ID) {
                subtitle = item.subtitleResId
            } else {
                subtitle = item.subtitle
            }
            endIconColor = item.endIconColor
            if (item.endIconResId != View.NO_ID) {
                endIcon = resources.getString(item.endIconResId)
            } else {
                endIcon = item.endIcon
            }
            value = item.value
            // The checked state is set last, after the value, and bind never installs a listener,
            // so this assignment cannot reach a stale callback.
            checked = item.checked
        }
    }

}
