/*
 * Binds a title-and-state row: each part gets its mode first, then its text from a resource id, or
 * from the plain string when the id is -1.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.ListItemTitleStateBinding

class TitleStateViewHolder(private val binding: ListItemTitleStateBinding) : BaseItemViewHolder<ListItem.TitleStateListItem>(binding.root) {

    override fun bind(item: ListItem.TitleStateListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) binding.root.setTitle(item.titleResId)
        else binding.root.setTitle(item.title)

        binding.root.setStateMode(item.stateMode)
        if (item.stateResId != -1) binding.root.setState(item.stateResId)
        else binding.root.setState(item.state)
    }

}
