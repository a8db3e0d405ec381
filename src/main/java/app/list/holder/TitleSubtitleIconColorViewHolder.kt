/*
 * Binds a row with title, subtitle, icon and color, and reports taps on the icon and color areas.
 * bind saves the item's click ids in iconValue and colorValue, and the handlers registered once in
 * init pass those ids on, so each tap reports the id of the item bound at that moment. unbind
 * clears both listeners.
 */
package app.list.holder

import android.view.View

import app.listitem.ListItem
import app.ui.binding5.TitleSubtitleIconColorItemBinding

class TitleSubtitleIconColorViewHolder(private val binding: TitleSubtitleIconColorItemBinding) : BaseItemViewHolder<ListItem.TitleSubtitleIconColorItem>(binding.root) {

    /**
     * Both ids start at 0, so a tap before the first bind reports 0.
     */
    private var iconValue: Int = 0
    private var colorValue: Int = 0

    init {
        binding.root.onIconClickListener = View.OnClickListener {
            iconClickListener?.invoke(iconValue)
        }
        binding.root.onColorClickListener = View.OnClickListener {
            colorClickListener?.invoke(colorValue)
        }
    }

    var iconClickListener: ((Int) -> Unit)? = null
    var colorClickListener: ((Int) -> Unit)? = null

    override fun unbind() {
        super.unbind()

        iconClickListener = null
        colorClickListener = null
    }

    override fun bind(item: ListItem.TitleSubtitleIconColorItem) {

        // The ids are saved before the views change, so handlers always read the current item's
        // values.
        iconValue = item.iconClickId
        colorValue = item.colorClickId

        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) binding.root.setTitle(item.titleResId)
        else binding.root.setTitle(item.title)

        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) binding.root.setSubtitle(item.subtitleResId)
        else binding.root.setSubtitle(item.subtitle)

        binding.root.setIcon(item.icon)
        binding.root.setColor(item.color)
    }

}
