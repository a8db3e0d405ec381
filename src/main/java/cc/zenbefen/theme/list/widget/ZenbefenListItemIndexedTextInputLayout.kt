/*
 * A list row holding an index label, a text input and a text end icon. It exposes the inner
 * ZenbefenTextInputLayout so callers can read and edit the entered text directly.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ThemeColors
import app.ui.binding5.IconTextInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedTextInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: IconTextInputBinding

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = IconTextInputBinding.inflate(LayoutInflater.from(context), this)
    }

    val textInput: ZenbefenTextInputLayout
        get() = binding.inputLayout

    fun setEndIcon(@StringRes res: Int) {
        binding.icon.setText(res)
    }

    /**
     * Reads the icon view's current text back as a String, so the getter reflects whatever
     * setEndIcon or this setter last wrote.
     */
    var endIcon: String?
        get() = binding.icon.text?.toString()
        set(icon) {
            binding.icon.text = icon
        }

    fun setEndIconColor(index: Int) {
        // The index is turned into a theme color by ThemeColors, resolved against this view,
        // before it is passed to the icon.
        binding.icon.setColor(ThemeColors.resolveColorByIndex(this, index))
    }

    /**
     * The backing field keeps the number while the setter writes its decimal form into the label;
     * assigning 3 stores 3 and shows "3". Until the first assignment the label keeps the inflated
     * layout's text while the property reads 0.
     */
    var index: Int = 0
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            binding.text.setText(value.toString())
        }
}
