/*
 * Binds a font size item with an auto option, setting its label, label icon, icon color and the
 * size options together with the current selection. The root view's size callback is wired once in
 * init and forwards to the public fontSizeChangedListener, which the owner assigns. unbind clears
 * that listener so a recycled row reports nothing to a previous owner.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.FontSizeAutoItemBinding
import com.zenbefen.android.model.core.enums.FontSize
import app.assets.IconLabelFormatter

class FontSizeAutoViewHolder(private val binding: FontSizeAutoItemBinding) : BaseItemViewHolder<ListItem.FontSizeWithAutoSliderItem>(binding.root)
{

    var fontSizeChangedListener: ((View, FontSize) -> Unit)? = null

    init {
        // The lambda reads the property when the event fires, so assigning a new listener needs no
        // re-registration.
        binding.root.onFontSizeChangedListener = { view, value ->
            fontSizeChangedListener?.invoke(view, value)
        }
    }

    override fun unbind() {
        super.unbind()
        fontSizeChangedListener = null
    }

    override fun bind(item: ListItem.FontSizeWithAutoSliderItem) {
        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        if (item.labelResId == -1) binding.root.setLabel(item.label)
        else binding.root.setLabel(item.labelResId)

        binding.root.setLabelIconColor(item.labelIconColor)

        // A labelIconResId of -1 selects the string icon, decoded first; otherwise the resource id
        // is passed on.
        if (item.labelIconResId == -1) binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded((item.labelIcon)))
        else binding.root.setLabelIconResId(item.labelIconResId)

        binding.root.setSizeOptions(item.fontSizes, item.selection)
    }

}
