/*
 * Shows dashboard tiles in a vertical GridLayoutManager whose span count follows the measured
 * width. onMeasure calls updateSpanSizes, which works out tile and group span counts only for wide
 * views in landscape and passes them to a WelteRaSpanSizeLookup. updateLayout then uses one of the
 * two counts as the grid's span count, depending on onGroups, and refreshes the tile font size.
 * Every TileLayout child added through any addView or addViewInLayout overload gets one shared
 * ColumnSpanState as its font-size cache, and removing the child clears that link. Only a
 * DeviceTilesRecyclerAdapter is accepted as the adapter, and the lookup receives it too.
 */
package cc.zenbefen.dashboard.views.weltera

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.weltera.WelteRaAdapter2 as DeviceTilesRecyclerAdapter
import cc.zenbefen.dashboard.AttrIdTable
import cc.zenbefen.theme.material.ThemeTypefaces
import com.zenbefen.android.model.core.enums.TextAlignment as TileTextAlignment
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import app.util.DeviceUtils

class WelteRaRecyclerView : RecyclerView {

    /**
     * Base grid sizes come from attributes and default to 2. Computed spans are never used below
     * these values.
     */
    private val columnCount: Int
    private val rowCount: Int

    private var tileSpacing: Int
    private val edgePadding: Int

    private val spanSizeLookup: WelteRaSpanSizeLookup by lazy {
        WelteRaSpanSizeLookup()
    }

    private lateinit var layoutManager: GridLayoutManager
    private lateinit var textPaint: Paint

    /**
     * Shared with every TileLayout child and keyed by the largest active span count.
     */
    private val tileFontSizeCache = ColumnSpanState()
    /**
     * Created on first use, so it keeps the tileSpacing value from that moment.
     */
    private val tileFontSizeCalculator by lazy {
        TileTextSizer(context, tileSpacing)
    }

    /**
     * The adapter and lookup are switched before updateLayout runs, because the span count chosen
     * there depends on this flag.
     */
    var onGroups: Boolean = false
        set(value) {
            field = value
            (adapter as? DeviceTilesRecyclerAdapter)?.setGrouped(value)
            spanSizeLookup.setGroupMode(value)
            updateLayout()
        }

    /**
     * -1 means no computed span. updateLayout then falls back to rowCount or columnCount.
     */
    private var widthSpan: Int = -1
    private var heightSpan: Int = -1
    private val textAlignment: TileTextAlignment

    private var lastMeasuredWidth: Int = 0
    private var borderWidth: Int = 0

    constructor(context: Context) : super(context) {
        columnCount = 2
        rowCount = 2
        textAlignment = TileTextAlignment.MIDDLE
        tileSpacing = DeviceUtils.dpToPixelsInt(4f, context)
        edgePadding = DeviceUtils.dpToPixelsInt(16f, context)

        setupRecyclerView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, AttrIdTable.welteRaRecyclerView)

            // The attribute's integer value is used as an index into the TileTextAlignment values.
            val index = a.getInt(AttrIdTable.welteRaRecyclerViewTextAlignment, 2)
            textAlignment = TileTextAlignment.values()[index]
            columnCount = a.getInt(AttrIdTable.welteRaRecyclerViewColumnCount, 2)
            rowCount = a.getInt(AttrIdTable.welteRaRecyclerViewRowCount, 2)

            tileSpacing =
                a.getDimensionPixelSize(AttrIdTable.welteRaRecyclerViewTileSpacing, DeviceUtils.dpToPixelsInt(4f, context))

