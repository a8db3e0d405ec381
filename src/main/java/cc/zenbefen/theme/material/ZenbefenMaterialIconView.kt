/*
 * A non-selectable, centered text view that shows one icon, either as an icon-font glyph or as an
 * image span. Any four-character string starting with 'e' that passes through setText is parsed as
 * a hex code point and replaced by that single character. setIcon with a spec chooses between a
 * drawable and a decoded label according to the spec's type.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.assets.IconLabelFormatter
import app.resources5.ThemeAttrs

/**
 * Material icon label widget that renders icon or text
 */
open class ZenbefenMaterialIconView : ZenbefenMaterialTextView {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Excludes the icon from autofill.
     */
    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_NONE
    }

    /**
     * Applies the iconTextAppearance theme style when the theme defines one (a resource id of 0
     * means it does not), then makes the view non-selectable, not long-clickable, hidden from
     * accessibility and centered.
     */
    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)
        val value = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.iconTextAppearance, value, true)
        val iconFontResId = value.resourceId
        if (iconFontResId != 0) {
            TextViewCompat.setTextAppearance(this, iconFontResId)
        }

        setTextIsSelectable(false)
        isLongClickable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        gravity = Gravity.CENTER
    }

    /**
     * The argument is an index that ThemeColors.resolveColorByIndex turns into colors, not a color
     * value.
     */
    fun setColor(colorStateListProperty: Int) {
        setTextColor(ThemeColors.resolveColorByIndex(this, colorStateListProperty))
    }

    /**
     * Null or empty clears the text; otherwise the string is decoded here, and the single
     * character that results passes through setText unchanged.
     */
    fun setIcon(icon: String?) {
        val text = when {
            icon.isNullOrEmpty() -> null
            else -> decodeIconCharacter(icon)
        }
        setText(text)
    }

    /**
     * Only a lowercase 'e' qualifies; for example "e900" becomes the single character U+E900,
     * while "edit" fails hex parsing and is shown as is.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Four hex digits starting with 'e' are decoded to the icon font character
        if (text is String && text.length == 4 && text.startsWith('e')) {
            super.setText(decodeIconCharacter(text), type)
        } else {
            super.setText(text, type)
        }
    }

    fun setIcon(spec: ZenbefenIcons.IconSpec) {
        val type = spec.type
        // Types 0 and 1 put a drawable sized to the text size into an ImageSpan over one space,
        // and a null drawable leaves the current text; type 2 shows the decoded label; other types
        // change nothing.
        if (type == 0 || type == 1) {
            val drawable = ZenbefenIcons.resolveDrawable(this.context, spec)
            if (drawable != null) {
                drawable.setBounds(0, 0, textSize.toInt(), textSize.toInt())
                val sb = SpannableStringBuilder(" ")
                sb.setSpan(
                    ImageSpan(drawable),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(sb)
            }
        } else if (type == 2) {
            setText(IconLabelFormatter.decodeIfEncoded(spec.value))
        }
    }

    companion object {
        /**
         * Parses the whole string as hex, and toInt().toChar() keeps the low 16 bits; input that
         * is not hex is returned unchanged.
         */
        fun decodeIconCharacter(representation: String): String {
            return try {
                val code = representation.toLong(16)
                code.toInt().toChar().toString()
            } catch (_: NumberFormatException) {
                representation
            }
        }
    }
}
