/*
 * Lets the user pick a font size in a list row, either AUTO through a toggle or one entry of sizes
 * through a discrete slider. The slider value is an index into sizes. setSizeOptions copies the
 * options, sets the slider range to the indices with step 1, and positions the thumb. User slider
 * moves and toggle changes both report through onFontSizeChangedListener. applySliderValue ignores
 * slider changes that do not come from the user, so setting the value in code reports nothing.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import com.zenbefen.android.model.core.enums.FontSize
import com.google.android.material.slider.Slider
import app.ui.binding5.ValueSliderBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemFontSizeAutoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ZenbefenListItemLayout(context, attrs, ThemeAttrs.listItemStyle) {

    private lateinit var binding: ValueSliderBinding
    /**
     * Color index handed to IconFontHelper and ThemeColors.resolveColorByIndex for the label's
     * start icon.
     */
    private var labelIconColor = 2

    /**
     * Assigning this directly does not update the slider range; only setSizeOptions does both.
     */
    var sizes: Array<FontSize> = emptyArray()

    /**
     * Receives this layout and the chosen size, or FontSize.AUTO when the toggle is checked.
     */
    var onFontSizeChangedListener: ((ZenbefenListItemFontSizeAutoLayout, FontSize) -> Unit)? = null

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        binding = ValueSliderBinding.inflate(inflater, this)

        binding.slider.addOnChangeListener { slider, value, fromUser ->
            applySliderValue(this, slider, value, fromUser)
        }

        // Checking the toggle hides the slider and its value text and reports AUTO. Unchecking
        // shows them and reports the size at the current slider index. Example: with sizes [SMALL,
        // MEDIUM, LARGE] and the slider at 2, it reports LARGE and shows "Large".
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            binding.slider.visibility = if (isChecked) View.GONE else View.VISIBLE
            binding.value.visibility = if (isChecked) View.GONE else View.VISIBLE

            if (isChecked) {
                onFontSizeChangedListener?.invoke(
                    this@ZenbefenListItemFontSizeAutoLayout,
                    FontSize.AUTO,
                )
            } else {
                val value = binding.slider.value.toInt()
                // The upper bound excludes sizes.size, so a value equal to the size count is
                // ignored.
                if (value in sizes.indices) {
                    val size = sizes[value]
                    binding.value.text = labelOf(size)
                    onFontSizeChangedListener?.invoke(
                        this@ZenbefenListItemFontSizeAutoLayout,
                        size,
                    )
                }
            }

        }

    }

    fun setSizeOptions(sizes: Array<FontSize>, value: FontSize?) {
        // The copy keeps later changes to the caller's array from shifting what the slider indices
        // mean.
        this.sizes = sizes.copyOf()

        if (value === FontSize.AUTO) {
            binding.toggle.isChecked = true
            binding.slider.visibility = View.GONE
            binding.value.visibility = View.GONE
        } else {
            binding.toggle.isChecked = false
            binding.slider.visibility = View.VISIBLE
            binding.value.visibility = View.VISIBLE
        }

        binding.slider.valueFrom = 0f
        // Example: four sizes give a range of 0 to 3, with one step per index.
        binding.slider.valueTo = sizes.lastIndex.toFloat()
        binding.slider.stepSize = 1f

        // AUTO, null and a value missing from sizes all put the thumb at index 0.
        val index = if (value == FontSize.AUTO || value == null || !sizes.contains(value)) 0
        else sizes.indexOf(value)
        binding.slider.value = index.toFloat()
        // Without a given size the first available one is shown
        binding.value.text = (value ?: sizes.firstOrNull())?.let { labelOf(it) }
    }

    fun setLabel(labelRes: Int) {
        binding.label.setText(labelRes)
    }

    fun setLabel(label: CharSequence?) {
        binding.label.text = label
    }

    /**
     * The icon takes the current labelIconColor, so a color set later is applied by
     * setLabelIconColor.
     */
    fun setLabelIcon(codepoint: String?) {
        val widget = binding.label
        IconFontHelper.setStartIconByName(widget, codepoint, labelIconColor)

    }

    fun setLabelIconColor(color: Int) {
        // Skips the work when the color index is unchanged.
        if (labelIconColor == color) return
        labelIconColor = color

        val start = binding.label.compoundDrawablesRelative[0]
        // Only an icon-font start drawable is recolored; any other drawable keeps its color.
        if (start is IconFontDrawable) {
            val resolved = ThemeColors.resolveColorByIndex(this, color)
            start.color = resolved
        }
    }

    fun setLabelIconResId(iconFontResId: Int) {
        val widget = binding.label
        IconFontHelper.setStartIconColored(widget, iconFontResId, labelIconColor)
    }

    companion object {
        /**
         * Drops changes not made by the user and any index outside sizes, so nothing is reported
         * for an out-of-range value. The slider parameter is not read.
         */
        @JvmStatic fun applySliderValue(layout: ZenbefenListItemFontSizeAutoLayout, ignored: Slider, value: Float, fromUser: Boolean) {
            if (!fromUser) return
            // toInt truncates; with step size 1 the value is already whole.
            val i = value.toInt()
            if (i !in layout.sizes.indices) return

            val size = layout.sizes[i]

            layout.binding.value.text = labelOf(size)
            layout.onFontSizeChangedListener?.invoke(layout, size)
        }

        /**
         * Display labels are fixed English strings, one for each FontSize constant.
         */
        private val FontSize.text
            get() = when (this) {
                FontSize.AUTO -> "Auto"
                FontSize.SMALL -> "Small"
                FontSize.MEDIUM -> "Medium"
                FontSize.XMEDIUM -> "XMedium"
                FontSize.LARGE -> "Large"
                FontSize.XLARGE -> "XLarge"
                FontSize.XXLARGE -> "XXLarge"
            }

        private fun labelOf(size: FontSize): CharSequence = size.text

    }

}
