/*
 * Builds a list row with two text inputs under a label that can show a tinted icon. initViews
 * inflates the pair binding, and only after that do textInput1, textInput2 and the label setters
 * work; before then they throw on the uninitialized binding. The label methods match those of the
 * color-button input row. iconColor holds the index used for icons set later, and changing it also
 * recolors an icon already shown.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.material.setIconFontAlias
import cc.zenbefen.theme.material.setIconFontDrawable
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.TextInputPairBinding as BlynkTextInputPairBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTextInputTwoStatesLayout : ZenbefenListItemLayout {

    /**
     * Color index passed to setIconFontAlias and setIconFontDrawable. Icons already shown follow a
     * change only when the start drawable is an IconFontDrawable.
     */
    private var iconColor: Int = 2

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemLayoutStyle)

    private lateinit var binding: BlynkTextInputPairBinding

    val textInput1: ZenbefenTextInputLayout
        get() = binding.input1

    val textInput2: ZenbefenTextInputLayout
        get() = binding.input2

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = BlynkTextInputPairBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setLabel(@StringRes resId: Int) {
        binding.label.setText(resId)
        binding.label.visibility = View.VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        // Null or empty text hides the label entirely. The resource overload always shows it.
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
        if (iconColor == colorIndex) {
            return
        }
        iconColor = colorIndex

        // Index 0 of compoundDrawablesRelative is the start slot. A non-IconFontDrawable there
        // keeps its old color.
        val existingDrawable = binding.label.compoundDrawablesRelative[0]
        if (existingDrawable is IconFontDrawable) {
            existingDrawable.setColor(ThemeColors.resolveColorByIndex(this, colorIndex))
        }
    }
}
