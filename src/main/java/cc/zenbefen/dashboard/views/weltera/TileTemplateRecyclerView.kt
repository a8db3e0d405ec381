/*
 * Shows tile templates in a vertical grid whose span count depends on the measured width. All
 * tiles share one ColumnSpanState that holds the current span count and the derived font size.
 * Theme attributes supply the base column count and spacing during construction. After that, each
 * width change, sort or template submission recomputes the span count, updates the shared state
 * and refreshes the decorations. Tile children are given the shared state when added and lose it
 * when removed, so their attach and detach callbacks register and remove its listener.
 */
package cc.zenbefen.dashboard.views.weltera

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cc.zenbefen.dashboard.ThemeAttrs
import app.weltera.TileAdapter
import app.weltera.TileTemplateListener
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

class TileTemplateRecyclerView : RecyclerView {

    /**
     * Forwards the listener to the current adapter as well, so a value set after the adapter
     * exists still reaches it.
     */
    var adapterListener: TileTemplateListener? = null
        set(value) {
            val adapter = adapter as TileAdapter?
            adapter?.listener = value
            field = value
        }

    private var columns = 2
    private var tileSpacing = 0

    private lateinit var spanSizeLookup: TileListSpanSizeLookup

    /**
     * Lazy, so it is built after initialize has read tileSpacing rather than the default 0.
     */
    private val tileFontSizeCalculator: TileTextSizer by lazy {
        TileTextSizer(context, tileSpacing)
    }
    private val tileFontSizeCache = ColumnSpanState()

    /**
     * Zero means no width has been measured yet.
     */
    private var lastMeasuredWidth: Int = 0

    /**
     * Lazy for the same reason: it needs the column count from the theme, not the default of 2.
     */
    private val tileSpanSizeCalculator: AutoSpanCounter by lazy {
        AutoSpanCounter(columns)
    }

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initialize(context: Context) {
        val themeResValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.welteRaColumns, themeResValue, true)
        columns = themeResValue.data

        context.theme.resolveAttribute(ThemeAttrs.welteRaSpacing, themeResValue, true)
        val tileSpacingDimen = themeResValue.getDimension(resources.displayMetrics)
        tileSpacing = tileSpacingDimen.toInt()

        // Must be set before the adapter, because setAdapter calls spanSizeLookup.setTileList and
        // the lateinit field would throw otherwise.
        spanSizeLookup = TileListSpanSizeLookup(columns)
        val layoutManager = GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = spanSizeLookup
        this.layoutManager = layoutManager
        adapter = TileAdapter()

        // Padding equal to the spacing, together with the item decoration, leaves the same gap at
        // the outer edges as between tiles; with clipping off, content can scroll through the
        // padding.
        setPaddingRelative(tileSpacing, tileSpacing, tileSpacing, tileSpacing)
        clipToPadding = false

        addItemDecoration(SpacingItemDecoration(tileSpacing))

        val itemAnimator = itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turning off change animations makes updated items rebind in place instead of
            // cross-fading.
            itemAnimator.supportsChangeAnimations = false
        }
    }

    private fun updateTileFontSize(spanCount: Int) {
        val tileFontSize = tileFontSizeCalculator.calculateTextSize(this, spanCount)
        tileFontSizeCache.setColumns(spanCount, tileFontSize.toInt())
    }

    /**
     * Order matters: the span count goes to the layout manager first, then to the shared state key
     * and font size, and decorations are invalidated last so spacing follows the new span count.
     */
    private fun refreshTileLayout() {
        val spanCount = tileSpanSizeCalculator.getSpanCount()
        (layoutManager as GridLayoutManager).spanCount = spanCount

        tileFontSizeCache.setKey(spanCount)
        updateTileFontSize(spanCount)

        invalidateItemDecorations()
    }

    fun sortTiles(sortType: SortType) {
        val adapter = (adapter as TileAdapter)
        adapter.applySortType(sortType)

        // The lookup is reset to the last span count before the grid is refreshed.
        spanSizeLookup.setPosition(tileSpanSizeCalculator.getLastSpanCount())
        refreshTileLayout()

        scrollToPosition(0)
    }

    fun setTemplates(list: ArrayList<TileTemplate>, sortType: SortType) {
        val adapter = (adapter as TileAdapter)
        adapter.submitTemplates(list, sortType)

        spanSizeLookup.setPosition(tileSpanSizeCalculator.getLastSpanCount())
        refreshTileLayout()
    }

    /**
     * The state is assigned before super.addView so it is in place when the tile attaches and
     * registers its listener.
     */
    override fun addView(child: View) {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        super.addView(child)
    }

    override fun addView(child: View, index: Int) {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        super.addView(child, index)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        super.addView(child, index, params)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        super.addView(child, params)
    }

    override fun addView(child: View, width: Int, height: Int) {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        super.addView(child, width, height)
    }

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean
    ): Boolean {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
        (child as? TileLayout)?.tileFontSizeCache = tileFontSizeCache
        return super.addViewInLayout(child, index, params)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val width = measuredWidth
        // Runs only when there is a real width that has changed, so repeated measure passes at the
        // same width do not recompute spans or font size.
        if (width != 0 && lastMeasuredWidth != width) {
            lastMeasuredWidth = width
            val spanSize = tileSpanSizeCalculator.updateSpanCount(this)
            spanSizeLookup.setPosition(spanSize)

            refreshTileLayout()
            updateTileFontSize(tileFontSizeCache.getKey())
        }
    }

    override fun removeView(view: View) {
        // The state is cleared after super.removeView, once detachment has already removed the
        // listener from it.
        super.removeView(view)
        (view as? TileLayout)?.tileFontSizeCache = null
    }

    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)
        (view as? TileLayout)?.tileFontSizeCache = null
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Any adapter other than TileAdapter, including null, is rejected, since the span lookup
        // and the sorting code both depend on it.
        if (adapter !is TileAdapter) {
            throw IllegalArgumentException("Wrong class of adapter")
        }
        spanSizeLookup.setTileList(adapter)
        super.setAdapter(adapter)
    }

}
