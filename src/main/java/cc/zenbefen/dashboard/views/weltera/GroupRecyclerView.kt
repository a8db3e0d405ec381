/*
 * Shows groups as a grid of tiles whose column count and tile text size follow the measured width,
 * and forwards tile events to a WidgetEventHandler. Theme attributes give the starting column
 * count and spacing, and each new width in onMeasure sends a recomputed count through
 * GroupSpanSizeLookup, the GridLayoutManager and a ColumnSpanState. That state, which also stores
 * the text size per column count, is shared with every TileLayout child while it is attached. Data
 * reaches the GroupAdapter through setGroup and setTemplatesAndGroups.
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
import app.weltera.GroupAdapter
import app.weltera.GroupListener
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction

class GroupRecyclerView : RecyclerView {

    /**
     * Starts at 0, so the first non-zero width always triggers a recompute.
     */
    private var lastMeasuredWidth: Int = 0

    private var tileSpacing = 0

    private var spanCount = 2
    /**
     * One instance shared by every attached TileLayout, so one write reaches all tiles.
     */
    private val tileFontSizeCache = ColumnSpanState()

    /**
     * Assigned in initView before the adapter is set, because setAdapter passes the adapter to it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var spanSizeLookup: GroupSpanSizeLookup

    /**
     * Lazy so it reads tileSpacing after initView resolved it; a plain initializer would capture
     * 0.
     */
    private val fontSizeCalculator: TileTextSizer by lazy {
        TileTextSizer(context, tileSpacing)
    }

    /**
     * Captures spanCount once, at first use, so later changes to the field do not reach it.
     */
    private val spanSizeCalculator: AutoSpanCounter by lazy {
        AutoSpanCounter(spanCount)
    }

    /**
     * While null, both listener callbacks do nothing.
     */
    var actionSenderProxy: WidgetEventHandler? = null

    private val listener: GroupListener by lazy {
        object : GroupListener {
            override fun onGroupMoved(group: Group, position: Int) {
                // A missing stream returns early and an empty one is skipped, so only a non-empty
                // stream produces a write action with the group id and the stream's current value.
                val dataStream = group.controlDataStreams[position] ?: return
                if (dataStream.isNotEmpty) {
                    actionSenderProxy?.onServerAction(
                        WriteGroupValueAction.obtain(
                            group.id,
                            1,
                            dataStream,
                            dataStream.value
                        )
                    )
                }
            }

            override fun onGroupRemoved(group: Group) {
                actionSenderProxy?.onValueEvent(1, group)
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        // The TypedValue is reused; each value is read before the next resolveAttribute overwrites
        // it.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.spanCount, typedValue, true)
        spanCount = typedValue.data

        context.theme
            .resolveAttribute(ThemeAttrs.tileSpacing, typedValue, true)
        // Pixel size truncated, e.g. 5dp at density 2.625 is 13.125 and is stored as 13.
        tileSpacing = typedValue.getDimension(resources.displayMetrics).toInt()

        spanSizeLookup = GroupSpanSizeLookup(spanCount)

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = this@GroupRecyclerView.spanSizeLookup
        }
        setLayoutManager(layoutManager)
        // Goes through the overridden setAdapter, which needs spanSizeLookup from the line above.
        adapter = GroupAdapter()

        setPaddingRelative(tileSpacing, tileSpacing, tileSpacing, tileSpacing)

        val dividerItemDecoration = SpacingItemDecoration(tileSpacing)
        addItemDecoration(dividerItemDecoration)

        // Tiles may draw into the padding while scrolling instead of being clipped.
        clipToPadding = false

        val itemAnimator = itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Without change animations a rebound tile updates in place instead of cross-fading.
            itemAnimator.supportsChangeAnimations = false
        }
    }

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

        // Makes decoration offsets be recalculated at the next layout for the new column count.
        invalidateItemDecorations()
    }

    fun setGroup(group: Group) {
        val groupAdapter = adapter
        if (groupAdapter is GroupAdapter) {
            groupAdapter.updateGroup(group)
        }
    }

    fun setTemplatesAndGroups(templates: Array<GroupTemplate>, groups: Array<Group?>) {
        val groupAdapter = adapter
        if (groupAdapter is GroupAdapter) {
            // Null entries are dropped, e.g. [g1, null, g2] is submitted as [g1, g2].
            groupAdapter.submitGroups(templates, groups.filterNotNull().toTypedArray())
        }
        // Uses the calculator's last count, not a new measurement.
        spanSizeLookup.setPosition(spanSizeCalculator.getLastSpanCount())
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

    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean,
    ): Boolean {
        // Every add overload assigns the shared state before super, so the tile holds it when
        // attached.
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
        // Zero and unchanged widths are skipped, e.g. widths 1080, 1080, 1920 recompute on the
        // first and third.
        if ((measuredWidth != 0) && (lastMeasuredWidth != measuredWidth)) {
            lastMeasuredWidth = measuredWidth
            // The calculator's new result goes to the lookup first; updateSpanCount then reads the
            // count for the grid.
            spanSizeLookup.setPosition(spanSizeCalculator.updateSpanCount(this))
            updateSpanCount()
            // Recomputes the text size for whatever key the state now reports.
            updateTileFontSize(tileFontSizeCache.getKey())
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Null fails this check too, so setAdapter(null) throws.
        if (adapter !is GroupAdapter) {
            throw IllegalArgumentException("Wrong class of adapter")
        }
        // Lookup and listener are wired before super.setAdapter hands the adapter to the grid.
        spanSizeLookup.setGroups(adapter)
        adapter.listener = listener
        super.setAdapter(adapter)
    }
}
