/*
 * Builds a list row with a tappable icon, a number, a text input and an end icon, and reports icon
 * taps with the number stored on the icon. setIconWithTag sets the icon, its visibility and its
 * Int tag together. The click handler reads that tag back and calls onIconClickListener with it.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ThemeColors
import app.ui.binding5.IconInputTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedIconTextInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: IconInputTextBinding

    var onIconClickListener: ((index: Int) -> Unit)? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconInputTextBinding.inflate(LayoutInflater.from(context), this)

        binding.icon.setOnClickListener {
            val tag = it.tag
            // Taps before an Int tag has been set are ignored, as are taps with no listener.
            if (tag is Int) {
                onIconClickListener?.invoke(tag)
            }
        }
    }

    /**
     * Callers read and edit the input through this view rather than through the binding.
     */
    val textInput: ZenbefenTextInputLayout
        get() = binding.input

    fun setEndIcon(icon: String?) {
        // Only the text changes, and the visibility stays as it is.
        binding.secondIcon.text = icon
    }

    fun setIconWithTag(icon: String?, visible: Boolean, tag: Int) {
        binding.icon.setIcon(icon)
        binding.icon.isVisible = visible
        binding.icon.setTag(tag)
    }

    fun setEndIcon(@StringRes icon: Int) {
        binding.secondIcon.setText(icon)
    }

    fun setEndIconColor(color: Int) {
        // color is an index resolved against this view's theme, not a final colour value.
        binding.secondIcon.setColor(ThemeColors.resolveColorByIndex(this, color))
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        binding.text.text = "$index"
    }
}
