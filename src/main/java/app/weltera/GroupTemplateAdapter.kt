/*
 * Lists group templates for selection, using a switch layout for SWITCH_3LABELS templates and an
 * icon button layout for every other mode. Both layouts are created with setOnTemplate(true) and
 * bound from the template alone. submitTemplates snapshots the current list into the diff
 * callback, replaces it with a sorted copy of the input and dispatches the computed changes. Click
 * and long-click listeners are set on a view while it is attached to the window and resolve the
 * tapped template through indexOf.
 */
package app.weltera

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout
import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.SortType

/**
 * Adapter for group templates, kept sorted by name; click and long-click report templates by their
 * current adapter position.
 */
class GroupTemplateAdapter @JvmOverloads constructor(var listener: GroupTemplateListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private fun createLayoutParams(): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Only the two name orders sort; any other SortType keeps the input order. Null names
         * compare as the empty string and String comparison is case-sensitive, so ascending order
         * of "beta", null, "Alpha" is null, "Alpha", "beta", and descending reverses it. The sort
         * is stable, so templates with equal names keep their input order.
         */
        private fun sortList(templates: List<GroupTemplate>, sortType: SortType): List<GroupTemplate> {
            return when (sortType) {
                SortType.TEMPLATE_NAME_ASC -> templates.sortedWith(NameAscComparator())
                SortType.TEMPLATE_NAME_DESC -> templates.sortedWith(NameDescComparator())
                else -> templates
            }
        }

        private class NameAscComparator : Comparator<GroupTemplate> {
            override fun compare(left: GroupTemplate, right: GroupTemplate): Int {
                return compareValues(left.name ?: "", right.name ?: "")
            }
        }

        private class NameDescComparator : Comparator<GroupTemplate> {
            override fun compare(left: GroupTemplate, right: GroupTemplate): Int {
                return compareValues(right.name ?: "", left.name ?: "")
            }
        }

    }

    /**
     * Replaced by a new ArrayList on each submitTemplates call.
     */
    var templates = ArrayList<GroupTemplate>()
        private set
    private var sortType = SortType.TEMPLATE_NAME_DESC

    /**
     * Click and long-click callbacks are given the template at the tile's current adapter position;
     * indexes outside the current list are ignored.
     */
    private fun indexOf(view: View): Int {
        // Inside the RecyclerView the live adapter position is used, which is NO_POSITION (-1)
        // when it cannot be determined; otherwise the index written by onBindViewHolder is used.
        val parent = view.parent
        return if (parent is RecyclerView) parent.getChildAdapterPosition(view) else (view as TileLayout).index
    }

    private val clickListener: View.OnClickListener by lazy {
        View.OnClickListener { view ->
            val index = indexOf(view)
            if (index >= 0 && index < templates.size) {
                listener?.onGroupSelected(templates[index])
            }
        }
    }

    /**
     * Returns true, consuming the long press, only when a template was reported; for an index
     * outside the list it returns false and leaves the event unconsumed.
     */
    private val longClickListener: View.OnLongClickListener by lazy {
        View.OnLongClickListener { view ->
            val index = indexOf(view)
            if (index >= 0 && index < templates.size) {
                listener?.onGroupLongClick(templates[index])
                true
            } else {
                false
            }
        }
    }

    /**
     * Must agree with onCreateViewHolder: 0 builds the switch layout, any other value the icon
     * button layout.
     */
    private fun getViewType(mode: GroupMode?): Int {
        when (mode) {
            GroupMode.SWITCH_3LABELS -> return 0
            else -> return 1
        }
    }

    /**
     * The old snapshot must be taken before templates is reassigned, and templates must hold the
     * new list before dispatchUpdatesTo so that RecyclerView reads the new rows. The input is
     * copied through GroupTemplate.cloneList before sorting, and callers that pass no order get
     * names descending.
     */
    fun submitTemplates(groupTemplates: ArrayList<GroupTemplate>, sortType: SortType = SortType.TEMPLATE_NAME_DESC) {
        diffCallback.setOldRows(templates)

        val oldList = sortList(GroupTemplate.cloneList(groupTemplates), sortType)
        templates = ArrayList(oldList)

        diffCallback.setNewRows(templates)
        val result = DiffUtil.calculateDiff(diffCallback)
        result.dispatchUpdatesTo(this)
        diffCallback.clear()
    }

    /**
     * Created on the first submitTemplates call and emptied after each one.
     */
    private val diffCallback by lazy { GroupTemplateDiffCallback() }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val view = holder.itemView
        if (view is GroupLayout) {
            view.setOnClickListener(clickListener)
            view.setOnLongClickListener(longClickListener)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        val view = holder.itemView
        if (view is GroupLayout) {
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * Uses the template's own id as the row id.
     */
    override fun getItemId(position: Int): Long {
        return templates[position].id
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(templates[position].mode)
    }

    /**
     * Stores the position on the tile for indexOf's fallback, then binds the holder from the
     * template alone.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val view = holder.itemView
        if (view is TileLayout) {
            view.index = position
        }

        if (holder is GroupViewHolder<*, *>) {
            holder.bindTemplateUnchecked(templates[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        when (viewType) {
            0 -> {
                val view = SwitchGroupLayout(context).apply {
                    setOnTemplate(true)
                    layoutParams = createLayoutParams()
                }
                return SwitchGroupViewHolder(view)
            }

            else -> {
                val view = IconButtonGroupLayout(context).apply {
                    setOnTemplate(true)
                    layoutParams = createLayoutParams()
                }
                return IconButtonViewHolder(view)
            }
        }
    }

}
