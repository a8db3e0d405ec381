/*
 * Shows group templates in a grid of tiles laid out like GroupRecyclerView: theme attributes give
 * the starting column count and spacing, and each new measured width sends a recomputed count
 * through GroupListSpanSizeLookup, the GridLayoutManager and a shared ColumnSpanState that also
 * holds the text size. Every TileLayout child gets that state when added and loses it on removal.
 * Templates reach the GroupTemplateAdapter through setGroupTemplates, and adapterListener is
 * relayed to that adapter.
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
import app.weltera.GroupTemplateAdapter
import app.weltera.GroupTemplateListener
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

class GroupTemplateRecyclerView : RecyclerView {

    /**
     * Starts at 0, so the first non-zero width always runs the recompute in onMeasure.
     */
    private var lastMeasuredWidth: Int = 0

    private var tileSpacing = 0

    private var spanCount = 2

    /**
     * Shared by every attached TileLayout; one write changes what all tiles see.
     */
    private val tileFontSizeCache = ColumnSpanState()

    /**
     * Assigned in initView before the adapter is set, because setAdapter passes the adapter to it.
     */
    private lateinit var spanSizeLookup: GroupListSpanSizeLookup

    /**
     * Lazy so it reads tileSpacing after initView resolved it, not the initial 0.
     */
    private val fontSizeCalculator: TileTextSizer by lazy {
        TileTextSizer(context, tileSpacing)
    }

    /**
     * Captures spanCount once, at first use.
     */
    private val spanSizeCalculator: AutoSpanCounter by lazy {
        AutoSpanCounter(spanCount)
    }

    /**
     * Only the copy on the current adapter is used; a later setAdapter call does not copy it over.
     */
    var adapterListener: GroupTemplateListener? = null
        set(value) {
            (adapter as GroupTemplateAdapter?)?.listener = value
            field = value
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.spanCount, typedValue, true)
        spanCount = typedValue.data

        context.theme
            .resolveAttribute(ThemeAttrs.tileSpacing, typedValue, true)
        // Pixel size truncated, e.g. 5dp at density 2.625 is 13.125, stored as 13.
        tileSpacing = typedValue.getDimension(resources.displayMetrics).toInt()

        spanSizeLookup = GroupListSpanSizeLookup(spanCount)

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = this@GroupTemplateRecyclerView.spanSizeLookup
        }
        setLayoutManager(layoutManager)

        // Goes through the overridden setAdapter, which needs spanSizeLookup from the line above.
        adapter = GroupTemplateAdapter()

        setPaddingRelative(tileSpacing, tileSpacing, tileSpacing, tileSpacing)

        clipToPadding = false
        addItemDecoration(SpacingItemDecoration(tileSpacing))

        val itemAnimator = itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }

    /**
     * The result is truncated to whole units and stored under this column count in the shared
     * state.
     */
    private fun updateTileFontSize(columns: Int) {
        val textSize = fontSizeCalculator.calculateTextSize(this, columns)
        tileFontSizeCache.setColumns(columns, textSize.toInt())
    }

    /**
     * The local spanCount hides the field, which keeps the theme value.
     */
    private fun updateSpanCount() {
        val spanCount = spanSizeCalculator.getSpanCount()
        (layoutManager as GridLayoutManager).spanCount = spanCount

        tileFontSizeCache.setKey(spanCount)
        updateTileFontSize(spanCount)

        // Makes decoration offsets be recalculated at the next layout.
        invalidateItemDecorations()
    }

    /**
     * Unlike setTemplatesAndGroups in GroupRecyclerView, this also reapplies the calculator's
     * count to the grid, state key and text size right after submitting.
     */
    fun setGroupTemplates(groupTemplates: ArrayList<GroupTemplate>) {
        (adapter as GroupTemplateAdapter).submitTemplates(groupTemplates)
        // Uses the calculator's last count, not a new measurement.
        spanSizeLookup.setPosition(spanSizeCalculator.getLastSpanCount())
        updateSpanCount()
    }

    /**
     * Detached tiles drop their reference to the shared state.
     */
    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)
        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    override fun removeView(view: View) {
        super.removeView(view)
        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    /**
     * Each add overload assigns the shared state before super, so the tile holds it when attached.
     */
    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean,
    ): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
    ): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, index, params)
    }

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

    override fun addView(child: View) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, width, height)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val measuredWidth = measuredWidth
        // Zero and unchanged widths are skipped, e.g. widths 1080, 1080, 720 recompute on the
        // first and last.
        if ((measuredWidth != 0) && (lastMeasuredWidth != measuredWidth)) {
            lastMeasuredWidth = measuredWidth
            // The new result goes to the lookup first; updateSpanCount then reads the count for
            // the grid.
            spanSizeLookup.setPosition(spanSizeCalculator.updateSpanCount(this))
            updateSpanCount()
            updateTileFontSize(tileFontSizeCache.getKey())
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Null fails this check too, so setAdapter(null) throws.
        if (adapter !is GroupTemplateAdapter) {
            throw IllegalArgumentException("Wrong class of adapter")
        }
        // No listener is attached here; the adapterListener setter does that.
        spanSizeLookup.setGroups(adapter)
        super.setAdapter(adapter)
    }
}
