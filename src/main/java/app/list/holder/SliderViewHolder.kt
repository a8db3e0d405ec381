/*
 * Binds a labelled slider and relays each slider change to sliderListener as a Double. The relay
 * is set once in init and looks up sliderListener when it is called, so the listener may be
 * assigned after construction; unbind sets it to null.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.SliderItemBinding

class SliderViewHolder(
    private val binding: SliderItemBinding
) : BaseItemViewHolder<ListItem.SliderListItem>(binding.root) {

    var sliderListener: ((View, Double) -> Unit)? = null

    init {
        binding.root.setOnSliderChangeListener { view, value ->
            sliderListener?.invoke(view, value.toDouble())
        }
    }

    override fun unbind() {
        super.unbind()
        sliderListener = null
    }

    override fun bind(item: ListItem.SliderListItem) {
        with(binding.root) {
            if (item.labelResId != -1) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }
            // Uses the same defaults as the check slider: a range of 0 to 100 when the bounds are
            // null, and a value that falls back to min and then to 0. For example, a null min with
            // a null value gives 0.
            configure(
                item.min ?: 0.0,
                item.max ?: 100.0,
                item.step?.toFloat(),
                item.value ?: item.min ?: 0.0,
                item.format,
                item.unit
            )
        }
    }

    companion object
}
