/*
 * Adapts a dashboard model into RecyclerView items, showing either tiles or groups, each either as
 * live items or as their templates, depending on two mode flags. bindWelteRa copies the model into
 * the adapter's lists and maps, sorts tiles and sometimes templates, and then either diffs the
 * live list against the new one or refreshes everything. getItemViewType maps each item's template
 * mode to a numeric view type, and onCreateViewHolder builds the matching layout and holder.
 * Callbacks are made once and shared by all holders; they are attached and removed as views enter
 * and leave the window. Each callback uses the index that onBindViewHolder writes into the view to
 * find its item and report to the optional TileListener2.
 */
package app.weltera

import android.util.ArrayMap
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupValueListener
import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout
import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout
import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageLabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.OnTileEventListener
import cc.zenbefen.dashboard.views.weltera.tile.OnTileSelectedListener
import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import java.util.LinkedList

/**
 * 设备磁贴与分组的适配器。
 *
 * Adapter for the device tiles and groups of the device tiles widget.
 */
class WelteRaAdapter2(
    private val listener: TileListener2? = null
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Click handlers live here as static functions that take the adapter as a parameter; the
     * instance getters below wrap them in listeners built once per adapter.
     */
    companion object {

        /**
         * A click on a group view reports a removal for the item at the view's bound index. In
         * template mode that item is a group template, found by its position in the ArrayMap;
         * otherwise it is a live group. An index out of range does nothing.
         */
        private fun onTileClick(adapter: WelteRaAdapter2, v: View) {
            val tileLayout = v as TileLayout
            val pos = tileLayout.index
            if (adapter.templateMode) {
                if (pos in 0 until adapter.groupTemplates.size) {
                    adapter.listener?.onGroupTemplateRemoved(adapter.groupTemplates.valueAt(pos))
                }
            } else if (pos in 0 until adapter.groups.size) {
                adapter.listener?.onGroupRemoved(adapter.groups[pos])
            }
        }

        /**
         * Only template mode reports a long click, as a group template change. The handler returns
         * true in every case, so the long click is always consumed.
         */
        private fun onTileLongClick(adapter: WelteRaAdapter2, v: View): Boolean {
            val tileLayout = v as TileLayout
            val pos = tileLayout.index
            if (adapter.templateMode && pos in 0 until adapter.groupTemplates.size) {
                adapter.listener?.onGroupTemplateChanged(adapter.groupTemplates.valueAt(pos))
            }
            return true
        }

        /**
         * A getter with no backing field, so each read makes a new full-width, wrap-height
         * LayoutParams and no two item views share one params object.
         */
        private val layoutParams: ConstraintLayout.LayoutParams
            get() =  ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

    }

    /**
     * Templates are keyed by id so that tiles and groups can look up their template by templateId;
     * positions in template mode index these maps through valueAt.
     */
    val groupTemplates = ArrayMap<Long, GroupTemplate>()
    val tileTemplates = ArrayMap<Long, TileTemplate>()
    /**
     * Live items shown when template mode is off. The Tile and Group objects are adapter-owned
     * copies that replaceTiles and replaceGroups reuse, not the model's own objects.
     */
    val tiles = ArrayList<Tile>()
    val groups = ArrayList<Group>()

    /**
     * Together with templateMode, this picks which of the four collections getItemCount,
     * getItemId, getItemViewType and onBindViewHolder read.
     */
    private var grouped = false
    private var templateMode = false

    private var clickListener: View.OnClickListener? = null
    private var longClickListener: View.OnLongClickListener? = null
    private var groupControlListener: GroupValueListener? = null
    private var tileControlListener: OnTileEventListener? = null

    /**
     * Replaced by the sort type from each bindWelteRa call; null there disables tile sorting.
     */
    private var sortType: SortType? = SortType.DEVICE_NAME_DESC

    /**
     * Pools of Tile and Group objects from earlier binds, reused so that rebinding does not
     * allocate a new object for every item.
     */
    private val recycledTiles = LinkedList<Tile>()
    private val recycledGroups = LinkedList<Group>()

    /**
     * Keyed by deviceId. updateTileValue sets an entry and onBindViewHolder passes it to the tile
     * holder; each bindWelteRa clears it.
     */
    private val selectedStates = SparseBooleanArray()

    /**
     * Diff callbacks used only when a live list is updated in place; each is cleared after use so
     * it does not keep the lists it was given.
     */
    private val tilesDiffCallback: TileDiffCallback2
    private val groupsDiffCallback: GroupDiffCallback2

    /**
     * Rebuilds groups as copies of sourceGroups, reusing pooled objects first.
     */
    private fun replaceGroups(sourceGroups: List<Group>) {
        // The current groups go to the end of the pool before the list is cleared, so they can be
        // reused in this same call. With 5 old groups and 3 new ones, 3 pooled objects are filled
        // through copy and 2 stay in the pool.
        recycledGroups.addAll(groups)
        groups.clear()

        for (c in sourceGroups) {
            // pollFirst returns null once the pool is empty, and only then is a new Group made.
            var group = recycledGroups.pollFirst()
            if (group == null) {
                group = Group()
            }
            group.copy(c)
            groups.add(group)
        }
    }

    /**
     * Same pooling scheme as replaceGroups, applied to tiles: old tiles go into the pool and each
     * source tile is copied into a reused or new Tile.
     */
    private fun replaceTiles(sourceTiles: List<Tile>) {
        recycledTiles.addAll(tiles)
        tiles.clear()

        for (c in sourceTiles) {
            var tile = recycledTiles.pollFirst()
            if (tile == null) {
                tile = Tile()
            }
            tile.copy(c)
            tiles.add(tile)
        }
    }

    // 11: icon button group, 10: switch group
    private fun groupModeToViewType(mode: GroupMode?): Int {
        return when (mode) {
            GroupMode.ICON_BUTTON -> 11
            else -> 10
        }
    }

    /**
     * Shared by dimmer, icon-dimmer and color-brightness holders. It maps the view's bound index
     * back to a live tile and reports the selection through onTileBound; an index outside the tile
     * list is ignored.
     */
    private class TileListener(private val adapter: WelteRaAdapter2) : AnimatedLevelTile.OnLevelSelectedListener {

        override fun onSelectedChanged(tileLayout: AnimatedLevelTile, checked: Boolean) {
            val index = tileLayout.index
            if (index in 0 until adapter.tiles.size) {
                val tile = adapter.tiles[index]
                adapter.listener?.onTileBound(tile, checked, tileLayout)
            }
        }
    }

    /**
     * Shared by button and SoltaNex holders; same index check as TileListener, but it reports
     * through onTileBoundForSelection.
     */
    private class SwitchTileListener(private val adapter: WelteRaAdapter2) : ToggleTile.OnSelectedChangedListener {

        override fun onSelectedChanged(tileLayout: ToggleTile, checked: Boolean) {
            val index = tileLayout.index
            if (index in 0 until adapter.tiles.size) {
                val tile = adapter.tiles[index]
                adapter.listener?.onTileBoundForSelection(tile, checked, tileLayout)
            }
        }
    }

    init {
        tilesDiffCallback = TileDiffCallback2()
        groupsDiffCallback = GroupDiffCallback2()
    }

    /**
     * Lazy, so each listener object is made on first attach and then reused by every holder of
     * that kind.
     */
    private val switchTileListener =  lazy { SwitchTileListener(this) }

    private val dimmerListener = lazy { TileListener(this) }

    /**
     * Built once and cached, so attaching many views does not allocate a listener for each one.
     */
    private fun getClickListener(): View.OnClickListener {
        if (clickListener == null) {
            clickListener = View.OnClickListener { v -> onTileClick(this, v) }
        }
        return clickListener!!
    }

    private fun getLongClickListener(): View.OnLongClickListener {
        if (longClickListener == null) {
            longClickListener = View.OnLongClickListener { v -> onTileLongClick(this, v) }
        }
        return longClickListener!!
    }

    /**
     * Built once and cached. It finds the group by id rather than by position, so a value change
     * still reaches the right group when the index in the view is out of date.
     */
    private fun getGroupControlListener(): GroupValueListener {
        if (groupControlListener == null) {
            groupControlListener = object : GroupValueListener {
                override fun onValueChanged(groupId: Int, index: Int, newValue: String) {
                    // firstOrNull: with duplicate ids only the first group is updated, and with an
                    // unknown id nothing happens.
                    val group = groups.firstOrNull { it.id == groupId }
                    if (group != null) {
                        val dss = group.controlDataStreams
                        // The data stream index must be below the stream count. For example, index
                        // 2 with two streams is ignored, and the listener is not called.
                        if (dss.size > index) {
                            dss[index].value = newValue

                            listener?.onGroupMoved(group, index)
                        }
                    }
                }

            }
        }
        return groupControlListener!!
    }

    /**
     * Tile counterpart of getGroupControlListener: it looks the tile up by deviceId, writes
     * newValue into the indexed data stream and reports onTileMoved. The fromUser flag is not
     * read.
     */
    private fun getTileControlListener(): OnTileEventListener {
        if (tileControlListener == null) {
            tileControlListener = object : OnTileEventListener {
                override fun onEvent(deviceId: Int, index: Int, fromUser: Boolean, newValue: String) {
                    // Only the first tile with this deviceId is updated.
                    val tile = tiles.firstOrNull { it.deviceId == deviceId }
                    if (tile != null) {
                        val dss = tile.dataStreams
                        if (dss.size > index) {
                            dss[index].value = newValue

                            listener?.onTileMoved(tile, index)
                        }
                    }
                }

            }
        }
        return tileControlListener!!
    }

    /**
     * Handles selection on ObnoRenView items using the view's bound index.
     */
    private val tileClickListener = object : OnTileSelectedListener {
        override fun onSelected(tileLayout: TileLayout, selected: Boolean) {
            val pos = tileLayout.index
            // In template mode, selected reports a tile template change and deselected reports its
            // removal. In live mode, either state reports onTileRemoved for the tile.
            if (templateMode) {
                if (pos in 0 until tileTemplates.size) {
                    val tileTemplate = tileTemplates.valueAt(pos)
                    if (selected) {
                        listener?.onTileTemplateChanged(tileTemplate)
                    } else {
                        listener?.onTileTemplateRemoved(tileTemplate)
                    }
                }
            } else if (pos in 0 until tiles.size) {
                listener?.onTileRemoved(tiles[pos])
            }
        }
    }

    private fun getSwitchTileListener(): SwitchTileListener {
        return switchTileListener.value
    }

    private fun getDimmerListener(): TileListener {
        return dimmerListener.value
    }

    /**
     * Empties every collection and both diff callbacks, then does a full refresh. The recycle
     * pools and selectedStates are left as they are.
     */
    fun clearAll() {
        tiles.clear()
        tileTemplates.clear()
        tilesDiffCallback.clear()

        groups.clear()
        groupTemplates.clear()
        groupsDiffCallback.clear()

        notifyDataSetChanged()
    }

    fun getTileTemplate(tileTemplateId: Long): TileTemplate? {
        return tileTemplates[tileTemplateId]
    }

    fun getGroupTemplate(groupTemplateId: Long): GroupTemplate? {
        return groupTemplates[groupTemplateId]
    }

    // view types created in onCreateViewHolder; 1 (page) is the fallback
    private fun tileModeToViewType(mode: TileMode?): Int {
        return when (mode) {
            TileMode.BUTTON -> 2
            TileMode.DIMMER, TileMode.LEVEL -> 3
            TileMode.ICON_BUTTON -> 4
            TileMode.ICON_DIMMER -> 5
            TileMode.COLOR_BRIGHTNESS -> 6
            TileMode.LABELS -> 7
            TileMode.IMAGE -> 8
            TileMode.IMAGE_LABELS -> 9
            else -> 1
        }
    }

    /**
     * Returns early only when the adapter is already grouped and grouped is requested again; every
     * other call sets the flag and refreshes all items.
     */
    fun setGrouped(grouped: Boolean) {
        if (this.grouped == grouped && grouped) {
            return
        }

        this.grouped = grouped
        notifyDataSetChanged()
    }

    /**
     * Switching modes changes which collection backs the positions, so everything is refreshed; a
     * call with the current value does nothing.
     */
    fun setTemplateMode(templateMode: Boolean) {
        if (this.templateMode == templateMode) {
            return
        }

        this.templateMode = templateMode
        notifyDataSetChanged()
    }

    /**
     * Sets the shared listeners on each attach. The if/else chain tests holder types in order and
     * sets at most one holder listener.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is LabelsTileHolder) {
            holder.setOnTileEventListener(getTileControlListener())
        } else if (holder is ButtonTileViewHolder) {
            holder.setSelectedListener(getSwitchTileListener())
        } else if (holder is DimmerTileViewHolder) {
            holder.setSelectedListener(getDimmerListener())
        } else if (holder is SoltaNexHolder) {
            holder.setSelectedListener(getSwitchTileListener())
        } else if (holder is IconDimmerTileHolder) {
            holder.setSelectedListener(getDimmerListener())
        } else if (holder is ColorBrightnessTileViewHolder) {
            holder.setSelectedListener(getDimmerListener())
        } else if (holder is SwitchGroupViewHolder) {
            holder.setListener(getGroupControlListener())
        } else if (holder is IconButtonViewHolder) {
            holder.setControlListener(getGroupControlListener())
        }

        // The item view is checked separately from the holder, so a view can receive both a holder
        // listener above and a click listener here.
        val v = holder.itemView
        if (v is ObnoRenView) {
            v.setOnTileClickListener(tileClickListener)
        } else if (v is GroupLayout) {
            v.setOnClickListener(getClickListener())
            holder.itemView.setOnLongClickListener(getLongClickListener())
        }
    }

    /**
     * Mirrors onViewAttachedToWindow and sets null on each listener, so a detached view keeps no
     * callback into this adapter.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LabelsTileHolder) {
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
        } else if (holder is SwitchGroupViewHolder) {
            holder.setListener(null)
        } else if (holder is IconButtonViewHolder) {
            holder.setControlListener(null)
        }

        val v = holder.itemView
        if (v is ObnoRenView) {
            v.setOnTileClickListener(null)
        } else if (v is GroupLayout) {
            v.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
    }

    /**
     * Four cases: group templates, tile templates, groups or tiles, chosen by the two mode flags.
     */
    override fun getItemCount(): Int {
        return if (templateMode) {
            if (grouped) {
                groupTemplates.size
            } else tileTemplates.size
        } else {
            if (grouped) {
                groups.size
            } else tiles.size
        }
    }

    /**
     * Replaces the adapter's data with the model's data; how the views are refreshed depends on
     * the two flags at the time of the call.
     */
    fun bindWelteRa(welteRa: WelteRa) {
        // Selection marks from updateTileValue apply only until the next bind.
        selectedStates.clear()

        sortType = welteRa.sortType

        var tileTemplates = welteRa.templates
        var tiles = welteRa.tiles

        // Templates are sorted only in template mode, and only for the two template-name sort
        // types; other sort types leave template order unchanged.
        if (templateMode) {
            val sortedType = sortType
            if (sortedType == SortType.TEMPLATE_NAME_ASC
                || sortedType == SortType.TEMPLATE_NAME_DESC
            ) {
                tileTemplates = SortType.getSortedTileTemplates(tileTemplates, sortedType)
            }
        }

        // Any non-null sort type is applied to tiles.
        sortType?.let {
            tiles = SortType.getSortedTiles(tiles, it)
        }

        // Both template maps are refilled before the lists, because getItemViewType and
        // onBindViewHolder look templates up while the update below is dispatched.
        this.tileTemplates.clear()
        for (template in tileTemplates) {
            this.tileTemplates.put(template.id, template)
        }

        this.groupTemplates.clear()
        for (groupTemplate in welteRa.groupTemplates) {
            this.groupTemplates.put(groupTemplate.id, groupTemplate)
        }

        // Both branches below work from the grouped tile list, not from the raw welteRa.tiles.
        val groupedTiles = welteRa.getGroupedTiles(tiles)
        val groups = welteRa.groups

        // Only the list on screen gets a diff; the other list is replaced silently, so it is
        // current if the grouped flag changes later.
        if (grouped) {
            replaceTiles(groupedTiles)

            if (templateMode) {
                replaceGroups(groups)
                notifyDataSetChanged()
            } else {
                // An empty new list skips the diff and clears the live list, followed by a full
                // refresh.
                if (groups.isEmpty()) {
                    this.groups.clear()
                    notifyDataSetChanged()
                } else {
                    // The diff runs while this.groups still holds the old contents; only
                    // afterwards does replaceGroups refill it and the updates get dispatched. If
                    // these steps were swapped, the diff would compare the new list with itself.
                    groupsDiffCallback.setLists(groups, this.groups)
                    val diffResult = DiffUtil.calculateDiff(groupsDiffCallback)

                    replaceGroups(groups)
                    diffResult.dispatchUpdatesTo(this)

                    // Releases the lists held for the diff. This clear runs only on the diff path
                    // in grouped mode.
                    groupsDiffCallback.clear()
                }
            }
        } else {
            replaceGroups(groups)

            if (templateMode) {
                replaceTiles(groupedTiles)
                notifyDataSetChanged()
            } else {
                // The same empty-list shortcut as in grouped mode, applied to tiles.
                if (groupedTiles.isEmpty()) {
                    this.tiles.clear()
                    notifyDataSetChanged()
                } else {
                    // The same order as for groups: compute the diff on the old tiles, then refill
                    // the list, then dispatch.
                    tilesDiffCallback.setLists(groupedTiles, this.tiles)
                    val diffResult = DiffUtil.calculateDiff(tilesDiffCallback)

                    replaceTiles(groupedTiles)
                    diffResult.dispatchUpdatesTo(this)
                }
            }

            // Runs on every non-grouped path, including those that did not diff.
            tilesDiffCallback.clear()
        }
    }

    /**
     * The id comes from the group or template id, or from deviceId for live tiles. It follows the
     * same mode choice as getItemCount.
     */
    override fun getItemId(position: Int): Long {
        return if (grouped) {
            if (templateMode) {
                groupTemplates.valueAt(position).id.toLong()
            } else groups[position].id.toLong()
        } else {
            if (templateMode) {
                tileTemplates.valueAt(position).id.toLong()
            } else tiles[position].deviceId.toLong()
        }
    }

    /**
     * Finds the first tile with the same templateId and deviceId and copies only its values in.
     * For example, with 4 tiles and a match at index 2, pos is 2; with no match, pos ends at 4.
     */
    fun updateTileValue(newTile: Tile) {
        var pos = 0
        for (tile in tiles) {
            if (tile.templateId == newTile.templateId
                && tile.deviceId == newTile.deviceId) {
                tile.copyValue(newTile)
                break
            }
            pos++
        }

        // pos < tiles.size holds only when a match was found. The tile's values are updated in any
        // mode, but the selection mark and item refresh happen only in flat live mode.
        if (!grouped && !templateMode && pos < tiles.size) {
            selectedStates.put(newTile.deviceId, true)
            notifyItemChanged(pos)
        }
    }

    /**
     * In live modes, an item whose template id is not in the map gets a null mode, which maps to
     * the fallback types 10 or 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (grouped) {
            if (templateMode) {
                return groupModeToViewType(groupTemplates.valueAt(position).mode)
            } else {
                val groupTemplate = getGroupTemplate(groups[position].templateId)
                return groupModeToViewType(groupTemplate?.mode)
            }
        }

        // Templates are indexed by ArrayMap position, the same index used in onBindViewHolder and
        // getItemId.
        if (templateMode) {
            val tileTemplate = tileTemplates.valueAt(position)
            return tileModeToViewType(tileTemplate.mode)
        } else {
            val tileTemplate = getTileTemplate(tiles[position].templateId)
            return tileModeToViewType(tileTemplate?.mode)
        }
    }

    /**
     * Stores the position in the view so the shared click and control listeners can find the item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cur = holder.itemView
        // setOnTemplate is called before the holder binds, so the layout knows its mode first.
        if (cur is TileLayout) {
            cur.setOnTemplate(templateMode)
            cur.index = position
        }

        if (holder is TileViewHolder<*, *>) {
            if (templateMode) {
                val tmplt = tileTemplates.valueAt(position)
                holder.bindTemplateUnchecked(tmplt)
            } else {
                val tile = tiles[position]
                val template = getTileTemplate(tile.templateId)
                // The !! requires every live tile's templateId to be in tileTemplates; a missing
                // template throws here.
                holder.bindTileUnchecked(tile, template!!, selectedStates.get(tile.deviceId, false))
            }
        } else if (holder is GroupViewHolder<*, *>) {
            if (templateMode) {
                val template = groupTemplates.valueAt(position)
                holder.bindTemplateUnchecked(template)
            } else {
                val group = groups[position]
                val template = getGroupTemplate(group.templateId)
                // The same rule applies to groups: group.templateId must be in groupTemplates, or
                // this line throws.
                holder.bindGroupUnchecked(group, template!!)
            }
        }
    }

    /**
     * Each type number matches the ones returned by tileModeToViewType and groupModeToViewType,
     * and each layout gets a new LayoutParams from the companion getter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            1 -> {
                val layout = PageTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return PageTileViewHolder(layout)
            }
            2 -> {
                val layout = ButtonTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return ButtonTileViewHolder(layout)
            }
            3 -> {
                val layout = DimmerTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return DimmerTileViewHolder(layout)
            }
            4 -> {
                val layout = SoltaNexLayout(parent.context)
                layout.layoutParams = layoutParams
                return SoltaNexHolder(layout)
            }
            5 -> {
                val layout = IconDimmerTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return IconDimmerTileHolder(layout)
            }
            6 -> {
                val layout = ColorBrightnessTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return ColorBrightnessTileViewHolder(layout)
            }
            7 -> {
                val layout = LabelsTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return LabelsTileHolder(layout)
            }
            8 -> {
                val layout = ImageTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return ImageTileHolder(layout)
            }
            9 -> {
                val layout = ImageLabelsTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return ImageLabelsTileHolder(layout)
            }
            10 -> {
                val layout = SwitchGroupLayout(parent.context)
                layout.layoutParams = layoutParams
                return SwitchGroupViewHolder(layout)
            }
            11 -> {
                val layout = IconButtonGroupLayout(parent.context)
                layout.layoutParams = layoutParams
                return IconButtonViewHolder(layout)
            }
            else -> {
                val layout = PageTileLayout(parent.context)
                layout.layoutParams = layoutParams
                return PageTileViewHolder(layout)
            }
        }
    }
}
