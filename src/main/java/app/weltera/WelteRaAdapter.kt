/*
 * Shows dashboard tiles in a RecyclerView and picks each row's layout from the mode of the tile's
 * template, which it looks up by template id. setData fills the template map and then calls
 * setTiles, which sorts the incoming tiles and diffs them with DiffUtil against the array shown
 * before. setSortType re-sorts copies of the current tiles in the same way. Listeners are attached
 * to holders in onViewAttachedToWindow and removed on detach. Each one finds its tile by current
 * adapter position, falls back to the index stored at bind, and forwards the event to the public
 * listener.
 */
package app.weltera

import android.util.ArrayMap
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.GaugeTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout
import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageLabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.OnTileEventListener
import cc.zenbefen.dashboard.views.weltera.tile.OnTileSelectedListener
import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

class WelteRaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These numbers must match the literals returned by toViewType, which does not use the
         * constants, so renumbering one means editing both places. LEVEL and DIMMER both map to 3.
         */
        private val VIEW_TYPE_DESIGN = 0
        private val VIEW_TYPE_PAGE = 1
        private val VIEW_TYPE_BUTTON = 2
        private val VIEW_TYPE_DIMMER = 3
        private val VIEW_TYPE_ICON_BUTTON = 4
        private val VIEW_TYPE_ICON_DIMMER = 5
        private val VIEW_TYPE_COLOR_BRIGHTNESS = 6
        private val VIEW_TYPE_LABELS = 7
        private val VIEW_TYPE_IMAGE = 8
        private val VIEW_TYPE_IMAGE_LABELS = 9
        private val VIEW_TYPE_GAUGE = 10

        /**
         * Every tile layout created by onCreateViewHolder fills the parent's width and wraps its
         * own height.
         */
        private fun newLayoutParams(): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Sorts the given array in place and returns it.
        private fun applySort(rows: Array<Tile>, sortType: SortType): Array<Tile> {
            // Names are lowercased before comparing, so the order ignores case, and a null name
            // counts as "". In ascending order "beta", null, "Alpha" become null, "Alpha", "beta",
            // and descending order reverses this. Sort types not listed here leave the array in
            // its current order.
            when (sortType) {
                SortType.DEVICE_NAME_ASC -> {
                    // Arrays with 0 or 1 element are already sorted, so building a comparator is
                    // skipped.
                    if (rows.size > 1) {
                        rows.sortWith(
                            kotlin.Comparator<Tile> { first, second ->
                                var secondName = second.deviceName
                                secondName = secondName?.lowercase() ?: ""

                                var firstName = first.deviceName
                                firstName = firstName?.lowercase() ?: ""
                                return@Comparator compareValues(firstName, secondName)
                            }
                        )
                    }
                }
                SortType.DEVICE_NAME_DESC -> {
                    if (rows.size > 1) {
                        rows.sortWith(
                            kotlin.Comparator<Tile> { first, second ->
                                var secondName = second.deviceName
                                secondName = secondName?.lowercase() ?: ""

                                var firstName = first.deviceName
                                firstName = firstName?.lowercase() ?: ""
                                return@Comparator compareValues(secondName, firstName)
                            }
                        )
                    }
                }
                // compareValues places a null before any value, so a tile without createdAt would
                // sort first in ascending order and last in descending order.
                SortType.DEVICE_CREATED_ASC -> {
                    if (rows.size > 1) {
                        rows.sortWith(
                            kotlin.Comparator<Tile> { first, second ->
                                return@Comparator compareValues(first.createdAt, second.createdAt)
                            }
                        )
                    }
                }
                SortType.DEVICE_CREATED_DESC -> {
                    if (rows.size > 1) {
                        rows.sortWith(
                            kotlin.Comparator<Tile> { first, second ->
                                return@Comparator compareValues(second.createdAt, first.createdAt)
                            }
                        )
                    }
                }
                else -> {
                }
            }
            // The same array instance is returned, so when setTiles passes the caller's array,
            // that array is reordered in place.
            return rows
        }
    }

    /**
     * Rebuilt on every setTemplatesInternal call; when two templates share an id, the later one in
     * the array wins.
     */
    private val templatesById = ArrayMap<Long, TileTemplate>()

    /**
     * Order currently shown; every adapter position indexes into this array.
     */
    private var tiles: Array<Tile> = emptyArray()

    private var templates: Array<TileTemplate> = emptyArray()
    /**
     * Keyed by device id. updateTile sets an entry to true, setTiles clears all entries, and each
     * bind passes the flag to the holder, defaulting to false.
     */
    private val checkedDevices = SparseBooleanArray()

    /**
     * Used by setTiles whenever setSortType has not been called, or was called with no tiles
     * loaded.
     */
    private var sortType = SortType.DEVICE_NAME_DESC

    /**
     * Shared by setSortType and setTiles: setRows must come before calculateDiff, and clear
     * afterwards drops the references to both arrays.
     */
    private val diffCallback: TileDiffCallback by lazy { TileDiffCallback() }

    /**
     * Ignores the selected flag and reports the tile at the view's position. A position outside
     * tiles, including -1, is dropped.
     */
    private val indexClickListener: OnTileSelectedListener by lazy {
        object : OnTileSelectedListener {
            override fun onSelected(thumbView: TileLayout, selected: Boolean) {
                val index = currentIndex(thumbView, thumbView.index)
                if (index >= 0 && index < tiles.size) {
                    listener?.onTileClick(tiles[index])
                }
            }
        }
    }

    /**
     * Scans tiles in display order and stops at the first tile with the device id, even when pin
     * is out of range for that tile. The new value is written into the tile's data stream in
     * place; no notifyItem call is made here, so any redraw is left to the listener.
     */
    private val dataStreamListener: OnTileEventListener by lazy {
        object : OnTileEventListener {
            override fun onEvent(deviceId: Int, pin: Int, isDigital: Boolean, newValue: String) {
                for (tile in tiles) {
                    // only the first tile of the device is considered
                    if (tile.getDeviceId() == deviceId) {
                        if (tile.getDataStreams().size > pin) {
                            tile.getDataStreams()[pin].setValue(newValue)
                            listener?.onTileStateChanged(tile, isDigital, pin)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Forwards the tile together with the view, so the listener can read or change the view's
     * state.
     */
    private val dimmerToggleListener: AnimatedLevelTile.OnLevelSelectedListener by lazy {
        object : AnimatedLevelTile.OnLevelSelectedListener {
            override fun onSelectedChanged(view: AnimatedLevelTile, selected: Boolean) {
                val index = currentIndex(view, view.index)
                if (index >= 0 && index < tiles.size) {
                    val tile = tiles[index]
                    listener?.onTileSettingsChanged(tile, selected, view)
                }
            }
        }
    }

    /**
     * Shared by ButtonTile and SoltaNex holders; both report through onTileColorChanged.
     */
    private val buttonToggleListener: ToggleTile.OnSelectedChangedListener by lazy {
        object : ToggleTile.OnSelectedChangedListener {
            override fun onSelectedChanged(view: ToggleTile, selected: Boolean) {
                val index = currentIndex(view, view.index)
                if (index >= 0 && index < tiles.size) {
                    val tile = tiles[index]
                    listener?.onTileColorChanged(tile, selected, view)
                }
            }
        }
    }

    var listener: TileListener? = null

    /**
     * Held only between attach and detach, so currentIndex falls back to the stored index when the
     * adapter is not attached.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // Returns the current adapter position of the holder containing the view, or the stored index
    // when the holder cannot be found.
    private fun currentIndex(view: Any, storedIndex: Int): Int {
        val rv = recyclerView
        // A view that is not a View cannot be looked up in the RecyclerView.
        if (rv == null || view !is View) return storedIndex
        // The fallback applies only when no holder is found. A holder found while updates are
        // still pending returns -1, which the callers' range checks reject.
        return rv.findContainingViewHolder(view)?.adapterPosition ?: storedIndex
    }

    /**
     * Listeners are set only while the view is on screen. Label-type holders get the data stream
     * listener, ButtonTile and SoltaNex holders get the button listener, and Dimmer, IconDimmer
     * and ColorBrightness holders get the dimmer listener. Any new holder type must be added here
     * and in onViewDetachedFromWindow.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is LabelsTileHolder) {
            holder.setOnTileEventListener(dataStreamListener)
        } else if (holder is ImageLabelsTileHolder) {
            holder.setOnTileEventListener(dataStreamListener)
        } else if (holder is ButtonTileViewHolder) {
            holder.setSelectedListener(buttonToggleListener)
        } else if (holder is DimmerTileViewHolder) {
            holder.setSelectedListener(dimmerToggleListener)
        } else if (holder is SoltaNexHolder) {
            holder.setSelectedListener(buttonToggleListener)
        } else if (holder is IconDimmerTileHolder) {
            holder.setSelectedListener(dimmerToggleListener)
        } else if (holder is ColorBrightnessTileViewHolder) {
            holder.setSelectedListener(dimmerToggleListener)
        }
        val view = holder.itemView
        // This click listener is set in addition to the holder's own listener, based on the item
        // view's class.
        if (view is ObnoRenView) {
            view.setOnTileClickListener(indexClickListener)
        }
    }

    /**
     * Clears exactly what onViewAttachedToWindow set, so recycled or off-screen views stop calling
     * back into this adapter.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LabelsTileHolder) {
            holder.setOnTileEventListener(null)
        } else if (holder is ImageLabelsTileHolder) {
            holder.setOnTileEventListener(null)
        } else if (holder is ButtonTileViewHolder) {
            holder.setSelectedListener(null)
        } else if (holder is DimmerTileViewHolder) {
            holder.setSelectedListener(null)
        } else if (holder is SoltaNexHolder) {
            holder.setSelectedListener(null)
        } else if (holder is IconDimmerTileHolder) {
            holder.setSelectedListener(null)
        } else if (holder is ColorBrightnessTileViewHolder) {
            holder.setSelectedListener(null)
        }
        val view = holder.itemView
        if (view is ObnoRenView) {
            view.setOnTileClickListener(null)
        }
    }

    /**
     * Returns null for an id missing from the latest template set.
     */
    fun getTemplateById(templateId: Long): TileTemplate? {
        return if (templatesById.containsKey(templateId)) {
            templatesById[templateId]
        } else null
    }

    /**
     * A null mode, which happens when a tile's template is missing, or a mode not listed here
     * gives 0, the design layout.
     */
    private fun toViewType(mode: TileMode?): Int {
        when (mode) {
            TileMode.LEVEL -> return 3
            TileMode.BUTTON -> return 2
            TileMode.PAGE -> return 1
            TileMode.DIMMER -> return 3
            TileMode.ICON_BUTTON -> return 4
            TileMode.ICON_DIMMER -> return 5
            TileMode.COLOR_BRIGHTNESS -> return 6
            TileMode.LABELS -> return 7
            TileMode.IMAGE -> return 8
            TileMode.IMAGE_LABELS -> return 9
            TileMode.GAUGE -> return 10
            else -> return 0
        }
    }

    private fun setTemplatesInternal(templates: Array<TileTemplate>) {
        // Clearing first ensures that ids absent from the new set stop resolving.
        templatesById.clear()
        for (template in templates) {
            templatesById[template.getId()] = template
        }
        this.templates = templates
    }

    /**
     * With no tiles, only the type is stored, and the next setTiles applies it. Otherwise each
     * tile is copied so the old array stays untouched as the "old" side of the diff. The copy is
     * sorted, the diff is computed, and tiles is replaced before dispatch because dispatch reads
     * getItemCount and binds from the new array.
     */
    fun setSortType(sortType: SortType) {
        val rows = tiles
        if (rows.isEmpty()) {
            this.sortType = sortType
        } else {
            val clone = rows.map { Tile(it) }.toTypedArray()
            val sorted = Companion.applySort(clone, sortType)
            diffCallback.setRows(sorted, rows)

            val result = DiffUtil.calculateDiff(diffCallback)
            diffCallback.clear()

            this.sortType = sortType
            this.tiles = sorted
            result.dispatchUpdatesTo(this)
        }
    }

    /**
     * pos ends at the index of the first tile matching both template id and device id. With no
     * match it equals tiles.size and nothing happens. For three tiles with the match at index 1,
     * the values are copied into that tile, its device is flagged as checked, and position 1 is
     * rebound.
     */
    fun updateTile(tile: Tile) {
        var pos = 0
        for (oldTile in tiles) {
            if (oldTile.getTemplateId() == tile.getTemplateId() && oldTile.getDeviceId() == tile.getDeviceId()) {
                oldTile.copyValue(tile)
                break
            }
            pos++
        }
        if (pos < tiles.size) {
            checkedDevices.put(tile.getDeviceId(), true)
            notifyItemChanged(pos)
        }
    }

    /**
     * Clears every checked flag, then sorts the given array in place and diffs it against the
     * previous tiles.
     */
    fun setTiles(tiles: Array<Tile>) {
        this.checkedDevices.clear()
        val sorted = Companion.applySort(tiles, sortType)
        diffCallback.setRows(sorted, this.tiles)

        val result = DiffUtil.calculateDiff(diffCallback)
        diffCallback.clear()

        // Assigned before dispatch so the callbacks triggered by dispatch see the new size and
        // contents.
        this.tiles = sorted
        result!!.dispatchUpdatesTo(this)
    }

    /**
     * Every shown tile is rebound, because its template, and with it the binding, may have
     * changed.
     */
    fun updateTemplates(templates: Array<TileTemplate>) {
        setTemplatesInternal(templates)
        if (this.tiles.isNotEmpty()) {
            notifyItemRangeChanged(0, this.tiles.size)
        }
    }

    fun getTiles(): Array<Tile> {
        return tiles
    }

    /**
     * Templates must be loaded before setTiles, because view types and binds resolve through
     * templatesById during dispatch. The sort type is stored first so that setTiles applies it.
     */
    fun setData(templates: Array<TileTemplate>, tiles: Array<Tile>, sortType: SortType) {
        setTemplatesInternal(templates)
        this.sortType = sortType
        setTiles(tiles)
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun getItemId(position: Int): Long {
        // Tiles of the same device return the same id.
        return tiles[position].getDeviceId().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val tile = tiles[position]
        // A tile whose template is unknown gets view type 0.
        return toViewType(getTemplateById(tile.getTemplateId())?.getMode())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind stores the position on the view, and the click and toggle listeners fall back
        // to it when the holder's current position cannot be found.
        if (holder.itemView is TileLayout) {
            (holder.itemView as TileLayout).index = position
        }
        // When the template is missing, no bind is made and the holder keeps whatever it showed
        // before.
        if (holder is TileViewHolder<*, *>) {
            val tile = tiles[position]
            val template = getTemplateById(tile.getTemplateId())
            if (template != null) {
                holder.bindTileUnchecked(tile, template, checkedDevices[tile.getDeviceId(), false])
            }
        }
    }

    /**
     * Each branch builds a layout, calls setOnTemplate(false), applies the shared layout params
     * and wraps the layout in the matching holder. The design, image and fallback branches all use
     * ImageTileLayout; the image branch wraps it in ImageTileHolder and the other two in
     * DefaultTileViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DESIGN -> {
                val layout = ImageTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                DefaultTileViewHolder(layout)
            }
            VIEW_TYPE_PAGE -> {
                val layout = PageTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                PageTileViewHolder(layout)
            }
            VIEW_TYPE_BUTTON -> {
                val layout = ButtonTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                ButtonTileViewHolder(layout)
            }
            VIEW_TYPE_DIMMER -> {
                val layout = DimmerTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                DimmerTileViewHolder(layout)
            }
            VIEW_TYPE_ICON_BUTTON -> {
                val layout = SoltaNexLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                SoltaNexHolder(layout)
            }
            VIEW_TYPE_ICON_DIMMER -> {
                val layout = IconDimmerTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                IconDimmerTileHolder(layout)
            }
            VIEW_TYPE_COLOR_BRIGHTNESS -> {
                ColorBrightnessTileLayout.Companion
                val layout = ColorBrightnessTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                ColorBrightnessTileViewHolder(layout)
            }
            VIEW_TYPE_LABELS -> {
                val layout = LabelsTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                LabelsTileHolder(layout)
            }
            VIEW_TYPE_IMAGE -> {
                val layout = ImageTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                ImageTileHolder(layout)
            }
            VIEW_TYPE_IMAGE_LABELS -> {
                val layout = ImageLabelsTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                ImageLabelsTileHolder(layout)
            }
            VIEW_TYPE_GAUGE -> {
                val layout = GaugeTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                GaugeTileViewHolder(layout)
            }
            else -> {
                // Reached only for a number outside 0 to 10, which toViewType never returns.
                val layout = ImageTileLayout(parent.context)
                layout.setOnTemplate(false)
                layout.layoutParams = newLayoutParams()
                DefaultTileViewHolder(layout)
            }
        }
    }
}
