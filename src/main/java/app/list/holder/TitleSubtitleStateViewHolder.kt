/*
 * Binds a title, subtitle and state line from an item onto one view. For each line it applies the
 * line's mode first and then its text. The text comes from a resource id when that id is not -1,
 * or from the plain string otherwise.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.TitleSubtitleStateItemBinding

internal class TitleSubtitleStateViewHolder(private val binding: TitleSubtitleStateItemBinding)
    : BaseItemViewHolder<ListItem.TitleSubtitleStateListItem>(binding.root) {

    override fun bind(item: ListItem.TitleSubtitleStateListItem) {
        with (binding.root) {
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

            setStateMode(item.stateMode)
            if (item.stateResId != -1) {
                setState(item.stateResId)
            } else {
                setState(item.state)
            }
        }
    }

}
