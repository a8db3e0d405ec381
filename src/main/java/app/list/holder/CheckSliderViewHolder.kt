/*
 * Binds a list item that combines a checkbox with a slider, and forwards slider moves to
 * sliderListener as a Double. The slider callback is installed once in init and reads
 * sliderListener when it fires, so the owner can assign or clear the listener at any time. unbind
 * drops both that listener and the checked-change listener, so a recycled row keeps no callback
 * from its last use.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.CheckSliderItemBinding

class CheckSliderViewHolder(
    val binding: CheckSliderItemBinding
) : BaseItemViewHolder<ListItem.SliderCheckListItem>(binding.root) {

    var sliderListener: ((View, Double) -> Unit)? = null

    init {
        binding.root.setOnSliderChangeListener { v, value ->
            sliderListener?.invoke(v, value.toDouble())
        }
    }

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
        sliderListener = null
    }

    override fun bind(item: ListItem.SliderCheckListItem) {
        with(binding.root) {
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
            // Missing bounds fall back to a range of 0 to 100. A missing value starts at min, or
            // at 0 if min is also null; e.g. min 10 with a null value gives 10. A null step is
            // passed through as null.
            configure(
                item.min ?: 0.0,
                item.max ?: 100.0,
                item.step?.toFloat(),
                item.value ?: item.min ?: 0.0,
                item.format,
                item.unit
            )
            isChecked = item.checked
        }
    }

    companion object
}
