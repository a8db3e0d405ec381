/*
 * Builds a list row that pairs a text input with a tappable round color button and an optional
 * label that can carry an icon. initViews inflates the binding into this row and wires the
 * button's click to onColorClickListener, so every other member depends on it having run first.
 * setColorItem stores a position on the button, and a later tap hands that position back. The
 * label icon setters share iconColor, the color index used to tint icons added afterwards.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.material.expandTouchArea
import cc.zenbefen.theme.material.setIconFontAlias
import cc.zenbefen.theme.material.setIconFontDrawable
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.CircleButtonInputTextBinding as BlynkCircleButtonInputTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTextInputColorLayout : ZenbefenListItemLayout {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemLayoutStyle)

    private lateinit var binding: BlynkCircleButtonInputTextBinding
    /**
     * Holds a color index rather than a color value. setLabelIcon and setLabelIconResId pass it
     * on, and only setLabelIconColor replaces it.
     */
    private var iconColor: Int = 2

    val textInput: ZenbefenTextInputLayout
        get() = binding.input

    var onColorClickListener: ((Int) -> Unit)? = null

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = BlynkCircleButtonInputTextBinding.inflate(LayoutInflater.from(context), this)
        binding.input.setLabelVisibility(false)
        // The button's tag carries the value reported to the click listener
        binding.color.setOnClickListener {
            // A tag that is unset or is not an Int is ignored, so taps made before setColorItem
            // report nothing.
            val color = it.tag as? Int
            if (color != null) {
                onColorClickListener?.invoke(color)
            }
        }

        binding.color.expandTouchArea()
    }

    /**
     * For example, setColorItem(3, Color.RED) paints the button red, and a tap then reports 3
     * rather than the color.
     */
    fun setColorItem(position: Int, @ColorInt color: Int) {
        binding.color.tag = position
        binding.color.color = color
    }

    fun setLabel(@StringRes resId: Int) {
        binding.label.setText(resId)
        binding.label.visibility = View.VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.text = text
            binding.label.visibility = View.VISIBLE
        }
    }

    fun setLabelIcon(alias: String?) {
        binding.label.setIconFontAlias(alias, iconColor)
    }

    fun setLabelIconResId(res: Int) {
        binding.label.setIconFontDrawable(res, iconColor)
    }

    fun setLabelIconColor(colorIndex: Int) {
        // An unchanged index returns at once, without touching the current drawable.
        if (iconColor == colorIndex) {
            return
        }
        iconColor = colorIndex

        // Slot 0 is the start drawable. Anything else there, including null, leaves only the
        // stored index changed, and the new index applies to the next icon set.
        val existingDrawable = binding.label.compoundDrawablesRelative[0]
        if (existingDrawable is IconFontDrawable) {
            existingDrawable.setColor(ThemeColors.resolveColorByIndex(this, colorIndex))
        }
    }
}
