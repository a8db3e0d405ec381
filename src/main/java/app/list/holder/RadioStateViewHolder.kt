/*
 * Binds a radio row's title, subtitle and state, each with its mode and with a resource id unless
 * that id is -1, then applies the checked flag. unbind removes the checked-change listener so a
 * recycled row does not call the previous owner's handler.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.RadioStateItemBinding

class RadioStateViewHolder(val binding: RadioStateItemBinding) : BaseItemViewHolder<ListItem.RadioStateListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ListItem.RadioStateListItem) {
        val layout = binding.root
        layout.setTitleMode(item.titleMode)
        if (item.titleResId != -1) layout.setTitle(item.titleResId)
        else layout.setTitle(item.title)
        layout.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) layout.setSubtitle(item.subtitleResId)
        else layout.setSubtitle(item.subtitle)
        binding.root.setStateMode(item.stateMode)
        if (item.stateResId != -1) binding.root.setState(item.stateResId)
        else binding.root.setState(item.state)
        layout.isChecked = item.isChecked
    }

}
