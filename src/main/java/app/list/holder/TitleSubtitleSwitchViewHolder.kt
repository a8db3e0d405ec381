/*
 * Binds a row with a title, a subtitle and a switch: each text uses a resource id when it is not
 * -1, otherwise the literal text. A literal subtitle is set through setSubtitleWithLinks using
 * linksClickable. The checked state comes from isChecked, and unbind removes the checked-change
 * listener.
 */
package app.list.holder

import app.ui.binding5.TitleSubtitleSwitchItemBinding
import app.listitem.ListItem

class TitleSubtitleSwitchViewHolder(val binding: TitleSubtitleSwitchItemBinding)
    : BaseItemViewHolder<ListItem.SwitchListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ListItem.SwitchListItem) {
        val view = binding.root
        view.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            view.setTitle(item.titleResId)
        } else {
            view.setTitle(item.title)
        }
        view.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            view.setSubtitle(item.subtitleResId)
        } else {
            view.setSubtitleWithLinks(item.subtitle, item.linksClickable)
        }
        view.setChecked(item.isChecked)
    }

}
