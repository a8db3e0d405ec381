/*
 * Binds a row with a title, a subtitle and a value from a TitleSubtitleValueListItem. Title and
 * subtitle each prefer a resource id other than View.NO_ID over their raw text.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.TitleSubtitleValueListItem
import app.ui.binding5.TitleSubtitleValueItemBinding

class TitleSubtitleValueViewHolder(private val binding: TitleSubtitleValueItemBinding) : BaseItemViewHolder<TitleSubtitleValueListItem>(binding.root) {

    override fun bind(item: TitleSubtitleValueListItem) {
        // The mode is applied before either title source, so it holds whether the text comes from
        // a resource or from a string.
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != View.NO_ID) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != View.NO_ID) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        // The value is set on every bind, so it never carries over from a recycled item.
        binding.root.setValue(item.value)
    }

}
