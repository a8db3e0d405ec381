/*
 * Binds a switch row with title, subtitle, label, label icon, start icon and the switch state from
 * a BlockSwitchListItem. Owners attach a checked-change callback through setCheckListener, and
 * unbind clears it together with the row's click listener, so a recycled row does not report to a
 * previous owner. Each text slot prefers a resource id other than View.NO_ID over the raw value.
 * An empty title with no title id shows a placeholder and clears the subtitle.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.BlockSwitchListItem
import app.ui.binding5.ListItemBlockSwitchBinding
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.assets.IconLabelFormatter

class BlockSwitchViewHolder(private val binding: ListItemBlockSwitchBinding) : BaseItemViewHolder<BlockSwitchListItem>(binding.root) {

    /**
     * Clears both listeners on the root view once the holder is unbound, so the next item must
     * attach its own.
     */
    override fun unbind() {
        super.unbind()
        with(binding.root) {
            setOnClickListener(null)
            onCheckedChangeListener = null
        }
    }

    /**
     * A null listener detaches the current callback.
     */
    fun setCheckListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        with(binding.root) {
            onCheckedChangeListener = listener
        }
    }

    override fun bind(item: BlockSwitchListItem) {
        var isEmptyTitle = false
        with(binding.root) {
            if (item.titleResId != View.NO_ID) {
                setTitleMode(item.titleMode)
                setTitle(item.titleResId)
            } else if (item.title.isNullOrEmpty()) {
                // Title mode used for the placeholder when no title is set
                setTitleMode(13)
                if (item.emptyTitleResId != View.NO_ID) {
                    setTitle(item.emptyTitleResId)
                } else {
                    setTitle("")
                }

                isEmptyTitle = true
            } else {
                setTitleMode(item.titleMode)
                // Unlike the state rows, raw title and subtitle text are set without linkify
                // options.
                setTitle(item.title)
            }

            // The subtitle mode is applied before the null check, so it is set even when the
            // placeholder path clears the subtitle.
            setSubtitleMode(item.subtitleMode)
            if (isEmptyTitle) {
                setSubtitle(null)
            } else if (item.subtitleResId != View.NO_ID) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }

            if (item.labelResId != View.NO_ID) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }
            setLabelIconColor(item.labelIconColor)
            if (item.labelIconResId != View.NO_ID) {
                setLabelIcon(resources.getString(item.labelIconResId))
            } else {
                setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
            }

            setStartIconColor(item.iconColor)
            if (item.iconResId != View.NO_ID) {
                setStartIcon(resources.getString(item.iconResId))
            } else {
                setStartIcon(item.icon)
            }

            // Sets both the checked state and whether the switch can be toggled on each bind, so
            // neither carries over from a recycled item.
            setChecked(item.isCheckedState)
            setSwitchEnabled(item.isSwitchEnabled)
        }
    }

}
