/*
 * Binds a radio row with title, subtitle, end icon, a value and a checked flag from a
 * RadioValueListItem. Each text slot prefers a resource id other than View.NO_ID and otherwise
 * uses the raw value. unbind removes the checked-change listener.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.RadioValueListItem
import app.ui.binding5.RadioValueItemBinding

class RadioValueViewHolder(val binding: RadioValueItemBinding) : BaseItemViewHolder<RadioValueListItem>(binding.root) {

    /**
     * Detaches the checked-change listener so a recycled row cannot report to a previous owner.
     */
    override fun unbind() {
        super.unbind()
        with(binding.root) {
            setOnCheckedChangeListener(null)
        }
    }

    override fun bind(item: RadioValueListItem) {
        with(binding.root) {
            // The title mode is applied before the title and holds for both the resource and the
            // raw text.
            setTitleMode(item.titleMode)
            if (item.titleResId != View.NO_ID) {
                setTitle(item.titleResId)
            } else {
                setTitle(item.title)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != View.NO_ID) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
            setEndIconColor(item.endIconColor)
            if (item.endIconResId != View.NO_ID) {
                setEndIcon(resources.getString(item.endIconResId))
            } else {
                setEndIcon(item.endIcon)
            }
            // The value and the checked flag are set on every bind, so neither carries over from a
            // recycled item.
            setValue(item.value)
            setChecked(item.checked)
        }
    }

}
