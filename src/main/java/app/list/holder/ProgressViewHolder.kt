/*
 * Binds a progress row: title, label with icon, and the progress bar's color, maximum and value.
 * The title is picked in order: a resource id with the item's mode, then the empty-title resource
 * when the text is empty, then the text with its link options.
 */
package app.list.holder

import android.text.TextUtils
import app.listitem.ListItem
import app.ui.binding5.ProgressItemBinding
import app.assets.IconLabelFormatter

class ProgressViewHolder(private val binding: ProgressItemBinding) :
        BaseItemViewHolder<ListItem.ProgressListItem>(binding.root)
{

    override fun bind(item: ListItem.ProgressListItem) {
        // Example: titleResId -1 with title "" skips this branch and takes the empty-title one.
        if (item.titleResId != -1) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            // title mode used when there is no title text
            binding.root.setTitleMode(13)
            binding.root.setTitle(item.emptyTitleResId)
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitleInternal(item.title, item.linkify, item.linksClickable)
        }

        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        binding.root.setLabelIconColor(item.labelIconColor)

        // Both branches end in a string: a resource id is first resolved with getString.
        if (item.labelIconResId == -1) binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        else binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))

        binding.root.setProgressColor(item.progressColor)
        binding.root.setProgressMax(item.progressMax)
        binding.root.setProgressValue(item.progressValue)
    }

}
