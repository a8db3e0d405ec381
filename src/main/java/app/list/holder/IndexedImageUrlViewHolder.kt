/*
 * Binds an indexed row that loads an image from a URL, with a title, an index and an optional end
 * icon.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.IndexedImageUrlListItem
import app.ui.binding5.IndexedImageUrlItemBinding

class IndexedImageUrlViewHolder(private val binding: IndexedImageUrlItemBinding) : BaseItemViewHolder<IndexedImageUrlListItem>(binding.root) {

    override fun bind(item: IndexedImageUrlListItem) {
        // A null imageUrl is passed as an empty string, because bindItem receives a non-null
        // value.
        binding.root.bindItem(item.imageUrl.orEmpty(), item.title, item.titleMode)
        binding.root.setIndex(item.index)
        binding.root.setEndIconColor(item.endIconColor)
        // View.NO_ID gives a null end icon; any other id is resolved to a string.
        binding.root.setEndIcon(if (item.endIconResId == View.NO_ID) null else binding.root.context.getString(item.endIconResId))
    }
}
