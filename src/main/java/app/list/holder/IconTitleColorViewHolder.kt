/*
 * Binds a row with a title, a subtitle, start and end icons and a colour swatch, and reports taps
 * on the swatch through colorListener. The swatch click is wired once in init to onColorClick,
 * which passes the id stored by the last bind. The callback therefore tells the owner which item's
 * colour was tapped. unbind clears colorListener.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.IconTitleSubtitleColorEndIconBinding

class IconTitleColorViewHolder(
    private val binding: IconTitleSubtitleColorEndIconBinding
) : BaseItemViewHolder<ListItem.IconTitleSubtitleColorListItem>(binding.root) {
    /**
     * Holds the item's colorClickId, not an adapter position; it is 0 until the first bind.
     */
    private var position = 0

    init {
        binding.root.onColorClickListener = View.OnClickListener { onColorClick(it) }
    }

    /**
     * Does nothing when colorListener is null; only the stored id is reported.
     */
    private fun onColorClick(view: View) {
        colorListener?.invoke(position)
    }

    var colorListener: ((Int) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        colorListener = null
    }

    override fun bind(item: ListItem.IconTitleSubtitleColorListItem) {
        this.position = item.colorClickId
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }
        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }
        binding.root.setColor(item.color)
        binding.root.setStartIconColor(item.iconColor)
        // For both icons, -1 means no resource, and the raw icon string is shown. Any other id is
        // first resolved to its string. Unlike the device-action row, the end icon colour is set
        // even when there is no end icon.
        if (item.iconResId != -1) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }
        binding.root.setEndIconColor(item.endIconColor)
        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
    }
}
