/*
 * Binds an indexed row with an icon, a title, an index number and an optional end icon from an
 * IndexedIconListItem.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.IndexedIconListItem
import app.ui.binding5.ListItemIndexedIconBinding

class IndexedIconViewHolder(private val binding: ListItemIndexedIconBinding) : BaseItemViewHolder<IndexedIconListItem>(binding.root) {

    override fun bind(item: IndexedIconListItem) {
        binding.root.setIconAndTitle(item.icon, item.title, item.titleMode)
        binding.root.setIndex(item.index)
        binding.root.setEndIconColor(item.endIconColor)
        // View.NO_ID passes null, which removes the end icon; any other id is resolved to its
        // string and used as the icon.
        binding.root.setEndIcon(if (item.endIconResId == View.NO_ID) null else binding.root.context.getString(item.endIconResId))
    }
}
