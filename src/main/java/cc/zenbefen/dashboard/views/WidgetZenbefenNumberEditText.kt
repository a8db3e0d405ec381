/*
 * A number edit text for dashboard widgets whose text size follows the grid's font size settings.
 * It reports itself as auto-sized and passes the font size, the maximum size and the scaling
 * helper to a lazily created AutoSizeHelper. It cancels that helper's pending work when detached.
 * It also reads the font family resource from the text appearance set in XML or applied later, so
 * the grid can query it through getFontFamilyId.
 */
package cc.zenbefen.dashboard.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import cc.zenbefen.dashboard.AttrIdTable
import cc.zenbefen.dashboard.WidgetsGridLayout
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import com.zenbefen.android.model.core.enums.FontSize
import app.util.FontScale

class WidgetZenbefenNumberEditText : ZenbefenNumberEditText, WidgetsGridLayout.FontSizeAwareView {

    /**
     * Created on first use, so the helper is built only when a font setting or a detach first
     * touches it.
     */
    private val fontSizeTextHelper by lazy {
        AutoSizeHelper(this)
    }
    var fontSize: FontSize
        get() = fontSizeTextHelper.fontSize
        set(fontSize) {
            fontSizeTextHelper.fontSize = fontSize
        }
    /**
     * Stays 0 when no text appearance names a font family.
     */
    private var fontFamilyResId: Int = 0
    override fun getFontFamilyId(): Int = fontFamilyResId

    override fun getFontTypeface(): Typeface? = typeface

    val themeFont: String
        get() = ""

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    // -----------------------------------------------
    // Initialization
    // -----------------------------------------------

    @SuppressLint("CustomViewStyleable")
    override fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        super.init(context, attrs, defStyleAttr)

        // Only the text appearance reference is read here; applyTextAppearance then resolves its
        // font family.
        val a = context.obtainStyledAttributes(attrs, AttrIdTable.appCompatTextView)
        val appearance = a.getResourceId(AttrIdTable.appCompatTextViewTextAppearance, 0)
        a.recycle()

        if (appearance != 0) {
            applyTextAppearance(context, appearance)
        }
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyTextAppearance(context: Context, resId: Int) {
        val ta = context.obtainStyledAttributes(resId, AttrIdTable.textAppearance)
        fontFamilyResId = ta.getResourceId(AttrIdTable.textAppearanceFontFamily, 0)
        // The fallback attribute is read only when the main font family attribute is missing.
        if (fontFamilyResId == 0) fontFamilyResId = ta.getResourceId(AttrIdTable.textAppearanceFontFamilyFallback, 0)
        ta.recycle()
    }

    // -----------------------------------------------
    // Public API
    // -----------------------------------------------

    override fun isAutoFontSize(): Boolean = true

    override fun setTextSizeMax(max: Float) {
        // The maximum text size is stored as the helper's scale factor.
        fontSizeTextHelper.scaleFactor = max
    }

    override fun setFontSizeFactorHelper(factorHelper: FontScale) {
        fontSizeTextHelper.textSizer = factorHelper
    }

    /**
     * Both overloads read the font family again so that getFontFamilyId matches the appearance
     * applied last.
     */
    override fun setTextAppearance(context: Context, resid: Int) {
        super.setTextAppearance(context, resid)
        applyTextAppearance(context, resid)
    }

    override fun setTextAppearance(resid: Int) {
        super.setTextAppearance(resid)
        applyTextAppearance(context, resid)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Pending sizing work is cancelled so it does not run on a view that has left the window.
        fontSizeTextHelper.cancelPending()
    }
}
