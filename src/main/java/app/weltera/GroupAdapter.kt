/*
 * Shows a list of placed groups; each row's view is chosen by its template's mode and, when the
 * template is found, bound against that template. submitGroups installs the templates first, so
 * type lookups and binds of the new rows use them. It then either inserts every row at once or
 * diffs the new rows against the old ones and dispatches the changes, while updateGroup changes
 * one stored group in place. Tile clicks and control value changes reach GroupListener through
 * listeners that a view holds only while it is attached to the window. The click listener reads
 * back the tile index written in onBindViewHolder.
 */
package app.weltera

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupTileView
import cc.zenbefen.dashboard.views.weltera.group.GroupValueListener
import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout
import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

class GroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private fun createLayoutParams(): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }

    }

    /**
     * Kept in step with templatesById by setTemplates; lookups go through the map.
     */
    private var templates = emptyArray<GroupTemplate>()
    /**
     * Replaced as a whole by submitGroups with new Group objects built from the input; updateGroup
     * changes an element in place.
     */
    var groups = emptyArray<Group>()
        private set

    private val templatesById = ArrayMap<Long, GroupTemplate>()

    var listener: GroupListener? = null

    /**
     * Reads the tile index written in onBindViewHolder; an index outside the current array, such
     * as 3 when groups holds 3 entries, is dropped without calling the listener.
     */
    private val clickListener: View.OnClickListener by lazy {
        View.OnClickListener { view ->
            val index = (view as TileLayout).index
            if (index >= 0 && index < groups.size) {
                listener?.onGroupRemoved(groups[index])
            }
        }
    }

    private val controlListener: GroupValueListener by lazy {
        ControlListener()
    }

    private inner class ControlListener : GroupValueListener {

        /**
         * Finds the first group with this id, writes newValue into its control data stream at
         * index and reports the group with that index. An unknown id, or an index at or past the
         * stream count (2 with 2 streams), changes nothing.
         */
        override fun onValueChanged(id: Int, index: Int, newValue: String) {
            val group = groups.firstOrNull { it.id == id }
            if (group != null) {
                val control = group.getControlDataStreams()
                if (control.size > index) {
                    control[index].value = newValue
                    listener?.onGroupMoved(group, index)
                }
            }
        }

    }

    /**
     * Returns null when the last submitGroups set no template with this id.
     */
    fun findTemplate(id: Long): GroupTemplate? {
        if (templatesById.containsKey(id)) {
            return templatesById[id]
        }
        return null
    }

    /**
     * Listeners are handed over only while the view is attached and taken back in
     * onViewDetachedFromWindow, so a view outside the window keeps no callbacks into this adapter.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is SwitchGroupViewHolder) {
            holder.setListener(controlListener)
        } else if (holder is IconButtonViewHolder) {
            holder.setControlListener(controlListener)
        }

        val view = holder.itemView
        if (view is GroupLayout) {
            view.setOnClickListener(clickListener)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is SwitchGroupViewHolder) {
            holder.setListener(null)
        } else if (holder is IconButtonViewHolder) {
            holder.setControlListener(null)
        }

        val view = holder.itemView
        if (view is GroupLayout) {
            view.setOnClickListener(null)
        }
    }

    /**
     * Null or unrecognised modes map to 0, and so does a group whose template is missing;
     * onCreateViewHolder turns 0 into a plain tile.
     */
    private fun getViewType(mode: GroupMode?): Int {
        when (mode) {
            GroupMode.SWITCH_3LABELS -> return 1
            GroupMode.ICON_BUTTON -> return 2
            else -> return 0
        }
    }

    private fun setTemplates(templates: Array<GroupTemplate>) {
        templatesById.clear()
        for (template in templates) {
            templatesById.put(template.id, template)
        }
        this.templates = templates
    }

    /**
     * Matches on both templateId and id and updates only the first match. updateIndex starts at
     * groups.size as a not-found marker: with 3 groups and a match at 1 only item 1 is redrawn,
     * and with no match nothing is notified.
     */
    fun updateGroup(group: Group) {
        var updateIndex = groups.size
        for (index in groups.indices) {
            val oldGroup = groups[index]

            if (oldGroup.templateId == group.templateId && oldGroup.id == group.id) {
                oldGroup.copyValue(group)
                updateIndex = index
                break
            }
        }

        if (updateIndex < groups.size) {
            notifyItemChanged(updateIndex)
        }
    }

    fun submitGroups(templates: Array<GroupTemplate>, groups: Array<Group>) {
        setTemplates(templates)

        // Builds a new Group from each input element, so the stored rows are separate instances
        // from the caller's array.
        val cloneGroups = groups.map { Group(it) }.toTypedArray()
        // With nothing shown yet there is nothing to diff against, so all rows are inserted at
        // once; an empty input sends no notification.
        if (this.groups.isEmpty()) {
            this.groups = cloneGroups

            if (!cloneGroups.isEmpty()) {
                notifyItemRangeInserted(0, cloneGroups.size)
            }
        } else {
            // Arguments are the new rows, then the current ones. this.groups must be swapped in
            // before dispatchUpdatesTo so that counts and binds triggered by the updates see the
            // new array.
            diffCallback.setRows(cloneGroups, this.groups)
            val result = DiffUtil.calculateDiff(diffCallback)
            this.groups = cloneGroups

            result.dispatchUpdatesTo(this)
            // Drops the row references the callback holds once the updates are sent.
            diffCallback.clear()
        }
    }

    private val diffCallback = GroupDiffCallback()

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun getItemId(position: Int): Long {
        return groups[position].id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val template = findTemplate(groups[position].templateId)
        return getViewType(template?.mode)
    }

    /**
     * The index stored on the tile is what clickListener reads; a holder whose template cannot be
     * found gets the index but is not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val view = holder.itemView
        if (view is TileLayout) {
            view.index = position
        }

        if (holder is GroupViewHolder<*, *>) {
            val template = findTemplate(groups[position].templateId)
            if (template != null) {
                holder.bindGroupUnchecked(groups[position], template)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Cases match getViewType: 0 gives a plain tile, 1 the switch layout, and any other value
        // the icon button layout. GroupTemplateAdapter builds the same layouts with
        // setOnTemplate(true).
        when (viewType) {
            0 -> {
                val view = GroupTileView(context).apply {
                    setOnTemplate(false)
                    layoutParams = createLayoutParams()
                }
                return UnknownGroupViewHolder(view)
            }

            1 -> {
                val view = SwitchGroupLayout(context).apply {
                    setOnTemplate(false)
                    layoutParams = createLayoutParams()
                }
                return SwitchGroupViewHolder(view)
            }

            else -> {
                val view = IconButtonGroupLayout(context).apply {
                    setOnTemplate(false)
                    layoutParams = createLayoutParams()
                }
                return IconButtonViewHolder(view)
            }
        }
    }

}
