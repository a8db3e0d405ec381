/*
 * A Material button for the dashboard widget grid. It switches its text and icon between a
 * selected pair and an unselected pair, colors itself for each state, and can size its text from
 * its measured box. Selection works in two modes. While the button is toggleable, setPressed
 * drives the content. Otherwise the facade click listener installed by setOnClickListener flips
 * isSelected and then forwards the click to the caller's listener. Both paths notify
 * OnSelectionChangedListener and end in refreshContent, which does nothing until setTextOnly or
 * setTextAndIcon has stored the text pair. A lazily created AutoSizeHelper holds font size, scale
 * factor and font scale. A text size percentage set here is applied in onMeasure once width and
 * height are known.
 */
package cc.zenbefen.dashboard.views

import android.R.attr.state_focused
import android.R.attr.state_pressed
import android.R.attr.state_selected
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import cc.zenbefen.dashboard.AttrIdTable
import cc.zenbefen.dashboard.WidgetsGridLayout
import cc.zenbefen.theme.material.ZenbefenMaterialButton
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.controllers.StyledButton.ButtonIconStyle
import app.util.FontScale

/**
 * Material button for dashboard widgets with font size handling and selection states.
 */
class WidgetZenbefenMaterialButton : ZenbefenMaterialButton, WidgetsGridLayout.FontSizeAwareView {

    /**
     * Wraps the caller's click listener. When the button is not toggleable, it first flips
     * isSelected, which runs the setSelected override, then reports the new value and refreshes
     * the text and icon before forwarding the click. When it is toggleable, the click is only
     * forwarded, because setPressed drives the content in that mode.
     */
    private val facadeClickListenerLazy = lazy {
        View.OnClickListener {
            if (!toggleable) {
                isSelected = !isSelected
                selectionChangedListener?.onSelectionChanged(this, isSelected)
                refreshContent()
            }
            clickListener?.onClick(this)
        }
    }
    /**
     * The helper is created on first use of fontSizeTextHelper, so any getter or setter below that
     * touches it, including onDetachedFromWindow, builds it if it does not exist yet.
     */
    private val fontSizeTextHelperLazy = lazy { AutoSizeHelper(this) }
    private val facadeClickListener: View.OnClickListener by facadeClickListenerLazy
    private val fontSizeTextHelper: AutoSizeHelper by fontSizeTextHelperLazy

    /**
     * The caller's listener, invoked last by the facade listener. Null means no click handling is
     * installed at all.
     */
    private var clickListener: View.OnClickListener? = null
    private var fontFamilyResId: Int = 0
    /**
     * The share of the smaller inner side used as the text size. The default of -1 lies outside
     * 50..100, so applyAutoTextSize leaves the text size alone until a value in that range is set.
     */
    private var textSizePercent: Int = -1

    /**
     * When true, the content follows isPressed and setPressed notifies the selection listener.
     * When false, the content follows isSelected and a click toggles it.
     */
    private var toggleable = true

    /**
     * Stays false until setTextOnly or setTextAndIcon runs. Until then refreshContent returns
     * early and leaves any text set by other means untouched.
     */
    private var hasText = false
    private var unselectedText: CharSequence? = null
    private var unselectedIcon: String? = null
    private var selectedText: CharSequence? = null
    private var selectedIcon: String? = null
    /**
     * NONE makes refreshContent clear the icon, whatever the stored icon strings are.
     */
    private var iconStyle: ButtonIconStyle = ButtonIconStyle.NONE

    private var selectionChangedListener: OnSelectionChangedListener? = null

    /**
     * Receives the pressed state in toggleable mode and the newly flipped selected state in
     * non-toggleable mode, through the same callback in both cases.
     */
    interface OnSelectionChangedListener {
        fun onSelectionChanged(button: WidgetZenbefenMaterialButton, selected: Boolean)
    }

    /**
     * Always null here, while the edit text and text view versions return an empty string.
     */
    fun getThemeFont(): String? {
        return null
    }

    override fun getFontFamilyId(): Int {
        return fontFamilyResId
    }

    override fun isAutoFontSize(): Boolean {
        return false
    }

    /**
     * Reads through the helper, creating it on the first call.
     */
    fun getFontSize(): FontSize {
        return fontSizeTextHelper.fontSize
    }

    fun setFontSize(fontSize: FontSize) {
        fontSizeTextHelper.fontSize = fontSize
    }

    fun getFontSizeFactorHelper(): FontScale? {
        return fontSizeTextHelper.textSizer
    }

    override fun getFontTypeface(): Typeface? {
        return typeface
    }

    /**
     * The same listener as selectionChangedListener, so assigning null stops selection
     * notifications from both the click and the pressed paths.
     */
    var onSelectionChangedListener: OnSelectionChangedListener?
        get() = selectionChangedListener
        set(listener) {
            selectionChangedListener = listener
        }

    /**
     * Returns the scale factor stored by setTextSizeMax. The helper holds it, so the two always
     * match.
     */
    fun getTextSizeMax(): Float {
        return fontSizeTextHelper.scaleFactor
    }