            a.recycle()
        } else {
            columnCount = 2
            rowCount = 2
            textAlignment = TileTextAlignment.MIDDLE
            tileSpacing = DeviceUtils.dpToPixelsInt(4f, context)
        }
        edgePadding = DeviceUtils.dpToPixelsInt(16f, context)

        setupRecyclerView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView(context: Context) {
        borderWidth = DeviceUtils.dpToPixelsInt(1f, context)
        // The span count given here is only the starting value. updateLayout replaces it.
        layoutManager = GridLayoutManager(context, columnCount, GridLayoutManager.VERTICAL, false)
        layoutManager.setSpanSizeLookup(spanSizeLookup)
        setLayoutManager(layoutManager)

        addItemDecoration(SpacingItemDecoration(tileSpacing))

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = ThemeTypefaces.getMediumTypeface(context)

        // Change animations are turned off so that rebinding an item does not cross-fade it.
        itemAnimator.apply {
            if (this is SimpleItemAnimator) {
                this.setSupportsChangeAnimations(false)
            }
        }
    }

    fun setTemplatesOn(value: Boolean) {
        (adapter as? DeviceTilesRecyclerAdapter)?.setTemplateMode(value)
        spanSizeLookup.setTemplateMode(value)
        updateLayout()
    }

    private fun updateSpanSizes() {
        val originalWidth = measuredWidth
        val originalHeight = measuredHeight

        // Views that are unmeasured or taller than wide get no computed spans. Spans that are
        // already -1 are left alone, so the lookup is not told again.
        if (originalWidth == 0 || originalHeight == 0 || originalWidth < originalHeight) {
            if (-1 != widthSpan) {
                widthSpan = -1
                spanSizeLookup.setTilePosition(-1)
            }

            if (-1 != heightSpan) {
                heightSpan = -1
                spanSizeLookup.setGroupPosition(-1)
            }
            return
        }

        val res = resources
        val metrics = res.displayMetrics
        val config = res.configuration

        var desiredSpanWidth: Int
        var desiredSpanHeight: Int

        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The device orientation is checked separately from the view's shape. Outside landscape,
        // both spans are reset every time.
        if (!isLandscape) {
            widthSpan = -1
            spanSizeLookup.setTilePosition(-1)

            heightSpan = -1
            spanSizeLookup.setGroupPosition(-1)

            return
        }

        if (DeviceUtils.isTablet(context)) {
            val tableAvailableWidth = metrics.widthPixels - paddingStart - paddingEnd
            // The counts are scaled by 2.5 and rounded down, so columnCount 2 gives 5 and 3 gives
            // 7. Both desired sizes divide the display width.
            val desiredColumnCount = columnCount * 5 / 2
            val desiredRowCount = rowCount * 5 / 2

            desiredSpanWidth = tableAvailableWidth / desiredColumnCount
            desiredSpanHeight = tableAvailableWidth / desiredRowCount
        } else {
            // Phones base the desired size on the display height instead of its width.
            val phoneAvailableWidth = metrics.heightPixels - paddingStart - paddingEnd
            desiredSpanWidth = phoneAvailableWidth / columnCount
            desiredSpanHeight = phoneAvailableWidth / rowCount
        }

        val totalWidth = originalWidth - paddingStart - paddingEnd
        // Worked example: totalWidth 1000, desired 150 and columnCount 2 give 7 spans.
        val tileSpan = computeSpanCount(totalWidth, desiredSpanWidth, columnCount)

        val groupSpan = computeSpanCount(totalWidth, desiredSpanHeight, rowCount)

        // The lookup is told about a span only when its value changes.
        if (tileSpan != widthSpan) {
            widthSpan = tileSpan
            spanSizeLookup.setTilePosition(tileSpan)
        }

        if (groupSpan != heightSpan) {
            heightSpan = groupSpan
            spanSizeLookup.setGroupPosition(groupSpan)
        }
    }

    private fun updateTileFontSize(cacheKey: Int) {
        val textSize = tileFontSizeCalculator.calculateTextSize(this, cacheKey)
        tileFontSizeCache.setColumns(cacheKey, textSize.toInt())
    }

    private fun updateLayout() {
        // Worked example: heightSpan -1 with rowCount 2 gives 2, so reset spans fall back to the
        // attribute counts.
        val minPosition = heightSpan.coerceAtLeast(rowCount)
        val maxPosition = widthSpan.coerceAtLeast(columnCount)

        if (onGroups) {
            layoutManager.setSpanCount(minPosition)
        } else {
            layoutManager.setSpanCount(maxPosition)
        }

        // The font size is keyed by the larger of the two counts, so toggling onGroups alone does
        // not change the key.
        val biggestSpan = minPosition.coerceAtLeast(maxPosition)
        tileFontSizeCache.setKey(biggestSpan)
        updateTileFontSize(biggestSpan)
        // Makes item decorations be worked out again for the new span layout.
        invalidateItemDecorations()
    }

    /**
     * Any other adapter, null included, throws before the superclass sees it. The lookup is given
     * the adapter first.
     */
    override fun swapAdapter(adapter: RecyclerView.Adapter<*>?, removeAndRecycle: Boolean) {
        if (adapter is DeviceTilesRecyclerAdapter) {
            spanSizeLookup.setWelteRa(adapter)
            super.swapAdapter(adapter, removeAndRecycle)
        } else {
            throw IllegalArgumentException("Wrong class of adapter")
        }
    }

    fun setWelteRa(welteRa: WelteRa) {
        (adapter as? DeviceTilesRecyclerAdapter)?.bindWelteRa(welteRa)
        // Uses the spans from the last measure. Before any wide landscape measure, both are -1.
        spanSizeLookup.update(welteRa, widthSpan, heightSpan)
        updateLayout()
    }

    companion object {

        // Grows the span count until a span is narrower than desired, then steps back
        // one span if the resulting span overshoots the desired size by more than 15%.
        private fun computeSpanCount(viewWidth: Int, desiredSpanSize: Int, maximumSpanCount: Int): Int {
            // The result is never below maximumSpanCount, because counting starts one above it and
            // steps back by at most one. Worked example: width 1000, desired 150 and max 2 give
            // span sizes 333, 250, 200 and 166, then 142 at 7 spans, which stops the loop; 150/142
            // ≈ 1.06, so 7 is kept. With desired 200, the loop stops at 6 spans (166); 200/166 ≈
            // 1.2 > 1.15, so 5 is returned.
            var spanCount = maximumSpanCount
            while (true) {
                spanCount += 1
                val spanSize = viewWidth / spanCount
                if (spanSize < desiredSpanSize) {
                    break
                }
            }

            val spanSize = viewWidth / spanCount
            val spanSizeFactor = desiredSpanSize * 1f / spanSize
            if (spanSizeFactor > 1.15) {
                return spanCount - 1
            }

            return spanCount
        }
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun addView(child: View) {
        // Gives the shared font-size cache to tile children. Every add overload does the same, so
        // no way of inserting a child skips it.
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addView(child)
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams
    ): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val w = measuredWidth
        // Span work runs only when a nonzero width differs from the last one, so height-only
        // changes do not trigger it.
        if (w != 0 && lastMeasuredWidth != w) {
            lastMeasuredWidth = w
            updateSpanSizes()
            updateLayout()
            val cacheKey = tileFontSizeCache.getKey()
            updateTileFontSize(cacheKey)
        }
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun removeView(view: View) {
        super.removeView(view)

        // The cache link is cleared after the superclass removes the view, so a detached
        // TileLayout no longer refers to this view's cache.
        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)

        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    /**
     * Same adapter rule as swapAdapter: anything other than a DeviceTilesRecyclerAdapter, null
     * included, throws.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter is DeviceTilesRecyclerAdapter) {
            spanSizeLookup.setWelteRa(adapter)
            super.setAdapter(adapter)
        } else {
            throw IllegalArgumentException("Wrong class of adapter")
        }
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        // Only the internal GridLayoutManager is installed. Any other manager is ignored without
        // an error.
        if (layout !== layoutManager) return
        super.setLayoutManager(layout)
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, params)
    }

    override fun addView(child: View, index: Int) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, index)
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Unlike the other overloads, this one sets the cache after the child is inserted.
        super.addView(child, index, params)
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
    }

    override fun addView(child: View, width: Int, height: Int) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, width, height)
    }

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean
    ): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }
}
