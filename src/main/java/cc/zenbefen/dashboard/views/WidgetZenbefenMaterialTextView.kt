/*
 * A single-line Material text view for dashboard widgets. It passes font size, scale factor and
 * font scale calls through to a lazily created AutoSizeHelper and keeps the font family resource
 * id of its current text appearance. The id is read from the layout's textAppearance in
 * initAttributes and again after every setTextAppearance call, and a fallback attribute is tried
 * when the first one reads as 0.
 */
package cc.zenbefen.dashboard.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import cc.zenbefen.dashboard.AttrIdTable
import cc.zenbefen.dashboard.WidgetsGridLayout
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import com.zenbefen.android.model.core.enums.FontSize
import app.util.FontScale

/**
 * Material text view for dashboard widgets with font size handling.
 */
open class WidgetZenbefenMaterialTextView : ZenbefenMaterialTextView, WidgetsGridLayout.FontSizeAwareView {

    /**
     * Built on first access, so onDetachedFromWindow creates the helper if nothing has touched it
     * before.
     */
    private val fontSizeTextHelperLazy = lazy { AutoSizeHelper(this) }
    private val fontSizeTextHelper: AutoSizeHelper by fontSizeTextHelperLazy

    private var fontFamilyResId: Int = 0

    override fun isAutoFontSize(): Boolean {
        return false
    }

    fun getFontSize(): FontSize {
        return fontSizeTextHelper.fontSize
    }

    fun setFontSize(fontSize: FontSize) {
        fontSizeTextHelper.fontSize = fontSize
    }

    override fun getFontFamilyId(): Int {
        return fontFamilyResId
    }

    override fun getFontTypeface(): Typeface? {
        return typeface
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fontSizeTextHelper.cancelPending()
    }

    override fun setFontSizeFactorHelper(factorHelper: FontScale) {
        fontSizeTextHelper.textSizer = factorHelper
    }

    /**
     * Reads the font family again after the parent applies the appearance.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        applyTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        applyTextAppearance(context, resId)
    }

    override fun setTextSizeMax(textSizeMax: Float) {
        fontSizeTextHelper.scaleFactor = textSizeMax
    }

    /**
     * Always an empty string, whereas the button version returns null.
     */
    fun getThemeFont(): String {
        return ""
    }

    /**
     * Runs the parent's attribute handling first, then forces one line and reads the font family
     * of the layout's textAppearance. If no appearance is set, the id stays at 0.
     */
    @SuppressLint("CustomViewStyleable")
    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)

        maxLines = 1

        val typedArray = context.obtainStyledAttributes(attrs, AttrIdTable.appCompatTextViewAttrs)
        val resourceId = typedArray.getResourceId(AttrIdTable.appCompatTextViewTextAppearance, 0)
        typedArray.recycle()
        if (resourceId != 0) {
            applyTextAppearance(context, resourceId)
        }
    }

    /**
     * Reads the font family of a text appearance, falling back to the second font family
     * attribute when the first one is unset.
     */
    @SuppressLint("CustomViewStyleable")
    private fun applyTextAppearance(context: Context, resourceId: Int) {
        val typedArray = context.obtainStyledAttributes(resourceId, AttrIdTable.textAppearanceAttrs)
        // A result of 0 means the attribute is unset, which selects the fallback.
        fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFontFamily, 0)
        if (fontFamilyResId == 0) {
            fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, 0)
        }
        typedArray.recycle()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