    /**
     * Cancels any work the helper has pending once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fontSizeTextHelper.cancelPending()
    }

    override fun setFontSizeFactorHelper(factorHelper: FontScale) {
        fontSizeTextHelper.textSizer = factorHelper
    }

    /**
     * Runs after super so that measuredWidth and measuredHeight hold the new size that
     * applyAutoTextSize divides up.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyAutoTextSize()
    }

    /**
     * Applies background and stroke colors for style modes 0 to 4; other modes change nothing.
     */
    fun applyStateColors(textColor: Int, backgroundColor: Int, styleMode: Int) {
        // In each list, ColorStateList takes the first state set contained in the view's current
        // states. The combined selected plus focused and pressed plus focused entries must
        // therefore stay ahead of their single-state entries, and the empty set comes last as the
        // default.
        when (styleMode) {
            // The fill is solid when selected or pressed, and backgroundColor at alpha 200 when
            // also focused. When only focused it uses textColor at alpha 200. Otherwise the
            // background is transparent and only the textColor stroke shows.
            1 -> {
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 200),
                            Color.TRANSPARENT
                        )
                    )
                strokeColor =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 200),
                            textColor
                        )
                    )
            }
            // Translucent fill: backgroundColor at alpha 50 or 160 when selected or pressed, and
            // textColor at alpha 50 or 160 when focused or idle. The stroke matches mode 1.
            2 -> {
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            ColorUtils.setAlphaComponent(backgroundColor, 160),
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            ColorUtils.setAlphaComponent(backgroundColor, 160),
                            ColorUtils.setAlphaComponent(textColor, 50),
                            ColorUtils.setAlphaComponent(textColor, 160)
                        )
                    )
                strokeColor =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 200),
                            textColor
                        )
                    )
            }
            // Builds the same background and stroke lists as mode 1.
            3 -> {
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 200),
                            Color.TRANSPARENT
                        )
                    )
                strokeColor =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 200),
                            textColor
                        )
                    )
            }
            // The background matches mode 2 when selected or pressed, but is fully transparent
            // when only focused or idle. The idle stroke is also transparent, and the focused
            // stroke uses backgroundColor at alpha 200.
            4 -> {
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            ColorUtils.setAlphaComponent(backgroundColor, 160),
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            ColorUtils.setAlphaComponent(backgroundColor, 160),
                            0,
                            0
                        )
                    )
                setStrokeColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 200),
                            Color.TRANSPARENT
                        )
                    )
                )
            }
            // Background and stroke use identical lists: backgroundColor when selected or pressed,
            // textColor otherwise, each at alpha 50 when also focused. For example, with
            // backgroundColor 0xFF2196F3, selected plus focused gives 0x322196F3, since 50 is
            // 0x32.
            0 -> {
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 50),
                            textColor
                        )
                    )
                strokeColor =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(state_selected, state_focused),
                            intArrayOf(state_selected),
                            intArrayOf(state_pressed, state_focused),
                            intArrayOf(state_pressed),
                            intArrayOf(state_focused),
                            intArrayOf()
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(backgroundColor, 50),
                            backgroundColor,
                            ColorUtils.setAlphaComponent(textColor, 50),
                            textColor
                        )
                    )
            }
        }
    }

    /**
     * Keeps the caller's listener and installs facadeClickListener in its place, so the
     * non-toggleable flip always runs before the caller's code. Passing null removes the facade
     * too, so clicks then no longer flip the selection.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
        if (clickListener != null) {
            super.setOnClickListener(facadeClickListener)
        } else {
            super.setOnClickListener(null)
        }
    }

    /**
     * In toggleable mode, every pressed change, including the release, is reported as the
     * selection state and swaps the content. The selected text and icon therefore show only while
     * the button is held.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (toggleable) {
            selectionChangedListener?.onSelectionChanged(this, pressed)
            refreshContent()
        }
    }

    /**
     * Refreshes in both modes. In toggleable mode the content still follows isPressed, so a
     * selection change alone does not switch it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshContent()
    }

    /**
     * After the parent applies the appearance, its font family id is read again so that
     * getFontFamilyId reports the latest appearance.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        applyTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        applyTextAppearance(context, resId)
    }

    /**
     * Stored in the helper and returned unchanged by getTextSizeMax.
     */
    override fun setTextSizeMax(textSizeMax: Float) {
        fontSizeTextHelper.scaleFactor = textSizeMax
    }

    /**
     * Takes effect at once if the view has already been measured; otherwise the next onMeasure
     * applies it.
     */
    fun setTextSizePercent(textSizePercent: Int) {
        this.textSizePercent = textSizePercent
        applyAutoTextSize()
    }

    /**
     * Clears both icons and sets the style to NONE, so refreshContent removes any icon left over
     * from setTextAndIcon.
     */
    fun setTextOnly(selectedText: CharSequence?, unselectedText: CharSequence?) {
        this.selectedText = selectedText
        this.unselectedText = unselectedText
        this.iconStyle = ButtonIconStyle.NONE
        this.selectedIcon = null
        this.unselectedIcon = null
        hasText = true
        refreshContent()
    }

    fun setTextAndIcon(selectedText: CharSequence?, selectedIcon: String?, unselectedText: CharSequence?, unselectedIcon: String?, iconStyle: ButtonIconStyle) {
        this.selectedText = selectedText
        this.selectedIcon = selectedIcon
        this.unselectedText = unselectedText
        this.unselectedIcon = unselectedIcon
        this.iconStyle = iconStyle

        // Every style other than END places the icon at the start.
        val gravity = if (iconStyle == ButtonIconStyle.END) GRAVITY_END else GRAVITY_START
        iconGravity = gravity
        hasText = true
        refreshContent()
    }

    /**
     * One list serves as both the text color and the icon tint: textColor when idle, textColor at
     * alpha 200 when focused, backgroundColor when selected or pressed, and backgroundColor at
     * alpha 200 when also focused. The same first-match order as in applyStateColors decides which
     * entry wins.
     */
    fun applyColors(textColor: Int, backgroundColor: Int) {
        val colorStateList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(state_selected, state_focused),
                        intArrayOf(state_selected),
                        intArrayOf(state_pressed, state_focused),
                        intArrayOf(state_pressed),
                        intArrayOf(state_focused),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ColorUtils.setAlphaComponent(backgroundColor, 200),
                        backgroundColor,
                        ColorUtils.setAlphaComponent(backgroundColor, 200),
                        backgroundColor,
                        ColorUtils.setAlphaComponent(textColor, 200),
                        textColor
                    )
                )

        setTextColor(colorStateList)
        iconTint = colorStateList
    }

    /**
     * toggleable is assigned first so that the refreshContent call from the setSelected override
     * already picks content by the new mode. selected defaults to false.
     */
    fun setToggleableSelected(toggleable: Boolean, selected: Boolean = false) {
        this.toggleable = toggleable
        this.isSelected = selected
    }

    /**
     * Shows the selected or unselected text and icon, following the pressed state while
     * [toggleable] is set and the selected state otherwise.
     */
    private fun refreshContent() {
        // There is nothing to show before a text setter has run. Without this check the text would
        // be replaced by null.
        if (!hasText) return

        // For example, a button that is not toggleable and is selected shows selectedText. A
        // toggleable button that is not pressed shows unselectedText even if it is selected.
        text = if (toggleable) {
            if (isPressed) selectedText else unselectedText
        } else {
            if (isSelected) selectedText else unselectedText
        }

        if (iconStyle == ButtonIconStyle.NONE) {
            setZenbefenIcon(null)
        } else {
            setZenbefenIcon(
                if (toggleable) {
                    if (isPressed) selectedIcon else unselectedIcon
                } else {
                    if (isSelected) selectedIcon else unselectedIcon
                }
            )
        }
    }

    private fun applyAutoTextSize() {
        // Skips until the first measure pass has produced a non-zero size.
        if (measuredWidth > 0 && measuredHeight > 0) {
            if (fontSizeTextHelper.isDisabled) return
            // The bounds are inclusive, so the default of -1 and values like 120 leave the size
            // unchanged. Example: measured at 200 by 80 with 16 px of horizontal and 8 px of
            // vertical padding per side, the inner sides are 168 and 64. The smaller is 64, and at
            // 75 percent the text becomes 48 px.
            if (textSizePercent in 50..100) {
                val h = measuredWidth - paddingStart - paddingEnd
                val v = measuredHeight - paddingTop - paddingBottom
                val dim = kotlin.math.min(h, v)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (dim * textSizePercent) / 100f)
            }
        }
    }

    /**
     * Reads the font family of a text appearance, falling back to the second font family
     * attribute when the first one is unset.
     */
    @SuppressLint("CustomViewStyleable")
    private fun applyTextAppearance(context: Context, resourceId: Int) {
        val typedArray = context.obtainStyledAttributes(resourceId, AttrIdTable.textAppearanceAttrs)
        // getResourceId returns the default of 0 when the attribute is absent, which triggers the
        // fallback below.
        fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFontFamily, 0)
        if (fontFamilyResId == 0) {
            fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, 0)
        }
        // Recycled once both reads are done.
        typedArray.recycle()
    }

    /**
     * Forces a single line, then takes the textAppearance named in the layout attributes, if there
     * is one, and reads its font family.
     */
    @SuppressLint("CustomViewStyleable")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        maxLines = 1

        val typedArray = context.obtainStyledAttributes(attrs, AttrIdTable.appCompatTextViewAttrs)
        val resourceId = typedArray.getResourceId(AttrIdTable.appCompatTextViewTextAppearance, 0)
        // The array is released before applyTextAppearance opens its own.
        typedArray.recycle()
        if (resourceId != 0) {
            applyTextAppearance(context, resourceId)
        }
    }

    /**
     * Both constructors read the attributes only after the parent constructor has finished. With
     * this constructor attrs is null, so only the theme can supply a text appearance.
     */
    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    companion object {
        // Icon gravity values passed to setIconGravity
        private const val GRAVITY_START = 2
        private const val GRAVITY_END = 4
    }
}
