/*
 * Binds a space item to its row; bind leaves the plain layout untouched.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.PlainItemBinding

internal class PlaceholderViewHolder(private val binding: PlainItemBinding)
    : BaseItemViewHolder<ListItem.SpaceListItem>(binding.root) {

    override fun bind(item: ListItem.SpaceListItem) {

    }

}
