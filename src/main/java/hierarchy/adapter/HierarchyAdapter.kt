/*
 * Shows one level of an organization tree at a time in a RecyclerView, or a flat list of name
 * matches while a search query is active. setHierarchy or navigateInto fill visibleItems with an
 * optional back entry (the parent), the level's node as a header, and that node's children.
 * allItems keeps the unfiltered level, and backstack keeps one such array per level down from the
 * root. getItemCount, getItemViewType and onBindViewHolder map adapter positions onto
 * visibleItems, adding a leading extra row when a back entry exists. Click listeners are attached
 * per holder class on attach and drive navigation, selection and the callback properties.
 */
package hierarchy.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding6.ListItemTextBinding
import app.binding6.ListItemTextViewBinding
import app.binding6.ListItemTitleStateBinding
import app.binding6.TitleStateEndItemBinding
import cc.zenbefen.theme.list.widget.ZenbefenListItemLayout
import cc.zenbefen.theme.list.widget.ZenbefenListItemTextView
import com.zenbefen.android.model.core.organization.OrganizationHierarchy

@SuppressLint("NotifyDataSetChanged")
class HierarchyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries currently shown; indices into this array are stored as view tags and read back by
     * the click handlers.
     */
    private var visibleItems = emptyArray<Hierarchy>()
    /**
     * Unfiltered copy of the current level, restored by clearQuery and by applyQuery with an empty
     * string.
     */
    private var allItems = emptyArray<Hierarchy>()
    /**
     * One array per level from the root down to the shown level, each shaped like visibleItems;
     * its size is depth, and navigateUp pops it.
     */
    private var backstack = emptyArray<Array<Hierarchy>>()

    /**
     * Tree last passed to setHierarchy; the search branch of itemClickHandler requires it to be
     * non-null.
     */
    private var currentHierarchy: OrganizationHierarchy? = null
    /**
     * selectedId chooses the state-showing row types and currentId marks the highlighted row.
     * While pendingId is not NO_ID (-1 as Int), it overrides the id that setHierarchy builds the
     * level from.
     */
    private var selectedId = RecyclerView.NO_ID.toInt()
    private var currentId = RecyclerView.NO_ID.toInt()
    private var pendingId = RecyclerView.NO_ID.toInt()

    /**
     * True when visibleItems[0] is a parent entry shown as a back row; it also adds an extra
     * leading row to getItemCount.
     */
    private var hasBackItem: Boolean = false
    /**
     * True when the entry after the back row (or the first entry) is the level's node, drawn as a
     * header.
     */
    private var hasParentItem: Boolean = false

    /**
     * Null or empty means browsing mode; any other value switches counting and view types to the
     * flat match list.
     */
    private var query: String? = null

    /**
     * Each callback fires after the adapter has already updated its own state.
     */
    var onBackClickListener: (() -> Unit)? = null
    var onItemClickListener: ((Int) -> Unit)? = null
    var onSearchClickListener: ((Int) -> Unit)? = null
    var onNavigateUpListener: (() -> Unit)? = null

    /**
     * Each click handler is a single lazily created instance shared by all holders that get it;
     * onViewAttachedToWindow attaches them. This one pops one level.
     */
    private val backClickHandler by lazy {
        View.OnClickListener {
            navigateUp()
        }
    }

    /**
     * The extra leading row only forwards to onBackClickListener, without changing adapter state.
     */
    private val headerClickHandler by lazy {
        View.OnClickListener {
            onBackClickListener?.invoke()
        }
    }

    /**
     * onBindViewHolder sets the tag to the index into visibleItems, so the tag picks the clicked
     * entry.
     */
    private val itemClickHandler by lazy {
        View.OnClickListener {
            val tag = it.tag
            if (tag is Int) {
                currentId = visibleItems[tag].id
                // Picking a search result leaves search mode: pendingId and query are cleared
                // first, so setHierarchy rebuilds the level around the picked id instead of
                // filtering again.
                if (hasQuery()) {
                    pendingId = RecyclerView.NO_ID.toInt()
                    query = null
                    setHierarchy(currentHierarchy!!, currentId, selectedId)
                    onSearchClickListener?.invoke(currentId)
                } else {
                    // In browsing mode only the highlight moves; a full redraw updates isSelected
                    // on every row.
                    notifyDataSetChanged()
                    onItemClickListener?.invoke(currentId)
                }
            }
        }
    }

    /**
     * Opens the clicked entry's level and then fires onNavigateUpListener, the same callback that
     * navigateUp fires.
     */
    private val childClickHandler by lazy {
        View.OnClickListener {
            val tag = it.tag
            if (tag is Int) {
                val selected = visibleItems[tag]
                navigateInto(selected)
                onNavigateUpListener?.invoke()
            }
        }
    }

    /**
     * 1 at the root level, and 0 before any level is set.
     */
    val depth: Int
        get() = backstack.size

    /**
     * Index of currentId within visibleItems, not an adapter position, so the extra leading row is
     * not counted; 0 when the id is absent.
     */
    val currentPosition: Int
        get() {
            visibleItems.forEachIndexed { index, item ->
                if (item.id == currentId) {
                    return index
                }
            }
            return 0
        }

    /**
     * The holder class, fixed by onCreateViewHolder from the view type, decides which shared
     * handler a row gets; classes not listed fall to itemClickHandler.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when {
            holder is TextItemViewHolder -> {
                holder.itemView.setOnClickListener(backClickHandler)
            }
            holder is TextViewHolder || holder is HeadingTitleStateViewHolder -> {
                holder.itemView.setOnClickListener(itemClickHandler)
            }
            holder is ParentViewHolder || holder is TitleStateEndIconViewHolder -> {
                holder.itemView.setOnClickListener(childClickHandler)
            }
            holder is TextItemCornersViewHolder -> holder.itemView.setOnClickListener(headerClickHandler)
            else -> {
                holder.itemView.setOnClickListener(itemClickHandler)
            }
        }
    }

    /**
     * Listeners exist only while the view is attached; the next attach sets them again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
    }

    /**
     * Returns early when query is null; otherwise restores the unfiltered level without rebuilding
     * it from the tree.
     */
    fun clearQuery() {
        if (query == null) return
        query = null
        visibleItems = allItems
        notifyDataSetChanged()
    }

    /**
     * Records the ids and the tree. Outside search mode it rebuilds the level and the whole
     * backstack from the tree; during a search it only refilters. selected defaults to id.
     */
    fun setHierarchy(organizationHierarchy: OrganizationHierarchy, id: Int, selected: Int = id) {
        selectedId = selected
        currentId = id
        currentHierarchy = organizationHierarchy
        if (query.isNullOrEmpty()) {
            // pendingId is read but not reset here, so an id set by navigateInto or navigateUp
            // keeps overriding id until a search click clears it.
            visibleItems = itemsFor(organizationHierarchy, if (pendingId != RecyclerView.NO_ID.toInt()) pendingId else id)
            allItems = visibleItems
            if (hasBackItem) {
                // rebuild the backstack from the current level up to the root
                var parentPairNullable = findParentPath(organizationHierarchy, visibleItems[1].id)
                backstack = emptyArray()
                var current = parentPairNullable?.current
                // Walks upward one level per pass, building each level as [parent if any, node,
                // node's children]. Example: for a path R>A>B>C showing B's level, the passes add
                // [R, A, A's children] and then [R, R's children], stopping when the parent is
                // null.
                while (current != null) {
                    var newBackstackItem = emptyArray<Hierarchy>()
                    val grandParent = parentPairNullable?.parent
                    if (grandParent != null) {
                        newBackstackItem += grandParent
                    }
                    newBackstackItem += current
                    if (current.children != null) {
                        newBackstackItem += current.children!!
                    }
                    backstack += newBackstackItem
                    if (grandParent != null) {
                        parentPairNullable = findParentPath(organizationHierarchy, current.id)
                        if (parentPairNullable != null) {
                            current = parentPairNullable.current
                            continue
                        }
                    }
                    current = null
                }
                // Levels were collected deepest first; reversing puts the root first, and the
                // shown level then goes on top, giving depth 3 in the example.
                backstack.reverse()
                backstack += visibleItems
            } else {
                // At the root level the stack holds just that level.
                backstack = arrayOf(visibleItems)
            }
        } else {
            // During a search the level and the backstack are left as they were; only the match
            // list changes.
            visibleItems = findMatches(organizationHierarchy, query!!)
        }
        notifyDataSetChanged()
    }

    private fun hasQuery(): Boolean {
        return !query.isNullOrEmpty()
    }

    /**
     * Opens item as a new level: the node of the level being left becomes the back entry, item
     * becomes the header, and its children become the rows.
     */
    private fun navigateInto(item: Hierarchy) {
        // Remembers item's last child (or item itself when it has no children) so that a later
        // setHierarchy rebuilds the level holding that id.
        pendingId = item.children?.lastOrNull()?.id ?: item.id
        var newVisibleItems = emptyArray<Hierarchy>()
        // The node of the level being left sits at index 1 when a back entry exists, and at index
        // 0 at the root.
        newVisibleItems += if (hasBackItem) {
            Hierarchy(visibleItems[1])
        } else {
            Hierarchy(visibleItems[0])
        }
        hasBackItem = true
        newVisibleItems += item
        hasParentItem = true
        if (item.children != null) {
            item.children?.forEach {
                newVisibleItems += Hierarchy(it)
            }
        }
        visibleItems = newVisibleItems
        allItems = newVisibleItems
        // The new level joins the stack so that navigateUp can return to the one below.
        backstack += newVisibleItems
        notifyDataSetChanged()
    }

    /**
     * Finding currentId at index 0 while a back entry exists counts as not visible, since that row
     * is the parent rather than part of the level; an absent id also gives false.
     */
    fun isCurrentVisible(): Boolean {
        visibleItems.forEachIndexed { index, item ->
            if (item.id == currentId) {
                // check if current item first item or has back param
                return !hasBackItem || index != 0
            }
        }
        return false
    }

    /**
     * Builds the level holding id from findParentPath and sets both flags to match. Example: in
     * R>A>B, id B gives [R, A, A's children] with a back entry; id A gives [R, R's children]
     * without one; an unknown id falls back to the same root level.
     */
    private fun itemsFor(hierarchy: OrganizationHierarchy, id: Int): Array<Hierarchy> {
        var newVisibleItems = emptyArray<Hierarchy>()
        val parentPairNullable = findParentPath(hierarchy, id)
        if (parentPairNullable == null) {
            // id not found, show the root level
            newVisibleItems += Hierarchy(hierarchy)
            hasBackItem = false
            hasParentItem = true
            if (hierarchy.children != null) {
                hierarchy.children?.forEach {
                    newVisibleItems += Hierarchy(it)
                }
            }
            return newVisibleItems
        } else {
            // id found, show the parent (if any) and the level holding the id
            val parent = parentPairNullable.parent
            if (parent != null) {
                hasBackItem = true
                newVisibleItems += parent
            } else {
                hasBackItem = false
            }

            val current = parentPairNullable.current
            if (current != null) {
                hasParentItem = true
                newVisibleItems += current
                if (current.children != null) {
                    current.children?.forEach {
                        newVisibleItems += Hierarchy(it)
                    }
                }
            } else {
                hasParentItem = false
            }
        }
        return newVisibleItems
    }

    /**
     * Ignored during a search and at the root level; otherwise pops the top level, shows the one
     * below and fires onNavigateUpListener.
     */
    fun navigateUp() {
        if (!query.isNullOrEmpty()) return
        if (backstack.size > 1) {
            // remove last child
            backstack = backstack.dropLast(1).toTypedArray()
            // display last
            visibleItems = backstack.last()
            allItems = visibleItems
            // Only the root level lacks a back entry; deeper levels already have one.
            if (backstack.size == 1) {
                hasBackItem = false
                hasParentItem = true
            }
            // mark where to return
            pendingId = visibleItems.last().id
            notifyDataSetChanged()
            onNavigateUpListener?.invoke()
        }
    }

    /**
     * itemCount exceeds visibleItems.size only when the extra leading row is counted (no active
     * query and a back entry present), so this reports that row.
     */
    fun hasHiddenItems(): Boolean {
        return itemCount != visibleItems.size
    }

    /**
     * Stores the query even before a tree is set. With a tree, an empty string restores the
     * unfiltered level, and anything else searches the whole tree, not just the shown level.
     */
    fun applyQuery(query: String) {
        this.query = query
        currentHierarchy?.let {
            visibleItems = if (query.isEmpty()) allItems else findMatches(it, query)
            notifyDataSetChanged()
        }
    }

    /**
     * Example: browsing [R, A, B] with a back entry gives 4 rows, with the extra leading row
     * first; search results are counted as they are.
     */
    override fun getItemCount(): Int {
        return if (hasQuery()) {
            visibleItems.size
        } else {
            return if (visibleItems.isNotEmpty() && hasBackItem) visibleItems.size + 1 else visibleItems.size
        }
    }

    override fun getItemId(position: Int): Long {
        return if (visibleItems.isNotEmpty() && !hasBackItem) {
            if (position == 0) {
                Long.MAX_VALUE
            } else {
                visibleItems[position - 1].id.toLong()
            }
        } else {
            visibleItems[position].id.toLong()
        }
    }

    /**
     * In browsing mode with a back entry, position 0 is the extra leading row, 1 the back entry
     * visibleItems[0], 2 the header visibleItems[1], and 3 onward the children; without a back
     * entry, position 0 is the header. Example: position 3 gives itemPosition 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasQuery()) {
            return if (visibleItems[position].id == selectedId) {
                // display search results
                HierarchyViewType.TitleState
            } else {
                HierarchyViewType.Default
            }
        }

        var displayPosition = position
        if (visibleItems.isNotEmpty() && hasBackItem) {
            if (displayPosition == 0) {
                return HierarchyViewType.TextItemCorners
            } else {
                displayPosition--
            }
        }

        // index into visibleItems
        val itemPosition = displayPosition

        if (hasBackItem) {
            if (displayPosition == 0) {
                return HierarchyViewType.TextItem
            } else {
                displayPosition--
            }
        }

        if (hasParentItem && displayPosition == 0) {
            return if (visibleItems[itemPosition].id == selectedId) {
                // display parent with selected state
                HierarchyViewType.HeadingTitleState
            } else {
                // display simple parent
                HierarchyViewType.Text
            }
        }

        // display item
        return if (visibleItems[itemPosition].hasChildren()) {
            if (visibleItems[itemPosition].id == selectedId) {
                HierarchyViewType.ParentWithState
            } else {
                HierarchyViewType.Parent
            }
        } else {
            if (visibleItems[itemPosition].id == selectedId) {
                // display location selected
                HierarchyViewType.TitleState
            } else {
                // display simple location
                HierarchyViewType.Default
            }
        }
    }

    /**
     * HierarchyViewHolder rows get the entry at position minus offset, with that index as the tag;
     * corner modes follow, the first data row being at offset and the last at itemCount - 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // offset is 1 only when the extra leading row is counted, so data rows map back onto
        // visibleItems.
        val offset = if (itemCount != visibleItems.size) 1 else 0
        if (holder is HierarchyViewHolder) {
            val item = visibleItems[position - offset]
            holder.bind(item)
            itemView.isSelected = visibleItems[position - offset].id == currentId
            itemView.tag = position - offset
        }
        // The extra leading row gets no corner mode.
        if (position < offset) return
        if (itemView is ZenbefenListItemLayout) {
            when (position) {
                // The when checks run in order, so a single visible entry, which is both first and
                // last, gets the first-row value. Example: with offset 1 and 4 rows, position 1
                // gets the first value, 3 the last and 2 the middle.
                offset -> itemView.setCornersMode(if (visibleItems.size == 1) 4 else 2)
                itemCount - 1 -> itemView.setCornersMode(3)
                else -> itemView.setCornersMode(1)
            }
        } else if (itemView is ZenbefenListItemTextView) {
            when (position) {
                offset -> itemView.setCornersMode(if (visibleItems.size == 1) 4 else 2)
                itemCount - 1 -> itemView.setCornersMode(3)
                else -> itemView.setCornersMode(1)
            }
        }
    }

    /**
     * Several types share one binding but differ in holder class, which onViewAttachedToWindow
     * uses to pick the click handler; unknown types fall back to the default holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HierarchyViewType.Default -> {
                DefaultViewHolder(ListItemTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.TitleState -> {
                TitleStateViewHolder(ListItemTitleStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.Parent -> {
                ParentViewHolder(ListItemTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.ParentWithState -> {
                TitleStateEndIconViewHolder(TitleStateEndItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.Text -> {
                TextViewHolder(ListItemTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.TextItem -> {
                TextItemViewHolder(ListItemTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.TextItemCorners -> {
                TextItemCornersViewHolder(ListItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HierarchyViewType.HeadingTitleState -> {
                HeadingTitleStateViewHolder(ListItemTitleStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                DefaultViewHolder(ListItemTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    companion object HierarchyHelper {
        /**
         * Searches depth-first, pre-order, and returns the first node that has id itself or has a
         * direct child with id, paired with that node's parent. Example: in R>A>B, id B yields (R,
         * A), while id A and R's own id both yield (null, R).
         */
        private fun findParentPath(hierarchy: OrganizationHierarchy, id: Int, parent: OrganizationHierarchy? = null): ParentPair? {
            if (hierarchy.id == id || hierarchy.children?.firstOrNull { it.id == id } != null) {
                return ParentPair(if (parent != null) Hierarchy(parent) else null, Hierarchy(hierarchy))
            }
            hierarchy.children?.forEach {
                val parentPair = findParentPath(it, id, hierarchy)
                if (parentPair != null) {
                    return parentPair
                }
            }
            return null
        }

        /**
         * Adds each node whose name contains query, ignoring case, in pre-order; the root can
         * match too, and a node with a null name never does.
         */
        private fun collectMatches(hierarchy: OrganizationHierarchy, query: String, result: MutableList<Hierarchy>) {
            if (hierarchy.name?.contains(query, true) == true) {
                result.add(Hierarchy(hierarchy))
            }
            hierarchy.children?.forEach {
                collectMatches(it, query, result)
            }
        }

        /**
         * Returns matches from the whole tree in pre-order, or an empty array when nothing
         * matches.
         */
        private fun findMatches(hierarchy: OrganizationHierarchy, query: String): Array<Hierarchy> {
            val result = mutableListOf<Hierarchy>()
            collectMatches(hierarchy, query, result)
            return result.toTypedArray()
        }
    }
}

/**
 * View type keys shared by getItemViewType and onCreateViewHolder; the values only need to be
 * distinct.
 */
private object HierarchyViewType {
    const val TextItem = 0
    const val Text = 1
    const val HeadingTitleState = 2
    const val Default = 3
    const val Parent = 4
    const val TitleState = 5
    const val ParentWithState = 6
    const val TextItemCorners = 7
}
