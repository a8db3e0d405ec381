/*
 * Binds an indexed radio row: the index, the title and subtitle (a resource id over literal text
 * when it is not -1) and the checked state. unbind removes the checked-change listener, so a
 * reused view no longer reports to its previous listener.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.IndexedRadioBinding

class IndexedRadioViewHolder(
    val binding: IndexedRadioBinding
) : BaseItemViewHolder<ListItem.IndexedRadioListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: ListItem.IndexedRadioListItem) {
        binding.root.run {
            setIndex(item.index)

            setTitleMode(item.titleMode)
            if (item.titleResId != -1) {
                setTitle(item.titleResId)
            } else {
                setTitle(item.title)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }

            isChecked = item.isChecked
        }
    }

}
