/*
 * Shows tiles in a grid, turns the adapter's tile callbacks into outgoing write actions and
 * analytics strings, and keeps the column count and tile font size in step with the view's width.
 * initView reads the span count and margin from the theme, builds the GridLayoutManager with a
 * TileSpanSizeLookup, and installs a WelteRaAdapter, which setAdapter wires to the shared
 * tileListener. setTemplates, setTemplatesAndTiles and sortTiles pass data to the adapter and then
 * recompute spans. onMeasure does the same whenever the measured width changes. One
 * ColumnSpanState is handed to each TileLayout child as it is added through the addView overloads
 * and cleared on removal, so all tiles read one font size.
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
import app.weltera.WelteRaAdapter
import app.weltera.TileListener
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.DataStreamValues
import app.util.NumberParser
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.AbstractButtonTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

class TileRecyclerView : RecyclerView {

    /**
     * Receives every click, write action and analytics string produced by the listener; while it
     * is null those events are dropped through the safe calls.
     */
    var actionSenderProxy: WidgetEventHandler? = null

    //tiles params
    private var tileMargin = 0
    /**
     * The default of 2 is overwritten from the theme in initView; the lazy AutoSpanCounter reads
     * it only on first use, which comes after initView.
     */
    private var spanCount = 2

    //cache related
    private val tileFontSizeCache = ColumnSpanState()
    /**
     * Lazy so it captures tileMargin after initView has resolved it from the theme, not the
     * initial 0.
     */
    private val tileFontSizeCalculator: TileTextSizer
            by lazy { TileTextSizer(this.context, tileMargin) }
    private val tileSpanSizeCalculator: AutoSpanCounter
            by lazy { AutoSpanCounter(spanCount) }

    //internal data related
    private lateinit var spanSizeLookup: TileSpanSizeLookup
    /**
     * Starts at 0, so the first non-zero measurement always counts as a change and triggers a span
     * recomputation.
     */
    private var lastMeasuredWidth = 0

    /**
     * Created on first access, which is the setAdapter call made from initView.
     */
    private val tileListener: TileListener
            by lazy {
                object : TileListener {
                    override fun onTileClick(tile: Tile) {
                        actionSenderProxy?.onValueEvent(1, tile)
                    }

                    /**
                     * An index outside dataStreams skips the write but still allows the analytics
                     * string below; the write resends the stream's current value unchanged, since
                     * this method does not modify it.
                     */
                    override fun onTileStateChanged(tile: Tile, isOn: Boolean, index: Int) {
                        //send WriteValueAction
                        val dataStreams = tile.dataStreams
                        if (index >= 0 && index < dataStreams.size) {
                            val dataStream = dataStreams[index]
                            val originValue = dataStream.value
                            if (dataStream.isNotEmpty && originValue != null) {
                                actionSenderProxy?.onServerAction(
                                    WriteValueAction.obtain(tile.deviceId,
                                        1,
                                        dataStream,
                                        originValue)
                                )
                            }
                        }

                        // The adapter is always a WelteRaAdapter, since setAdapter rejects any
                        // other type.
                        val template = (adapter as WelteRaAdapter)
                            .getTemplateById(tile.templateId)
                        // Both label template types get the same treatment: titleOn or titleOff is
                        // chosen by isOn and sent only when it is non-null and non-empty; any
                        // other template type sends no string here.
                        if (template is LabelsTileTemplate) {
                            val analytics = template.analytics
                            if (analytics != null && analytics.enabled) {
                                val value = if (isOn) analytics.titleOn else analytics.titleOff
                                val isEmpty = value == null || value.isEmpty()
                                if (!isEmpty) {
                                    actionSenderProxy?.onStringEvent(value!!)
                                }
                            }
                        } else if (template is ImageLabelsTileTemplate) {
                            val analytics = template.analytics
                            if (analytics != null && analytics.enabled) {
                                val value = if (isOn) analytics.titleOn else analytics.titleOff
                                val isEmpty = value == null || value.isEmpty()
                                if (!isEmpty) {
                                    actionSenderProxy?.onStringEvent(value!!)
                                }
                            }
                        }
                    }

                    /**
                     * Colour/brightness templates toggle stream 1 between its range ends, and the
                     * other templates are dispatched on their interaction type. A null template,
                     * or the wrong stream count, makes this method a no-op.
                     */
                    override fun onTileSettingsChanged(
                        tile: Tile,
                        isOn: Boolean,
                        tileLayout: AnimatedLevelTile
                    ) {
                        //send WriteValueAction
                        val template = (adapter as WelteRaAdapter)
                            .getTemplateById(tile.templateId)
                        if ((template is ColorBrightnessTileTemplate)) {
                            val dataStreams = tile.dataStreams
                            // Only a tile with exactly three streams is handled; any other count
                            // returns before any write, analytics string or layout update.
                            if (dataStreams.size != 3) return
                            val dataStream = dataStreams[1]
                            if (dataStream != null) {
                                val value = dataStream.value
                                // wasMax is taken before the change, and its negation is passed
                                // on. So a stream found at max is asked for the other end, and one
                                // below max is asked for max. onTileColorChanged passes isOn to
                                // the same call and falls back to buttonHigh for true, matching
                                // true with the high end.
                                val wasMax = DataStreamValues.isMaxValue(dataStream, value)
                                val newValue = DataStreamValues.getMinOrMaxText(dataStream, !wasMax)
                                // The local value is replaced even when newValue is null; only the
                                // server write is skipped in that case.
                                dataStream.value = newValue
                                if (dataStream.isNotEmpty && newValue != null) {
                                    actionSenderProxy?.onServerAction(
                                        WriteValueAction.obtain(
                                            tile.deviceId,
                                            1,
                                            dataStream,
                                            newValue
                                        )
                                    )
                                }

                                val analytics = (template as ColorBrightnessTileTemplate).analytics
                                if (analytics != null && analytics.enabled) {
                                    val analyticsValue = if (isOn) analytics.titleOn else analytics.titleOff
                                    val isEmpty = analyticsValue == null || analyticsValue.isEmpty()
                                    if (!isEmpty) {
                                        actionSenderProxy?.onStringEvent(analyticsValue!!)
                                    }
                                }

                                // wasMax records whether the stream was at max before this toggle,
                                // not after it.
                                if (!wasMax) {
                                    // When switching on, a brightness stream sitting at its
                                    // minimum is lifted to its maximum. Only the local value
                                    // changes; no write action is sent for this stream here.
                                    val brDataStream = dataStreams[2]
                                    if (brDataStream != null) {
                                        val valueType = brDataStream.valueType
                                        if (valueType is IntValueType) {
                                            // An unparseable value falls back to valueType.min and
                                            // so counts as minimum too. For example, with min 0
                                            // and max 255, a value of "0" or "abc" both become
                                            // "255".
                                            val brHigh =
                                                NumberParser.parseFloatToIntOrDefault(brDataStream.value,
                                                    valueType.min)
                                            if (brHigh == valueType.min) {
                                                brDataStream.value = (valueType.max.toString())
                                            }
                                        } else {
                                            // Without an integer value type, 0 is treated as the
                                            // floor and "100" as the level to restore.
                                            val brHigh =
                                                NumberParser.parseFloatToIntOrDefault(brDataStream.value,
                                                    0)
                                            if (brHigh == 0) {
                                                brDataStream.value = ("100")
                                            }
                                        }
                                    }
                                }

                                // The layout is switched directly, because this branch never
                                // reaches the adapter.updateTile call at the end of the other
                                // branch.
                                if (tileLayout is ColorBrightnessTileLayout) {
                                    tileLayout.setOn(!wasMax)
                                }

                            }
                        } else if (template != null) {
                            // Templates other than colour/brightness act on the tile's first data
                            // stream according to their interaction type.
                            var dataStream: DataStream?
                            when (template.interaction) {
                                // Same min/max toggle as the colour/brightness branch, but on the
                                // first stream; only IconDimmerTileTemplate adds an analytics
                                // string.
                                Interaction.BUTTON -> {
                                    dataStream = tile.firstDataStream
                                    if (dataStream != null) {
                                        val value = dataStream.value
                                        val wasMax = DataStreamValues.isMaxValue(dataStream, value)
                                        // As in the colour/brightness branch, wasMax is negated
                                        // here.
                                        val newValue = DataStreamValues.getMinOrMaxText(dataStream, !wasMax)
                                        dataStream.value = newValue
                                        if (dataStream.isNotEmpty && newValue != null) {
                                            actionSenderProxy?.onServerAction(
                                                WriteValueAction.obtain(
                                                    tile.deviceId,
                                                    1,
                                                    dataStream,
                                                    newValue
                                                )
                                            )
                                        }
                                    }

                                    if (template is IconDimmerTileTemplate) {
                                        val analytics = template.analytics
                                        if (analytics != null && analytics.enabled) {
                                            val analyticsValue = if (isOn) analytics.titleOn else analytics.titleOff
                                            val isEmpty = analyticsValue == null || analyticsValue.isEmpty()
                                            if (!isEmpty) {
                                                actionSenderProxy?.onStringEvent(analyticsValue!!)
                                            }
                                        }
                                    }
                                }

                                Interaction.STEP -> {
                                    dataStream = tile.firstDataStream
                                    if (dataStream != null) {
                                        val value = dataStream.value
                                        // Dimmer and icon-dimmer templates supply their own step;
                                        // every other template steps by 1.
                                        val step = if (template is DimmerTileTemplate) {
                                            template.step
                                        } else if (template is IconDimmerTileTemplate) {
                                            template.step
                                        } else {
                                            1f
                                        }
                                        // The stepped result replaces the local value even if it
                                        // is null; the write is sent only for a non-null result.
                                        val stepValue = DataStreamRangeUtils.stepValue(dataStream, value, true, step)
                                        dataStream.value = stepValue
                                        if (dataStream.isNotEmpty && stepValue != null) {
                                            actionSenderProxy?.onServerAction(
                                                WriteValueAction.obtain(
                                                    tile.deviceId,
                                                    1,
                                                    dataStream,
                                                    stepValue
                                                )
                                            )
                                        }
                                    }

                                    if (template is IconDimmerTileTemplate) {
                                        val analytics = template.analytics
                                        if (analytics != null && analytics.enabled) {
                                            // Step analytics uses the single title rather than
                                            // titleOn/titleOff, and sends it paired with the first
                                            // stream's value read after the step assignment above.
                                            val analyticsValue = analytics.title
                                            val isEmpty = analyticsValue == null || analyticsValue.isEmpty()
                                            if (!isEmpty) {
                                                actionSenderProxy?.sendPair(analytics.title!!,
                                                    tile.firstDataStream?.value)
                                            }
                                        }
                                    }
                                }

                                // Page and any other interaction only forward the tile through
                                // onValueEvent, with no value written.
                                Interaction.PAGE -> {
                                    actionSenderProxy?.onValueEvent(1, tile)
                                }

                                else -> {
                                    actionSenderProxy?.onValueEvent(1, tile)
                                }
                            }
                            (adapter as WelteRaAdapter).updateTile(tile)
                        }
                    }

                    /**
                     * Sets the first stream to its min or max according to isOn and writes it.
                     * SoltaNexTemplate then sends its analytics string.
                     */
                    override fun onTileColorChanged(
                        tile: Tile,
                        isOn: Boolean,
                        tileLayout: ToggleTile
                    ) {
                        val template = (adapter as WelteRaAdapter)
                            .getTemplateById(tile.templateId)

                        val dataStream = tile.firstDataStream
                        // Both conditions are needed: without a first stream, or for a non-button
                        // template, no value is written, though the SoltaNex analytics below can
                        // still run.
                        if (dataStream != null && template is AbstractButtonTileTemplate) {
                            val newValue = DataStreamValues.getMinOrMaxText(dataStream, isOn)
                            if (newValue == null) {
                                // When the stream has no range text, the template's float button
                                // level is used, formatted without a decimal when whole. For
                                // example, 1.0f becomes "1" and 0.5f becomes "0.5".
                                dataStream.value = (if (isOn) template.buttonHigh else template.buttonLow)
                                    .let { if (it % 1f == 0f) it.toInt().toString() else it.toString() }
                            } else {
                                dataStream.value = (newValue)
                            }

                            if (dataStream.isNotEmpty && dataStream.value != null) {
                                actionSenderProxy?.onServerAction(
                                    WriteValueAction.obtain(
                                        tile.deviceId,
                                        1,
                                        dataStream,
                                        dataStream.value!!
                                    )
                                )
                            }
                        }

                        if (template is SoltaNexTemplate) {
                            val analytics = template.analytics
                            if (analytics != null && analytics.enabled) {
                                // In push mode only the press (isOn) sends the title and release
                                // sends nothing; otherwise titleOn or titleOff is chosen by isOn.
                                val analyticsValue = if (template.isPushMode) {
                                    if (isOn) analytics.title else null
                                } else {
                                    if (isOn) analytics.titleOn else analytics.titleOff
                                }
                                val isEmpty = analyticsValue == null || analyticsValue.isEmpty()
                                if (!isEmpty) {
                                    actionSenderProxy?.onStringEvent(analyticsValue!!)
                                }
                            }
                        }
                    }

                }
            }

    /**
     * Both constructors run the same setup, so theme values, layout manager and adapter exist
     * before any data call.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        val array = TypedValue()
        // data is read raw as the integer column count from the theme attribute.
        context.theme.resolveAttribute(ThemeAttrs.tileSpanCount, array, true)
        spanCount = array.data

        context.theme.resolveAttribute(ThemeAttrs.tileMargin, array, true)
        // The margin dimension is converted to pixels with the display metrics and truncated to an
        // Int.
        tileMargin = array.getDimension(resources.displayMetrics).toInt()

        // Must be created before the adapter is assigned below, because setAdapter calls
        // spanSizeLookup.setAdapter and would otherwise touch an uninitialised lateinit property.
        spanSizeLookup = TileSpanSizeLookup(spanCount)

        val gridLayoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup)
        layoutManager = gridLayoutManager

        // Assigning the property goes through the overridden setAdapter, which attaches the tile
        // listener.
        adapter = WelteRaAdapter()
        // Padding equal to the tile margin frames the grid; with clipToPadding off, children still
        // draw into the padding while scrolling.
        setPaddingRelative(tileMargin, tileMargin, tileMargin, tileMargin)
        clipToPadding = false

        addItemDecoration(SpacingItemDecoration(tileMargin))

        val itemAnimator = itemAnimator
        // With change animations off, an item change rebinds the existing view in place instead of
        // cross-fading between two copies.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
    }

    /**
     * The calculator's size for the given column count is stored as an Int, truncating any
     * fraction (14.7 becomes 14).
     */
    private fun updateTileFontSize(spanCount: Int) {
        val fontSizeInSp = tileFontSizeCalculator.calculateTextSize(this, spanCount)
        tileFontSizeCache.setColumns(spanCount, fontSizeInSp.toInt())
    }

    /**
     * Applies the counter's most recent span count to the layout manager and font cache. Item
     * decorations are invalidated so spacing is recomputed for the new column count.
     */
    private fun updateSpanSizes() {
        val lastSpanCount = tileSpanSizeCalculator.getLastSpanCount()
        (layoutManager as GridLayoutManager).setSpanCount(lastSpanCount)
        tileFontSizeCache.setKey(lastSpanCount)
        updateTileFontSize(lastSpanCount)
        invalidateItemDecorations()
    }

    /**
     * The adapter is updated first, then the lookup and layout manager are given a span count from
     * the counter.
     */
    fun setTemplates(templates: Array<TileTemplate>) {
        (adapter as WelteRaAdapter).updateTemplates(templates)
        spanSizeLookup.setSpanCount(tileSpanSizeCalculator.getSpanCount())
        updateSpanSizes()
    }

    fun updateTile(newTile: Tile) {
        (adapter as WelteRaAdapter).updateTile(newTile)
    }

    /**
     * Same span refresh as setTemplates, after replacing templates, tiles and sort order together.
     */
    fun setTemplatesAndTiles(templates: Array<TileTemplate>, tiles: Array<Tile>, sortType: SortType) {
        (adapter as WelteRaAdapter).setData(templates, tiles, sortType)
        spanSizeLookup.setSpanCount(tileSpanSizeCalculator.getSpanCount())
        updateSpanSizes()
    }

    /**
     * A new sort order can reorder tiles, so spans are recomputed after it as well.
     */
    fun sortTiles(sortType: SortType) {
        (adapter as WelteRaAdapter).setSortType(sortType)
        spanSizeLookup.setSpanCount(tileSpanSizeCalculator.getSpanCount())
        updateSpanSizes()
    }

    /**
     * A zero width (not yet laid out) is ignored, and an unchanged width does no work. A new width
     * recomputes the span count from this view, reapplies it, and refreshes the font size for the
     * cache key.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val width = measuredWidth
        if (width != 0 && lastMeasuredWidth != width) {
            lastMeasuredWidth = width
            spanSizeLookup.setSpanCount(tileSpanSizeCalculator.updateSpanCount(this))
            updateSpanSizes()
            updateTileFontSize(tileFontSizeCache.getKey())
        }
    }

    /**
     * Every addView path hands TileLayout children the shared font cache, so a tile added by any
     * route sizes its text from the same state.
     */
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

    override fun addView(child: View, index: Int) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, index)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        super.addView(child, params)
    }

    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams, preventRequestLayout: Boolean): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
        if (child is TileLayout) {
            child.tileFontSizeCache = tileFontSizeCache
        }
        return super.addViewInLayout(child, index, params)
    }

    /**
     * Detached tile layouts drop the shared cache reference, so a removed layout stops reading
     * this view's font state.
     */
    override fun removeView(view: View) {
        super.removeView(view)
        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)
        if (view is TileLayout) {
            view.tileFontSizeCache = null
        }
    }

    /**
     * Any other adapter type, or null, throws IllegalArgumentException from require. The listener
     * and span lookup are bound before the adapter reaches RecyclerView.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        require(adapter is WelteRaAdapter) { "Wrong class of adapter" }
        adapter.listener = tileListener
        spanSizeLookup.setAdapter(adapter)
        super.setAdapter(adapter)
    }

}
