/*
 * A checked text view that takes its line height from a text appearance style when the theme's
 * line-height switch allows it, both at construction and on each later setTextAppearance call.
 * Construction first sets break and hyphenation options, then skips the appearance when the layout
 * attributes already give a line height, so an explicit value wins. setText passes text to
 * ZenbefenMultiLineTextHelper, which hands it back through setRawText. Long clicks on devices
 * flagged by DeviceUtils swallow a NullPointerException.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.widget.TextViewCompat
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.util.DeviceUtils

class MultiLineCheckedTextView : AppCompatCheckedTextView, ZenbefenMultiLineTextHelper.InnerSetTextTextView {
    private var multiLineHelper: ZenbefenMultiLineTextHelper? = null

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    /**
     * super applies the style first, and the line height from the same style is set after it.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        if (isMaterialEnabled(context)) {
            applyTextAppearance(context.theme, resId)
        }
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        if (isMaterialEnabled(context)) {
            applyTextAppearance(context.theme, resId)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // API 29 and up get high-quality line breaking and no hyphenation. API 23 to 28 only turn
        // hyphenation off. Below 23 the platform defaults stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
        if (!isMaterialEnabled(context)) {
            return
        }

        val theme = context.theme
        // A line height given directly in the layout attributes takes precedence, so the text
        // appearance is not read at all.
        if (hasLineHeightAttr(context, theme, attrs)) {
            return
        }

        val textAppearanceId = readTextAppearanceId(theme, attrs)
        if (textAppearanceId != -1) {
            applyTextAppearance(theme, textAppearanceId)
        }
    }

    @SuppressLint("PrivateResource")
    private fun applyTextAppearance(theme: Resources.Theme, resId: Int) {
        // The line height comes from the primary attribute, or from the fallback when the primary
        // yields nothing. A negative result leaves the current line height unchanged.
        val appearanceAttributes = theme.obtainStyledAttributes(resId, ResourceIds.MaterialTextAppearance)
        val lineHeight = resolveDimensionAttr(
            context,
            appearanceAttributes,
            ResourceIds.appearanceLineHeight,
            ResourceIds.appearanceLineHeightFallback
        )
        appearanceAttributes.recycle()
        if (lineHeight >= 0) {
            setLineHeight(lineHeight)
        }
    }

    override fun setLineHeight(lineHeight: Int) {
        // TextViewCompat also covers API levels before 28, where TextView has no setLineHeight.
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    /**
     * TextView's own constructor calls setText before this class's constructor bodies run, so the
     * helper is made on first access instead of up front.
     */
    private val multiLineTextHelper: ZenbefenMultiLineTextHelper
        get() {
            var helper = multiLineHelper
            if (helper == null) {
                helper = ZenbefenMultiLineTextHelper(this)
                multiLineHelper = helper
            }
            return helper
        }

    /**
     * Text goes through the helper, which hands it back via setRawText; setRawText must call super
     * directly or the two would recurse.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        multiLineTextHelper.setText(text, type)
    }

    override fun setRawText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    // On affected devices a NullPointerException from the long click is swallowed and the click counts as handled.
    override fun performLongClick(): Boolean {
        var handled: Boolean
        if (DeviceUtils.isSamsungOldDevice()) {
            handled = true
            try {
                handled = super.performLongClick()
            } catch (ignored: NullPointerException) {
            }
        } else {
            handled = super.performLongClick()
        }
        return handled
    }

    /**
     * Same handling as performLongClick(), for the overload with a touch position.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        var handled: Boolean
        if (DeviceUtils.isSamsungOldDevice()) {
            handled = true
            try {
                handled = super.performLongClick(x, y)
            } catch (ignored: NullPointerException) {
            }
        } else {
            handled = super.performLongClick(x, y)
        }
        return handled
    }

    companion object {
        @SuppressLint("PrivateResource")
        private fun isMaterialEnabled(context: Context): Boolean {
            return isBooleanAttrEnabled(context, ThemeAttrs.textLineHeightEnabled)
        }

        @SuppressLint("PrivateResource")
        private fun readTextAppearanceId(theme: Resources.Theme, attrs: AttributeSet?): Int {
            // No default style attribute or resource is passed, so only the layout attributes and
            // the theme are consulted; -1 when textAppearance is absent.
            val attributes = theme.obtainStyledAttributes(attrs, ResourceIds.MaterialTextView, 0, 0)
            val textAppearanceId = attributes.getResourceId(ResourceIds.textViewTextAppearance, -1)
            attributes.recycle()
            return textAppearanceId
        }

        // Returns the first non-negative dimension among the given indices, or -1.
        private fun resolveDimensionAttr(context: Context, attributes: TypedArray, vararg indices: Int): Int {
            var dimension = -1
            var i = 0
            // Example: the primary index is unset and the fallback holds 16 px. The first pass
            // yields -1 and the second 16, which ends the loop; a value of 0 would also end it.
            while (i < indices.size && dimension < 0) {
                dimension = getDimensionPixelSize(context, attributes, indices[i], -1)
                i++
            }
            return dimension
        }

        // An attribute that does not resolve counts as enabled.
        private fun isBooleanAttrEnabled(context: Context, attr: Int): Boolean {
            val value = resolveAttribute(context, attr)
            // A resolved value of any type other than boolean also counts as enabled; only a
            // boolean false disables.
            return value == null || value.type != TypedValue.TYPE_INT_BOOLEAN || value.data != 0
        }

        @SuppressLint("PrivateResource")
        private fun hasLineHeightAttr(context: Context, theme: Resources.Theme, attrs: AttributeSet?): Boolean {
            val attributes = theme.obtainStyledAttributes(attrs, ResourceIds.MaterialTextView, 0, 0)
            val lineHeight = resolveDimensionAttr(
                context,
                attributes,
                ResourceIds.textViewLineHeight,
                ResourceIds.textViewLineHeightFallback
            )
            attributes.recycle()
            // True when either line-height attribute holds a dimension, including 0.
            return lineHeight != -1
        }

        fun getDimensionPixelSize(context: Context, attributes: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            // A value that is a theme attribute reference is first looked up in the context's
            // theme. Any other value is converted by the typed array itself, with defaultValue
            // when it is absent.
            if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val themeAttributes = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue)
                themeAttributes.recycle()
                return dimensionPixelSize
            }
            return attributes.getDimensionPixelSize(index, defaultValue)
        }

        fun resolveAttribute(context: Context, attr: Int): TypedValue? {
            val value = TypedValue()
            // resolveRefs is true, so references are followed to the final value; null means the
            // theme does not define the attribute.
            return if (!context.theme.resolveAttribute(attr, value, true)) null else value
        }
    }
}
