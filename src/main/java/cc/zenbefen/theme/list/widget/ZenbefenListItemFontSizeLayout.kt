/*
 * Shows a labelled slider that steps through a caller-supplied list of FontSize values and reports
 * the one the user picks. bindSizes copies the list, maps slider positions 0..lastIndex onto its
 * indices, and sets the starting position and value text. onSliderChanged maps a user move back to
 * a FontSize, updates the text and calls onFontSizeChangedListener. The binding is created in
 * initViews, so bindSizes and the label setters need that to have run first.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import com.zenbefen.android.model.core.enums.FontSize
import com.google.android.material.slider.Slider
import app.ui.binding5.SliderTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemFontSizeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ZenbefenListItemLayout(context, attrs, ThemeAttrs.dividerItemStyle) {

    private lateinit var binding: SliderTextBinding

    /**
     * Color argument for the label's start icon, kept so icons set later use the last value given
     * to setLabelIconColor.
     */
    private var labelIconColor = 2

    var onFontSizeChangedListener: ((ZenbefenListItemFontSizeLayout, FontSize) -> Unit)? = null

    /**
     * Assigning this directly leaves the slider range as it was; only bindSizes matches the range
     * to the array.
     */
    var sizes: Array<FontSize> = emptyArray()

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = SliderTextBinding.inflate(LayoutInflater.from(context), this)
        binding.slider.addOnChangeListener(::onSliderChanged)
    }

    fun bindSizes(sizes: Array<FontSize>, targetSize: FontSize?) {
        this.sizes = sizes.copyOf()
        // Slider positions are indices into the sizes array
        binding.slider.apply {
            valueFrom = 0f
            valueTo = sizes.lastIndex.toFloat()
            stepSize = 1f
            // Falls back to position 0 when targetSize is null or not in sizes; for example,
            // [SMALL, MEDIUM, LARGE] with LARGE gives 2f.
            val initIndex = targetSize?.takeIf { sizes.contains(it) }?.let { sizes.indexOf(it).toFloat() } ?: 0f
            value = initIndex
        }

        val showSize = targetSize ?: sizes.firstOrNull()
        binding.valueText.text = showSize?.let { labelOf(it) }
    }

    fun onSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        // Skips programmatic changes, including the value set in bindSizes, so binding never fires
        // the listener.
        if (!fromUser) return

        val index = value.toInt()
        // The step size of 1 keeps the value whole, so toInt is the index; values outside sizes,
        // for example after a shorter array is assigned to sizes, are dropped.
        if (index < 0 || index >= sizes.size) {
            return
        }

        val size = sizes[index]
        binding.valueText.text = labelOf(size)
        onFontSizeChangedListener?.invoke(this, size)
    }

    fun setLabel(resId: Int) {
        binding.label.setText(resId)
    }

    fun setLabel(text: CharSequence?) {
        binding.label.text = text
    }

    fun setLabelIcon(icon: String?) {
        IconFontHelper.setStartIconByName(binding.label, icon, labelIconColor)
    }

    fun setLabelIconResId(resId: Int) {
        IconFontHelper.setStartIconColored(binding.label, resId, labelIconColor)
    }

    fun setLabelIconColor(iconColor: Int) {
        if (labelIconColor == iconColor) return

        labelIconColor = iconColor
        // compoundDrawablesRelative[0] is the start drawable, and only an IconFontDrawable there
        // is recolored in place.
        val iconDrawable = binding.label.compoundDrawablesRelative[0]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.setColor(ThemeColors.resolveColorByIndex(this, iconColor))
        }
    }

    companion object {

        /**
         * The when has no else branch, so it compiles only while every FontSize value has a case.
         */
        private fun labelOf(fontSize: FontSize): CharSequence {
            return when (fontSize) {
                FontSize.AUTO -> "Auto"
                FontSize.SMALL -> "Small"
                FontSize.MEDIUM -> "Medium"
                FontSize.XMEDIUM -> "XMedium"
                FontSize.LARGE -> "Large"
                FontSize.XLARGE -> "XLarge"
                FontSize.XXLARGE -> "XXLarge"
            }
        }
    }
}
