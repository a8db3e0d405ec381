/*
 * Binds a small-space item to its row; bind does nothing, so the layout shows unchanged.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.SimpleItemBinding

internal class EmptyViewHolder(private val binding: SimpleItemBinding)
    : BaseItemViewHolder<ListItem.SmallSpaceListItem>(binding.root) {

    override fun bind(item: ListItem.SmallSpaceListItem) {

    }

}
