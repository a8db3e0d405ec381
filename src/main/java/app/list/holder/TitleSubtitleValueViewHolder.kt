package app.list.holder

import android.view.View
import app.listitem.ListItem.TitleSubtitleValueListItem
import app.ui.binding5.TitleSubtitleValueItemBinding

class TitleSubtitleValueViewHolder(private val binding: TitleSubtitleValueItemBinding) : BaseItemViewHolder<TitleSubtitleValueListItem>(binding.root) {

    /**
     * Each mode is set before its text, and a resource id other than View.NO_ID takes priority
     * over the plain string.
     */
    override fun bind(item: TitleSubtitleValueListItem) {
        binding.root.titleMode = item.titleMode
        if (item.titleResId != View.NO_ID) {
            binding.root.title = item.titleResId
        } else {
            binding.root.title = item.title
        }

        binding.root.subtitleMode = item.subtitleMode
        if (item.subtitleResId != View.NO_ID) {
            binding.root.subtitle = item.subtitleResId
        } else {
            binding.root.subtitle = item.subtitle
        }

        binding.root.value = item.value
    }

}
