/*
 * Fits widget text to the dashboard grid. From the container width it derives a grid cell height
 * and a maximum text size. It then shrinks a hidden measuring TextView one pixel at a time until
 * the text height fits, and caches the result per width. bindWidgetViews applies the cached or
 * freshly computed size to font-aware descendants when views are bound, and a layout-change
 * listener repeats this whenever the root is laid out again. onViewCreated computes minHeight and
 * registers that listener before calling super, and onDestroyView removes the listener.
 */
package app.ui.base

import app.widget.adapter.BaseWidgetView
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.descendants
import cc.zenbefen.dashboard.DashboardDimens
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.WidgetsGridLayout.FontSizeAwareView
import cc.zenbefen.dashboard.WidgetsGridLayout.TextSizeListener
import cc.zenbefen.theme.material.spToPx
import com.zenbefen.android.model.core.widget.Widget
import app.logging.LogManager
import app.util.FontScaleProvider

abstract class AutoSizeTextWidget<T : Widget> : WidgetFragment<T>() {

    /**
     * Height in pixels of the measuring view plus the header container padding and twice the
     * vertical padding; set in onViewCreated and passed to the grid mode when deriving
     * maxTextSizePx.
     */
    private var minHeight: Int = 0
    /**
     * Last maximum text size from the grid mode, pushed to TextSizeListener views; stays 0 until
     * updateTextSize runs with a positive width.
     */
    private var maxTextSizePx: Int = 0

    lateinit var factorHelperFactory: FontScaleProvider

    private var fontFamilyId: Int? = null
    /**
     * Fitted text size in pixels keyed by container width, so each width is measured only once;
     * reading 0 through the default getter means not yet computed.
     */
    private val fontSizeArray: SparseArray<Float> by lazy { SparseArray<Float>() }
    private var fontTypeface: Typeface? = null

    /**
     * Lower bound in pixels: heights at or below it skip fitting entirely, and the shrink loop
     * stops once the size reaches it.
     */
    private val min: Int by lazy { spToPx(12) }
    /**
     * Inflated without a parent and never shown; it only measures text height for a given size and
     * typeface.
     */
    private val measureView: TextView by lazy { layoutInflater.inflate(DashboardLayouts.measureText, null) as TextView }

    /**
     * Returns true when a fitted size for screenWidth is cached, either from before or after this
     * call, and false when the height is too small, no font family is set, or the font resource is
     * missing.
     */
    private fun fitFontSize(maxHeight: Int, screenWidth: Int): Boolean {
        if (maxHeight <= min || fontFamilyId == null) {
            return false
        }

        var value = fontSizeArray[screenWidth, 0f]
        if (value > 0) {
            return true
        }

        // The typeface is loaded once and reused; a missing font resource is logged and aborts
        // fitting without caching anything.
        var typeface = fontTypeface
        if (typeface == null) {
            typeface = try {
                ResourcesCompat.getFont(requireContext(), fontFamilyId!!)
            } catch (ex: Resources.NotFoundException) {
                LogManager.logError("WidgetsLayout", "", ex)
                return false
            }
            fontTypeface = typeface
        }
        measureView.typeface = typeface

        // shrink the text size step by step until the measured text fits into the height
        value = maxHeight.toFloat()
        // Example: with maxHeight 40, size 40 is measured; if the view is taller than 40 the next
        // pass tries 39, and so on. The decrement follows each measure, so the cached value is one
        // pixel below the last size tried, and the loop also ends once value is no longer above
        // min.
        do {
            measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the natural height of
            // the text at this size.
            measureView.measure(0, 0)
            value -= 1f
        } while (measureView.measuredHeight > maxHeight && min < value)
        fontSizeArray.put(screenWidth, value)
        return true
    }

    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val width = right - left
        // When a size was fitted, font-aware views get it and listeners get maxTextSizePx;
        // otherwise only a positive maxTextSizePx is pushed, since updateTextSize sets it even
        // when fitting fails.
        if (updateTextSize(width)) {
            val size = fontSizeArray[width]
            val root = binding.widgetLayout
            // Only views under the first descendant of widgetLayout are updated; descendants walks
            // depth-first, so that is its first child.
            val group = root.descendants.firstOrNull() as ViewGroup?
            if (group != null) {
                val desc: Sequence<View> = group.descendants
                for (childView in desc) {
                    if (size > 0 && childView is FontSizeAwareView) {
                        childView.setTextSizeMax(size)
                    }
                    if (childView is TextSizeListener) {
                        childView.setMaxTextSize(maxTextSizePx)
                    }
                }
            }
        } else {
            if (maxTextSizePx > 0) {
                val root = binding.widgetLayout
                val group = root.descendants.firstOrNull() as ViewGroup?
                if (group != null) {
                    val desc: Sequence<View> = group.descendants
                    for (childView in desc) {
                        if (childView is TextSizeListener) {
                            childView.setMaxTextSize(maxTextSizePx)
                        }
                    }
                }
            }
        }
    }

    private fun updateTextSize(containerWidth: Int): Boolean {
        if (containerWidth <= 0) {
            return false
        }

        val mode = dashboard().gridMode()
        // Example: a width of 600 with 4 columns gives a column width of 150, and the grid mode
        // derives the cell height from that.
        val gridCellHeight = mode.getGridCellHeight(containerWidth / mode.columns)
        maxTextSizePx = dashboard().gridMode().getMaxTextSizeInPixels(gridCellHeight, minHeight)
        return fitFontSize(maxTextSizePx, containerWidth)
    }

    override fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: T) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)

        for (view in (widgetView as ViewGroup).descendants) {
            if (view is FontSizeAwareView) {
                val helper = factorHelperFactory.getFontScale(dashboard().gridMode(), view.isAutoFontSize)
                view.setFontSizeFactorHelper(helper)

                fontFamilyId = view.getFontFamilyId()
                // Only an id of 0 is skipped; a null id passes this check, but fitFontSize then
                // returns false for it.
                if (fontFamilyId == null || fontFamilyId != 0) {
                    fontTypeface = view.getFontTypeface()
                    // measuredWidth is 0 before the first layout, so updateTextSize returns false
                    // here and the layout listener supplies the size later.
                    val containerWidth = binding.root.measuredWidth

                    val maxFontSizePx = fontSizeArray[containerWidth, 0F]
                    if (maxFontSizePx > 0) {
                        view.setTextSizeMax(maxFontSizePx)
                    } else {
                        if (updateTextSize(containerWidth)) {
                            val newMaxFontSizePx = fontSizeArray[containerWidth, 0f]
                            if (newMaxFontSizePx > 0) {
                                view.setTextSizeMax(newMaxFontSizePx)
                            }
                        }
                    }
                }
            }

            // Listeners get maxTextSizePx even when no size was fitted, so on a first binding it
            // may still be 0.
            if (view is TextSizeListener) {
                view.setMaxTextSize(maxTextSizePx)
            }
        }
    }

    /**
     * Lazy so that the same instance is both added in onViewCreated and removed in onDestroyView.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    override fun onDestroyView() {
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.addOnLayoutChangeListener(layoutChangeListener)
        measureView.setPadding(0, 0, 0, 0)
        measureView.measure(0, 0)
        // Computed before super.onViewCreated runs, from the measuring view's height with zero
        // padding at its layout's default text size.
        minHeight = measureView.measuredHeight +
                resources.getDimensionPixelSize(DashboardDimens.bl_widget_header_container_padding) +
                resources.getDimensionPixelOffset(DashboardDimens.bl_widget_vertical_padding) * 2

        super.onViewCreated(view, savedInstanceState)
    }
}
