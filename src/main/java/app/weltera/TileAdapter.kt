/*
 * Drives a RecyclerView of tile templates. It keeps the current list, maps each template's mode to
 * a view type, builds a matching holder and layout for that type, and binds templates by position.
 * New lists and sort changes go through TileTemplateDiffCallback and DiffUtil, so only affected
 * rows get notifications. Binding writes the position onto each TileLayout. A single click
 * listener, set only while an ObnoRenView is attached, uses that index to report selection as edit
 * and deselection as delete to the TileTemplateListener.
 */
package app.weltera

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.GaugeTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout
import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageLabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import cc.zenbefen.dashboard.views.weltera.tile.OnTileSelectedListener
import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

internal class TileAdapter(
    var listener: TileTemplateListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only applySortType and submitTemplates assign it, and each time they replace the whole list
     * with a new ArrayList.
     */
    var templates: ArrayList<TileTemplate> = ArrayList()
        private set

    /**
     * Starts as name-descending. applySortType compares against this value to skip re-sorting when
     * the order has not changed.
     */
    private var sortType = SortType.TEMPLATE_NAME_DESC

    /**
     * Built on first use and reused for every diff. Each diff loads old and new rows into it and
     * clears it afterwards.
     */
    private val updater: TileTemplateDiffCallback by lazy { TileTemplateDiffCallback() }

    /**
     * One listener instance is shared by all attached views. It finds its template through the
     * index each view stores.
     */
    private val clickListener: OnTileSelectedListener by lazy {
        object : OnTileSelectedListener {
            override fun onSelected(tileLayout: TileLayout, selected: Boolean) {
                val index = tileLayout.index
                // A stored index outside the current list, for example after the list shrank, is
                // ignored instead of throwing.
                if (index < 0 || index >= templates.size) return

                val template = templates[index]
                if (selected) {
                    listener?.onTemplateEdit(template)
                } else {
                    listener?.onTemplateDelete(template)
                }
            }
        }
    }

    /**
     * Produces the integer types that onCreateViewHolder switches on. DIMMER and LEVEL share type
     * 3, and GAUGE uses 18. A null mode, or any mode not listed, gives 0, which builds the default
     * image holder.
     */
    private fun toViewType(mode: TileMode?): Int {
        when (mode) {
            TileMode.PAGE -> return 1
            TileMode.BUTTON -> return 2
            TileMode.DIMMER, TileMode.LEVEL -> return 3
            TileMode.ICON_BUTTON -> return 4
            TileMode.ICON_DIMMER -> return 5
            TileMode.COLOR_BRIGHTNESS -> return 6
            TileMode.LABELS -> return 7
            TileMode.IMAGE -> return 8
            TileMode.IMAGE_LABELS -> return 9
            TileMode.GAUGE -> return 18
            else -> return 0
        }
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * Returns the template id. RecyclerView consults these ids only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return templates[position].id
    }

    override fun getItemViewType(position: Int): Int {
        val template = templates[position]
        return toViewType(template.mode)
    }

    /**
     * The shared listener is attached here and removed in onViewDetachedFromWindow, so it is set
     * only while the view is on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.itemView
        if (view is ObnoRenView) {
            view.onTileClickListener = clickListener
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.itemView
        if (view is ObnoRenView) {
            view.onTileClickListener = null
        }
    }

    /**
     * The position is saved on the view so the click listener can find its template later; it is
     * set for every TileLayout, even when the holder is not a TileViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (view is TileLayout) {
            view.index = position
        }
        if (holder is TileViewHolder<*, *>) {
            val template = templates[position]
            // The holder's template type is unknown here, so the unchecked bind is used. The
            // mode-based view type is what pairs each template with the right holder kind.
            holder.bindTemplateUnchecked(template)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch creates a fresh layout from the parent's context, with full width and
        // content height. Types 1 through 9 call setOnTemplate(true), while gauge and the default
        // fallback pass false.
        val holder = when (viewType) {
            1 -> PageTileViewHolder((PageTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            2 -> ButtonTileViewHolder((ButtonTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            3 -> DimmerTileViewHolder((DimmerTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            4 -> SoltaNexHolder((SoltaNexLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            5 -> IconDimmerTileHolder((IconDimmerTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            6 -> ColorBrightnessTileViewHolder((ColorBrightnessTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            7 -> LabelsTileHolder((LabelsTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            8 -> ImageTileHolder((ImageTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            9 -> ImageLabelsTileHolder((ImageLabelsTileLayout(parent.context)).apply {
                setOnTemplate(true)
                layoutParams = buildLayoutParams()
            })
            18 -> GaugeTileViewHolder((GaugeTileLayout(parent.context)).apply {
                setOnTemplate(false)
                layoutParams = buildLayoutParams()
            })
            else -> DefaultTileViewHolder((ImageTileLayout(parent.context)).apply {
                setOnTemplate(false)
                layoutParams = buildLayoutParams()
            })
        }

        return holder
    }

    /**
     * Re-sorts only when the sort type changes: it captures the old rows, replaces the list with a
     * sorted copy, lets DiffUtil dispatch the moves, then clears the callback. For a type other
     * than the two name orders, the copy keeps the same order, so the diff finds no moves.
     */
    fun applySortType(sortType: SortType) {
        if (this@TileAdapter.sortType != sortType) {
            updater.setOldRows(templates)
            templates = ArrayList(sortByName(templates, sortType))
            updater.setNewRows(templates)
            val diffResult = DiffUtil.calculateDiff(updater)
            diffResult.dispatchUpdatesTo(this)
            updater.clear()
        }

        // Stored after any diff, so the next call compares against the order now in effect.
        this.sortType = sortType
    }

    // Incoming templates are cloned; only the name orders are sorted here.
    fun submitTemplates(templates: ArrayList<TileTemplate>, sortType: SortType) {
        // Any pending sort change is applied to the current rows first, which dispatches its own
        // diff. For example, switching from descending to ascending turns rows [B, A] into [A, B],
        // and the incoming list is then diffed against [A, B].
        applySortType(sortType)
        updater.setOldRows(this@TileAdapter.templates)
        if (sortType == SortType.TEMPLATE_NAME_ASC || sortType == SortType.TEMPLATE_NAME_DESC) {
            this@TileAdapter.templates =
                ArrayList(sortByName(TileTemplate.cloneList(templates), sortType))
        } else {
            this@TileAdapter.templates = ArrayList(TileTemplate.cloneList(templates))
        }

        updater.setNewRows(this@TileAdapter.templates)
        // calculateDiff runs synchronously on the calling thread. dispatchUpdatesTo then sends the
        // insert, remove, move and change notifications to this adapter.
        val diffResult = DiffUtil.calculateDiff(updater)
        diffResult.dispatchUpdatesTo(this)
        updater.clear()
    }

    companion object {

        /**
         * Each created view gets its own params object: width matches the parent, height wraps the
         * content.
         */
        private fun buildLayoutParams(): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Returns a new sorted list for the two name orders and the same list object for any other
         * type. Both callers wrap the result in a new ArrayList. sortedWith is stable, so
         * templates with equal names keep their relative order.
         */
        private fun sortByName(templates: List<TileTemplate>, sortType: SortType): List<TileTemplate> {
            when (sortType) {
                SortType.TEMPLATE_NAME_ASC -> return templates.sortedWith(NameAscComparator()).toMutableList()
                SortType.TEMPLATE_NAME_DESC -> return templates.sortedWith(NameDescComparator()).toMutableList()
                else -> return templates
            }

        }

        /**
         * A null name compares as the empty string. For example, names "b", null and "a" sort
         * ascending as null, "a", "b".
         */
        private class NameAscComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                return compareValues(
                    (o1 as TileTemplate).name ?: "",
                    (o2 as TileTemplate).name ?: ""
                )
            }
        }

        /**
         * Swapping the arguments reverses the ascending order, so null or empty names come last.
         * The same example sorts as "b", "a", null.
         */
        private class NameDescComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                return compareValues(
                    (o2 as TileTemplate).name ?: "",
                    (o1 as TileTemplate).name ?: ""
                )
            }
        }

    }

}
