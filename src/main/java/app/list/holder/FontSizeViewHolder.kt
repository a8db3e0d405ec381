/*
 * Binds a font size slider item, setting its label, label icon, icon color and the size list with
 * the current selection. The root view's callback is registered once in init and forwards each
 * change to fontSizeChangedListener, which the owner sets and unbind clears, so a recycled row
 * never calls an earlier owner.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.FontSizeItemBinding
import com.zenbefen.android.model.core.enums.FontSize
import app.assets.IconLabelFormatter

class FontSizeViewHolder(private val binding: FontSizeItemBinding) :
        BaseItemViewHolder<ListItem.FontSizeSliderListItem>(binding.root)
{

    var fontSizeChangedListener: ((View, FontSize) -> Unit)? = null

    init {
        // The property is read at event time, so replacing the listener takes effect without
        // registering again.
        binding.root.onFontSizeChangedListener = { view, value ->
            fontSizeChangedListener?.invoke(view, value)
        }
    }

    override fun unbind() {
        super.unbind()
        fontSizeChangedListener = null
    }

    override fun bind(item: ListItem.FontSizeSliderListItem) {
        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        binding.root.setLabelIconColor(item.labelIconColor)

        // -1 selects the decoded string icon instead of the icon resource.
        if (item.labelIconResId == -1) binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded((item.labelIcon)))
        else binding.root.setLabelIconResId(item.labelIconResId)

        binding.root.bindSizes(item.fontSizes, item.selection)
    }

}
