/*
 * Lays out a list row with a label, a color button, an icon button and a text input, and reports
 * user actions on them by position. Each bind method stores a position in the matching view's tag.
 * The click and text-validation handlers read that tag back and pass it to onColorClickListener,
 * onIconClickListener or onTextInputChangedListener. A view whose tag is not an Int, such as one
 * never bound, reports nothing, and the three views keep separate tags, so each must be bound on
 * its own.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.material.expandTouchArea
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.ColorButtonInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIconTextInputColorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ZenbefenListItemLayout(context, attrs, ThemeAttrs.dividerItemStyle) {

    var onColorClickListener: ((Int) -> Unit)? = null

    private lateinit var binding: ColorButtonInputBinding

    /**
     * Color argument handed to IconFontHelper and ThemeColors for the label's start icon; it
     * changes only through setLabelIconColor.
     */
    private var labelIconColor = 2
    var onIconClickListener: ((Int) -> Unit)? = null
    var onTextInputChangedListener: ((id: Int, value: String, error: String?) -> Unit)? = null

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = ColorButtonInputBinding.inflate(LayoutInflater.from(context), this)

        binding.input.setLabelVisibility(false)

        // Results are forwarded only while the input is visible and tagged with an Int; a null
        // text reaches the listener as an empty string.
        binding.input.setOnTextValidationChanged { text, error ->
            if (binding.input.visibility != View.VISIBLE) return@setOnTextValidationChanged

            val tagId = binding.input.tag as? Int ?: return@setOnTextValidationChanged
            onTextInputChangedListener?.invoke(tagId, text ?: "", error)
        }

        binding.color.setOnClickListener(::onColorClick)
        binding.color.expandTouchArea()

        binding.icon.setOnClickListener(::onIconClick)
    }

    private fun onColorClick(view: View) {
        val tagId = view.tag as? Int ?: return
        onColorClickListener?.invoke(tagId)
    }

    fun bindColor(position: Int, color: Int) {
        binding.color.apply {
            // Read back by onColorClick as the id passed to onColorClickListener.
            tag = position
            this.color = color
        }
    }

    private fun onIconClick(view: View) {
        val tagId = view.tag as? Int ?: return
        onIconClickListener?.invoke(tagId)
    }

    fun bindIcon(position: Int, icon: String?) {
        binding.icon.apply {
            // Read back by onIconClick as the id passed to onIconClickListener.
            tag = position
            setIcon(icon)
        }
    }

    fun bindInput(position: Int, text: CharSequence?, hint: Int) {
        // Read back by the validation callback as the id passed to onTextInputChangedListener.
        binding.input.tag = position
        binding.input.setText(text)
        // A hint of -1 clears the hint; any other value is passed on as an Int to setHint.
        if (hint == -1) {
            binding.input.setHint(null)
        } else {
            binding.input.setHint(hint)
        }
    }

    /**
     * Always shows the label, unlike the CharSequence overload, which hides it for null or empty
     * text.
     */
    fun setLabel(resId: Int) {
        binding.label.apply {
            setText(resId)
            visibility = View.VISIBLE
        }
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.apply {
                this.text = text
                visibility = View.VISIBLE
            }
        }
    }

    fun setLabelIcon(icon: String?) {
        IconFontHelper.setStartIconByName(binding.label, icon, labelIconColor)
    }

    fun setLabelIconResId(resId: Int) {
        IconFontHelper.setStartIconColored(binding.label, resId, labelIconColor)
    }

    fun setLabelIconColor(iconColor: Int) {
        // An unchanged color returns early; otherwise the new value is stored for icons set later.
        if (labelIconColor == iconColor) return

        labelIconColor = iconColor
        // The start drawable is recolored only when it is an IconFontDrawable; other drawables
        // keep their color until replaced through setLabelIcon or setLabelIconResId.
        val iconDrawable = binding.label.compoundDrawablesRelative[0]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.setColor(ThemeColors.resolveColorByIndex(this, iconColor))
        }
    }
}
