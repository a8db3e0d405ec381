/*
 * A list row pairing an index label, a colored circular button, a number input and a text end
 * icon. The caller stores a port number in the button's tag through setTagAndColor. initViews
 * wires the button so that a click reads that tag back and hands it to onColorClickListener.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import cc.zenbefen.theme.material.ThemeColors
import app.ui.binding5.CircleIconNumberInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedNumberInputColorLayout : ZenbefenListItemLayout {

    private lateinit var binding: CircleIconNumberInputBinding

    var onColorClickListener: ((port: Int) -> Unit)? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    private fun dispatchColorClick(view: View) {
        // The tag is forwarded only when it is an Int, so a click before setTagAndColor has run,
        // while the tag is still null, is ignored.
        val port = view.tag
        if (port is Int) {
            onColorClickListener?.invoke(port)
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = CircleIconNumberInputBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        binding.button.setOnClickListener { dispatchColorClick(it) }
    }

    /**
     * Exposes the inner input so callers read and configure the number directly instead of going
     * through this row.
     */
    val numberInput: ZenbefenNumberInputLayout get() = binding.numberInput

    fun setTagAndColor(port: Int, color: Int) {
        binding.button.tag = port
        binding.button.color = color
    }

    fun setEndIcon(@StringRes res: Int) {
        binding.iconView.setText(res)
    }

    fun setEndIcon(icon: String?) {
        binding.iconView.text = icon
    }

    fun setEndIconColor(index: Int) {
        // The index selects a theme color that ThemeColors resolves against this view, and that
        // color becomes the icon's text color.
        binding.iconView.setTextColor(ThemeColors.resolveColorByIndex(this, index))
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        binding.text.text = index.toString()
    }
}
