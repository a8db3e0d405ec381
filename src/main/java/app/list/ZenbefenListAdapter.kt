/*
 * Drives a RecyclerView of ListItem rows. Each item's type picks a view holder in
 * onCreateViewHolder, and onBindViewHolder wires that holder's callbacks to dispatch methods keyed
 * by row id. Most dispatch paths first write the new value onto the item, so a later rebind shows
 * it. They then call the listener registered for that id in a per-kind map; clicks, checks, text
 * and alignment fall back to one shared listener. allItems holds every row given, and itemList is
 * allItems minus hidden ids; adapter positions index itemList. Swipe and drag arrive through
 * MoveSwipeCallback and edit both lists.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.list.holder.*
import app.listitem.ListItem
import app.model2.LabelDto
import app.model2.NumberRange
import app.resources5.ViewIds
import app.ui.binding5.*
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.TextAlignment
import ui.touch.MoveSwipeCallback

/**
 * The settings list: shows ListItems, each through the view holder of its type, and hands the
 * edits made in a row back to the listener registered for that row's id (or to the fallback).
 */
open class ZenbefenListAdapter : RecyclerView.Adapter<BaseItemViewHolder<*>>(), MoveSwipeCallback {

    /**
     * Row or control click. The id is the row id or, for holders that pass their own id, the
     * clicked control's id.
     */
    fun interface OnListItemClickListener {
        fun onListItemClick(id: Int)
    }

    /**
     * A row's new checked state, after the item already holds it.
     */
    fun interface OnListItemCheckedChangedListener {
        fun onCheckedChanged(id: Int, checked: Boolean)
    }

    /**
     * toggleId is the id of the button now checked in the row's toggle group; unchecking is never
     * reported.
     */
    fun interface OnListItemToggleClickListener {
        fun onToggleClick(toggleId: Int)
    }

    /**
     * oldText is the value before the edit; it is null for password rows and for rows whose old
     * value was not known.
     */
    fun interface OnTextEditListener {
        fun onTextEdited(id: Int, newText: String, oldText: String?)
    }

    fun interface OnTextChangedListener {
        fun onTextChanged(id: Int, value: String, oldValue: String?)
    }

    /**
     * onLabelEdit comes from a tap on the label icon. onLabelConfirm has an empty default, so the
     * interface keeps one abstract method and a lambda still fits.
     */
    fun interface OnLabelEditListener {
        fun onLabelEdit(id: Int, label: LabelDto)

        /** The label's text or visibility was confirmed (the tile editors save it here). */
        fun onLabelConfirm(id: Int, label: LabelDto) {}
    }

    /**
     * For rows with several numeric inputs, the id is the input's id, not the row's.
     */
    fun interface OnDoubleChangedListener {
        fun onValueChanged(id: Int, value: Double)
    }

    fun interface OnRangeChangedListener {
        fun onRangeChanged(id: Int, min: Double, max: Double)
    }

    fun interface OnFontSizeChangedListener {
        fun onFontSizeChanged(id: Int, fontSize: FontSize)
    }

    fun interface OnTextAlignmentChangedListener {
        fun onTextAlignmentChanged(id: Int, alignment: TextAlignment)
    }

    /**
     * Called after the row is already gone from the list.
     */
    fun interface OnListItemDismissListener {
        fun onDismiss(id: Int)
    }

    /**
     * Gets the ids of the two swapped rows, not their positions.
     */
    fun interface OnListItemMoveListener {
        fun onMove(fromId: Int, toId: Int)
    }

    /**
     * Visible rows in display order; it is replaced as a whole, never changed in place.
     */
    private var itemList: List<ListItem> = emptyList()

    val items: List<ListItem>
        get() = itemList

    /**
     * Listener maps keyed by row id (or input id); a null listener removes the entry.
     */
    internal val clickListeners = HashMap<Int, OnListItemClickListener>()
    internal val checkedChangeListeners = HashMap<Int, OnListItemCheckedChangedListener>()
    internal val toggleListeners = HashMap<Int, OnListItemToggleClickListener>()
    internal val textEditListeners = HashMap<Int, OnTextEditListener>()
    internal val labelEditListeners = HashMap<Int, OnLabelEditListener>()
    internal val doubleListeners = HashMap<Int, OnDoubleChangedListener>()
    internal val rangeListeners = HashMap<Int, OnRangeChangedListener>()
    internal val fontSizeListeners = HashMap<Int, OnFontSizeChangedListener>()
    private val alignmentListeners = HashMap<Int, OnTextAlignmentChangedListener>()
    /**
     * Clicks of rows with no listener of their own.
     */
    private var clickListenerFallback: OnListItemClickListener? = null
    private var alignmentListenerFallback: OnTextAlignmentChangedListener? = null
    /**
     * Checks of rows with no listener of their own; radioListener also reads it to decide on an
     * extra click.
     */
    internal var checkedChangedListenerFallback: OnListItemCheckedChangedListener? = null
    /**
     * Set by setLabelEditListener; dispatchText falls back to it for text edits of rows with no
     * text listener.
     */
    private var labelEditListener: OnTextEditListener? = null
    private var dismissListener: OnListItemDismissListener? = null
    private var moveListener: OnListItemMoveListener? = null
    /**
     * Mirrors each visible item's isSelectable and gates swiping.
     */
    private var selectable = false

    init {
        // getItemId returns the row id, so ids must differ among the visible rows for RecyclerView
        // to match views to rows.
        setHasStableIds(true)
    }

    // The row listeners of app.list (SwitchToggleListener, TextInputListener, ...) read these.
    internal val listItemClickFallback: OnListItemClickListener? get() = clickListenerFallback
    /**
     * Read by the package's row listeners; the backing fields are declared further down.
     */
    internal val onListItemPressListener: OnListItemClickListener? get() = pressListener
    internal val onListItemAuxClickListener: OnListItemClickListener? get() = auxClickListener
    internal val textEditListener: OnTextEditListener? get() = labelEditListener
    internal var itemValueListener: OnDoubleChangedListener? = null
    internal val toggleChangedListeners = HashMap<Int, (Int, Boolean) -> Unit>()
    internal val minMaxValueListeners = HashMap<Int, (Int, NumberRange) -> Unit>()

    /** Every row given, the hidden ones (updateVisibleItem) too; the list shows [items]. */
    private var allItems: List<ListItem> = emptyList()
    /**
     * Kept across setItems, so an id hidden once stays hidden when the rows are replaced.
     */
    private val hiddenIds = HashSet<Int>()

    /**
     * Copies the list so later edits by the caller do not reach the adapter, reapplies the hidden
     * ids, and redraws every row.
     */
    fun setItems(items: List<ListItem>) {
        allItems = items.toList()
        itemList = allItems.filter { it.id !in hiddenIds }
        notifyDataSetChanged()
    }

    /** Shows or hides the row of this id (it keeps its place among the rows). */
    fun updateVisibleItem(id: Int, visible: Boolean) {
        // add and remove report whether the set changed. Hiding id 5 twice refreshes once; the
        // second call returns false and does nothing.
        val changed = if (visible) hiddenIds.remove(id) else hiddenIds.add(id)
        if (changed) {
            itemList = allItems.filter { it.id !in hiddenIds }
            notifyDataSetChanged()
        }
    }

    /**
     * Array overload; it goes through the same copy and filter.
     */
    fun setItems(items: Array<out ListItem>) {
        setItems(items.asList())
    }

    /**
     * Convenience form that needs at least one row.
     */
    fun setItems(first: ListItem, vararg rest: ListItem) {
        setItems(listOf(first, *rest))
    }

    /**
     * Position in the visible list, not in allItems.
     */
    fun getItem(position: Int): ListItem = items[position]

    /**
     * Returns -1 for an id that is missing or hidden.
     */
    fun indexOf(id: Int): Int = items.indexOfFirst { it.id == id }

    /**
     * Searches allItems, so hidden rows are found too; the dispatch methods rely on this to update
     * items.
     */
    fun findItem(id: Int): ListItem? = allItems.firstOrNull { it.id == id }

    fun isAdapterEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    /**
     * Stable id taken straight from the row id.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    /**
     * The item type is the view type that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Passing null unregisters the row's listener.
     */
    fun setOnListItemClickListener(id: Int, listener: OnListItemClickListener?) {
        put(clickListeners, id, listener)
    }

    /**
     * Receives clicks of rows that have no entry in clickListeners.
     */
    fun setOnListItemClickListenerFallback(listener: OnListItemClickListener?) {
        clickListenerFallback = listener
    }

    fun setOnListItemCheckedChangedListener(id: Int, listener: OnListItemCheckedChangedListener?) {
        put(checkedChangeListeners, id, listener)
    }

    /**
     * Receives checks of rows that have no entry in checkedChangeListeners.
     */
    fun setOnCheckedChangedListenerFallback(listener: OnListItemCheckedChangedListener?) {
        checkedChangedListenerFallback = listener
    }

    /**
     * Only per-row; toggles have no fallback.
     */
    fun setOnListItemToggleClickListener(id: Int, listener: OnListItemToggleClickListener?) {
        put(toggleListeners, id, listener)
    }

    fun setTextEditListenerById(id: Int, listener: OnTextEditListener?) {
        put(textEditListeners, id, listener)
    }

    /** Text edits of rows that have no listener of their own go here. */
    fun setLabelEditListener(listener: OnTextEditListener?) {
        labelEditListener = listener
    }

    /**
     * Label rows report both the icon tap and the confirmed label to this listener.
     */
    fun setOnLabelEditListener(id: Int, listener: OnLabelEditListener?) {
        put(labelEditListeners, id, listener)
    }

    /**
     * Keyed by row id, or by input id for two-input rows.
     */
    fun setDoubleChangedListener(id: Int, listener: OnDoubleChangedListener?) {
        put(doubleListeners, id, listener)
    }

    /**
     * Per-row only; range changes have no fallback.
     */
    fun setRangeChangedListener(id: Int, listener: OnRangeChangedListener?) {
        put(rangeListeners, id, listener)
    }

    /** The min, max and default value typed in the min-max-default row of this id. */
    fun setMinMaxValueChangedListener(id: Int, listener: ((Int, NumberRange) -> Unit)?) {
        // Stored in minMaxValueListeners and cleared with the rest in clearListeners.
        put(minMaxValueListeners, id, listener)
    }

    fun setOnFontSizeChangedListener(id: Int, listener: OnFontSizeChangedListener?) {
        put(fontSizeListeners, id, listener)
    }

    /** The alignment rows that have no listener of their own report to this one. */
    fun setTextAlignmentListener(listener: OnTextAlignmentChangedListener?) {
        alignmentListenerFallback = listener
    }

    /**
     * Wins over the listener set by setTextAlignmentListener.
     */
    fun setOnTextAlignmentChangedListener(id: Int, listener: OnTextAlignmentChangedListener?) {
        put(alignmentListeners, id, listener)
    }

    /**
     * Only one dismiss listener; a new one replaces the old.
     */
    fun setOnListItemDismissListener(listener: OnListItemDismissListener?) {
        dismissListener = listener
    }

    /**
     * Only one move listener; a new one replaces the old.
     */
    fun setOnListItemMoveListener(listener: OnListItemMoveListener?) {
        moveListener = listener
    }

    /** Lets the rows be swiped away (see BaseItemViewHolder.isSwipeable). */
    fun setSelectable(selectable: Boolean) {
        // The flag is stored for isSwipeEnabled. The loop touches only the visible items, so
        // hidden rows keep their old isSelectable.
        this.selectable = selectable
        items.forEach { it.isSelectable = selectable }
        notifyDataSetChanged()
    }

    fun isSelectable(): Boolean = selectable

    /**
     * Also read through onListItemPressListener by the package's row listeners.
     */
    private var pressListener: OnListItemClickListener? = null
    private var auxClickListener: OnListItemClickListener? = null

    /** The long press of a row (the automation editor's "insert after" on an action row). */
    fun setOnListItemPressListener(listener: OnListItemClickListener?) {
        // Automation action rows report here with the action id their holder passes.
        pressListener = listener
    }

    /** The secondary control of a row (the automation editor's value button of an action row). */
    fun setOnListItemAuxClickListener(listener: OnListItemClickListener?) {
        // Automation device rows report here with their row id.
        auxClickListener = listener
    }

    /** Shows these rows; null entries are skipped. */
    fun submitItems(items: Array<out ListItem?>) {
        // Goes through setItems, so hidden ids still apply.
        setItems(items.filterNotNull())
    }

    /** Drops every listener, so the adapter keeps no reference to its screen. */
    fun clearListeners() {
        // Empties every per-id map, including the min-max and toggle-changed ones.
        clickListeners.clear(); checkedChangeListeners.clear(); toggleListeners.clear(); textEditListeners.clear()
        labelEditListeners.clear(); doubleListeners.clear(); rangeListeners.clear(); fontSizeListeners.clear()
        alignmentListeners.clear(); minMaxValueListeners.clear(); toggleChangedListeners.clear()
        // Resets every single and fallback listener as well.
        clickListenerFallback = null; checkedChangedListenerFallback = null; labelEditListener = null
        dismissListener = null; moveListener = null; pressListener = null; auxClickListener = null
        alignmentListenerFallback = null
    }

    /**
     * A swipe removes the row at once; no undo is kept here.
     */
    override fun onSwiped(position: Int) = dismissItem(position)

    /**
     * Swiping follows setSelectable.
     */
    override fun isSwipeEnabled(): Boolean = selectable

    /**
     * Returns true even when moveItem ignores an out-of-range position.
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        moveItem(fromPosition, toPosition)
        return true
    }

    /** Removes the row of this id, as a swipe does, and tells the dismiss listener. */
    fun dismissItem(position: Int) {
        // A stale position returns without a refresh or a callback.
        val item = items.getOrNull(position) ?: return
        // Drops the row by position from the visible list and by identity from allItems, so other
        // rows equal to it stay.
        itemList = items.filterIndexed { index, _ -> index != position }
        allItems = allItems.filter { it !== item }
        // The item-level notify animates the removal instead of redrawing the whole list.
        notifyItemRemoved(position)
        // The listener runs after removal, so items no longer holds the row when it is called.
        dismissListener?.onDismiss(item.id)
    }

    /** Swaps two rows, as a drag does, and tells the move listener their ids. */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Both positions must lie in the visible list, or nothing moves.
        if (fromPosition !in items.indices || toPosition !in items.indices) return
        val list = items.toMutableList()
        val from = list[fromPosition]
        val to = list[toPosition]
        list[fromPosition] = to
        list[toPosition] = from
        itemList = list
        // allItems swaps the same two objects in place, so hidden rows keep their slots. Example:
        // all [A,H,B] with H hidden shows [A,B]; moving 0 to 1 gives [B,A] and all [B,H,A].
        allItems = allItems.map { if (it === from) to else if (it === to) from else it }
        notifyItemMoved(fromPosition, toPosition)
        // Reports the ids after the swap is already shown.
        moveListener?.onMove(from.id, to.id)
    }

    /** Sets the checked state of the row of this id (switches, radios and checks). */
    fun setItemChecked(id: Int, checked: Boolean) {
        // Missing and hidden rows are ignored.
        val index = indexOf(id)
        if (index < 0) return
        when (val item = items[index]) {
            is ListItem.TitleSwitchListItem -> item.checked = checked
            is ListItem.TitleVisibilitySwitchListItem -> item.checked = checked
            is ListItem.SwitchListItem -> item.isChecked = checked
            is ListItem.BlockSwitchListItem -> item.isCheckedState = checked
            is ListItem.RadioListItem -> item.isChecked = checked
            is ListItem.IndexedRadioListItem -> item.isChecked = checked
            is ListItem.RadioColorListItem -> item.isChecked = checked
            is ListItem.RadioStateListItem -> item.isChecked = checked
            is ListItem.RadioTextInputListItem -> item.isChecked = checked
            is ListItem.RadioValueListItem -> item.checked = checked
            is ListItem.RadioNumberInputListItem -> item.isChecked = checked
            is ListItem.RadioMinMaxNumberInputListItem -> item.isChecked = checked
            is ListItem.ValueCheckListItem -> item.isChecked = checked
            is ListItem.ColorCheckListItem -> item.isCheckedValue = checked
            is ListItem.SliderCheckListItem -> item.checked = checked
            is ListItem.SwitchCheckListItem -> item.checked = checked
            is ListItem.ActionListItem -> item.checked = checked
            is ListItem.TitleColorVisibilitySwitchListItem -> item.isChecked = checked
            // rows with no check state of their own take it as enabled
            is ListItem.HeaderListItem, is ListItem.TextListItem, is ListItem.BlockListItem,
            is ListItem.TitleSubtitleListItem, is ListItem.ToggleListItem,
            is ListItem.TitleColorListItem -> item.isEnabled = checked
            else -> return
        }
        // Only reached when a branch set a value; other row types return before this.
        notifyItemChanged(index)
    }

    /** Sets the label (badge) text of the block row of this id. */
    fun setItemIcon(id: Int, labelResId: Int) {
        val index = indexOf(id)
        // Missing, hidden or non-block rows are left alone.
        val item = if (index < 0) null else items[index] as? ListItem.BlockListItem
        if (item != null) {
            item.labelResId = labelResId
            notifyItemChanged(index)
        }
    }

    /** Sets the index shown by an indexed row. */
    fun setItemAmount(id: Int, amount: Int) {
        // Missing and hidden rows are ignored; other row types return without a refresh.
        val index = indexOf(id)
        if (index < 0) return
        when (val item = items[index]) {
            is ListItem.IndexedTextInputListItem -> item.index = amount
            is ListItem.IndexedIconTextInputListItem -> item.index = amount
            is ListItem.IndexedNumberInputColorListItem -> item.index = amount
            is ListItem.IndexedIconListItem -> item.index = amount
            is ListItem.IndexedImageUrlListItem -> item.index = amount
            is ListItem.IndexedRadioListItem -> item.index = amount
            is ListItem.TitleIndexListItem -> item.index = amount
            is ListItem.BlockIndexStateListItem -> item.index = amount
            else -> return
        }
        notifyItemChanged(index)
    }

    /**
     * Shared by every per-id setter: null removes, anything else replaces.
     */
    private fun <L> put(map: HashMap<Int, L>, id: Int, listener: L?) {
        if (listener == null) map.remove(id) else map[id] = listener
    }

    private fun itemIdAt(holder: RecyclerView.ViewHolder): Int? {
        // bindingAdapterPosition is NO_POSITION while an update is pending. Reading the id at
        // click time reports the row's current id even after moves.
        val position = holder.bindingAdapterPosition
        return if (position == RecyclerView.NO_POSITION) null else items.getOrNull(position)?.id
    }

    /**
     * The per-id listener wins; with neither listener set, the click is dropped.
     */
    internal fun dispatchClick(id: Int) {
        (clickListeners[id] ?: clickListenerFallback)?.onListItemClick(id)
    }

    /**
     * Looks the row up in allItems, sets its state if the type has one, and then notifies the
     * per-id listener or the fallback.
     */
    internal fun dispatchChecked(id: Int, checked: Boolean) {
        // The item keeps the new state so a rebind shows what the user chose.
        when (val item = findItem(id)) {
            is ListItem.TitleSwitchListItem -> item.checked = checked
            is ListItem.TitleVisibilitySwitchListItem -> item.checked = checked
            is ListItem.SwitchListItem -> item.isChecked = checked
            is ListItem.BlockSwitchListItem -> item.isCheckedState = checked
            is ListItem.SliderCheckListItem -> item.checked = checked
            is ListItem.SwitchCheckListItem -> item.checked = checked
            is ListItem.ValueCheckListItem -> item.isChecked = checked
            is ListItem.ColorCheckListItem -> item.isCheckedValue = checked
            is ListItem.RadioListItem -> item.isChecked = checked
            is ListItem.RadioValueListItem -> item.checked = checked
            is ListItem.RadioColorListItem -> item.isChecked = checked
            is ListItem.RadioStateListItem -> item.isChecked = checked
            is ListItem.ActionListItem -> item.checked = checked
            is ListItem.TitleColorVisibilitySwitchListItem -> item.isChecked = checked
            else -> Unit
        }
        (checkedChangeListeners[id] ?: checkedChangedListenerFallback)?.onCheckedChanged(id, checked)
    }

    /**
     * Stores the selection on toggle rows, then calls only the per-id listener; there is no
     * fallback.
     */
    internal fun dispatchToggle(id: Int, toggleId: Int) {
        when (val item = findItem(id)) {
            is ListItem.ToggleListItem -> item.selection = toggleId
            is ListItem.IconToggleListItem -> item.selection = toggleId
            is ListItem.TitleIconToggleListItem -> item.selection = toggleId
            else -> Unit
        }
        toggleListeners[id]?.onToggleClick(toggleId)
    }

    /**
     * The per-id listener wins over the one set by setLabelEditListener.
     */
    internal fun dispatchText(id: Int, value: String, oldValue: String?) {
        (textEditListeners[id] ?: labelEditListener)?.onTextEdited(id, value, oldValue)
    }

    /** A text row's new valid text: kept on the item, then handed to the row's listener. */
    internal fun editText(id: Int, value: String) {
        // Each branch reads the old value, then overwrites it. Composite rows are found by an
        // input's change id, searched only among visible rows.
        val oldValue = when (val item = findItem(id)) {
            is ListItem.TextInputListItem -> item.value.also { item.value = value }
            is ListItem.TextInputColorListItem -> item.value.also { item.value = value }
            is ListItem.RadioTextInputListItem -> item.text.also { item.text = value }
            is ListItem.IndexedTextInputListItem -> item.value.also { item.value = value }
            is ListItem.IndexedIconTextInputListItem -> item.value.also { item.value = value }
            else -> items.filterIsInstance<ListItem.IconTextInputColorListItem>()
                .firstOrNull { it.inputChangeId == id }?.let { row -> row.value.also { row.value = value } }
                ?: items.filterIsInstance<ListItem.TwoStatesTextInputListItem>().firstOrNull {
                    // Example: a two-state row with input2ChangeId 7 gets editText(7, "x"), which
                    // sets input2Value and returns its old text.
                    it.input1ChangeId == id || it.input2ChangeId == id
                }?.let { row ->
                    if (row.input1ChangeId == id) row.input1Value.also { row.input1Value = value }
                    else row.input2Value.also { row.input2Value = value }
                }
        }
        // Unchanged text is not reported. When no row matched, oldValue is null, so any text is
        // reported with oldText null.
        if (oldValue != value) dispatchText(id, value, oldValue)
    }

    /** A label row's new label (text or visibility): kept on the item, then confirmed to the row's label listener. */
    internal fun editLabel(id: Int, label: LabelDto) {
        (findItem(id) as? ListItem.WidgetLabelListItem)?.labelDto = label
        // Only the per-id label listener hears it; there is no fallback.
        labelEditListeners[id]?.onLabelConfirm(id, label)
    }

    /** A label row's icon: its label listener edits it (the tile editors open the icon picker), else a click. */
    internal fun editLabelIcon(id: Int, label: LabelDto) {
        // onLabelEdit returns Unit, so the elvis branch runs only when no label listener is
        // registered and the tap becomes a click.
        labelEditListeners[id]?.onLabelEdit(id, label) ?: dispatchClick(id)
    }

    /**
     * Per-id only, keyed by whatever id the holder callback passes.
     */
    internal fun dispatchDouble(id: Int, value: Double) {
        doubleListeners[id]?.onValueChanged(id, value)
    }

    /**
     * viewType is the item type; a type with no branch gets an empty row, so the other rows still
     * show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ButtonViewHolder(ButtonTextBinding.inflate(inflater, parent, false))
            2 -> TextViewHolder(ListItemTextBinding.inflate(inflater, parent, false))
            3 -> PromptViewHolder(PlainTextBinding.inflate(inflater, parent, false))
            4 -> PlaceholderViewHolder(PlainItemBinding.inflate(inflater, parent, false))
            5 -> EmptyViewHolder(SimpleItemBinding.inflate(inflater, parent, false))
            6 -> TextItemViewHolder(ListItemTextViewBinding.inflate(inflater, parent, false))
            8 -> ToggleViewHolder(ListToggleItemBinding.inflate(inflater, parent, false))
            9 -> IconToggleViewHolder(IconToggleBinding.inflate(inflater, parent, false))
            80 -> TitleIconToggleHolder(ListItemTitleIconToggleBinding.inflate(inflater, parent, false))
            10 -> MultiToggleHolder(ListItemMultiToggleBinding.inflate(inflater, parent, false))
            11 -> FlexMultiToggleHolder(FlexMultiToggleItemBinding.inflate(inflater, parent, false))
            13 -> TitleSwitchViewHolder(TitleSwitchBinding.inflate(inflater, parent, false))
            16 -> TitleVisibilityViewHolder(TitleVisibilitySwitchItemBinding.inflate(inflater, parent, false))
            17 -> TitleSubtitleSwitchViewHolder(TitleSubtitleSwitchItemBinding.inflate(inflater, parent, false))
            18 -> BlockViewHolder(ListItemBlockBinding.inflate(inflater, parent, false))
            26 -> PasswordInputViewHolder(PasswordInputItemBinding.inflate(inflater, parent, false))
            32 -> MinMaxInputHolder(NumberMinMaxInputItemBinding.inflate(inflater, parent, false))
            36 -> MinMaxDefaultValueViewHolder(ListItemMinMaxDefaultValueBinding.inflate(inflater, parent, false))
            43 -> SliderViewHolder(SliderItemBinding.inflate(inflater, parent, false))
            44 -> CheckSliderViewHolder(CheckSliderItemBinding.inflate(inflater, parent, false))
            45 -> CheckSwitchViewHolder(CheckSwitchItemBinding.inflate(inflater, parent, false))
            46 -> CheckValueViewHolder(CheckValueItemBinding.inflate(inflater, parent, false))
            47 -> CheckColorViewHolder(CheckColorItemBinding.inflate(inflater, parent, false))
            48 -> FontSizeViewHolder(FontSizeItemBinding.inflate(inflater, parent, false))
            49 -> FontSizeAutoViewHolder(FontSizeAutoItemBinding.inflate(inflater, parent, false))
            50 -> TextAlignmentViewHolder(ListItemTextAlignmentBinding.inflate(inflater, parent, false))
            51 -> RadioViewHolder(RadioItemBinding.inflate(inflater, parent, false))
            52 -> IndexedRadioViewHolder(IndexedRadioBinding.inflate(inflater, parent, false))
            53 -> RadioColorViewHolder(RadioColorItemBinding.inflate(inflater, parent, false))
            54 -> RadioStateViewHolder(RadioStateItemBinding.inflate(inflater, parent, false))
            56 -> RadioValueViewHolder(RadioValueItemBinding.inflate(inflater, parent, false))
            58 -> ColorRampViewHolder(ColorRampItemBinding.inflate(inflater, parent, false))
            61 -> TitleSubtitleViewHolder(TitleSubtitleItemBinding.inflate(inflater, parent, false))
            62 -> TitleSubtitleColorHolder(TitleSubtitleColorItemBinding.inflate(inflater, parent, false))
            63 -> TitleSubtitleIconHolder(TitleSubtitleIconItemBinding.inflate(inflater, parent, false))
            64 -> TitleSubtitleIconColorViewHolder(TitleSubtitleIconColorItemBinding.inflate(inflater, parent, false))
            65 -> IconTitleColorViewHolder(IconTitleSubtitleColorEndIconBinding.inflate(inflater, parent, false))
            66 -> TitleSubtitleStateViewHolder(TitleSubtitleStateItemBinding.inflate(inflater, parent, false))
            68 -> TitleStateViewHolder(ListItemTitleStateBinding.inflate(inflater, parent, false))
            69 -> TitleStateEndIconHolder(TitleStateEndIconItemBinding.inflate(inflater, parent, false))
            70 -> TitleIndexHolder(ListItemTitleIndexBinding.inflate(inflater, parent, false))
            71 -> ListItemViewHolder(IconItemBinding.inflate(inflater, parent, false))
            72 -> ChipViewHolder(IconChipItemBinding.inflate(inflater, parent, false))
            73 -> IndexedIconViewHolder(ListItemIndexedIconBinding.inflate(inflater, parent, false))
            74 -> IndexedImageUrlViewHolder(IndexedImageUrlItemBinding.inflate(inflater, parent, false))
            75 -> ImageUrlViewHolder(ListItemImageUrlBinding.inflate(inflater, parent, false))
            77 -> ImageTagsViewHolder(FlexItemBinding.inflate(inflater, parent, false))
            81 -> DashedTextHolder(ListItemDashedTextViewBinding.inflate(inflater, parent, false))
            83 -> UpgradeViewHolder(UpgradeItemBinding.inflate(inflater, parent, false))
            84 -> CheckLayoutViewHolder(CheckItemBinding.inflate(inflater, parent, false))
            85 -> CodeSyntaxViewHolder(CodeSyntaxBinding.inflate(inflater, parent, false))
            25 -> TextInputViewHolder(TextInputItemBinding2.inflate(inflater, parent, false))
            27 -> TextInputColorViewHolder(TextInputColorBinding.inflate(inflater, parent, false))
            57 -> TitleColorViewHolder(ListItemTitleColorBinding.inflate(inflater, parent, false))
            87 -> WidgetLabelViewHolder(ListItemWidgetLabelBinding.inflate(inflater, parent, false))
            88 -> AutomationDeviceActionViewHolder(ListItemAutomationDeviceActionBinding.inflate(inflater, parent, false))
            89 -> AutomationForwardActionViewHolder(AutomationForwardActionBinding.inflate(inflater, parent, false))
            90 -> AutomationNotificationActionViewHolder(AutomationNotificationActionBinding.inflate(inflater, parent, false))
            91 -> WaitActionViewHolder(AutomationWaitActionBinding.inflate(inflater, parent, false))
            95 -> ButtonItemViewHolder(ListItemTextViewBinding.inflate(inflater, parent, false))
            96 -> IconTextInputColorViewHolder(IconTextInputColorItemBinding.inflate(inflater, parent, false))
            20 -> BlockSwitchViewHolder(ListItemBlockSwitchBinding.inflate(inflater, parent, false))
            21 -> BlockStateViewHolder(ListItemBlockStateBinding.inflate(inflater, parent, false))
            22 -> BlockIndexStateViewHolder(ListItemBlockIndexStateBinding.inflate(inflater, parent, false))
            30 -> TextInputTwoStatesViewHolder(TextInputTwoStatesItemBinding.inflate(inflater, parent, false))
            55 -> RadioTextInputViewHolder(RadioTextInputItemBinding.inflate(inflater, parent, false))
            59 -> TitleTwoColorsViewHolder(ListItemTitleTwoColorsBinding.inflate(inflater, parent, false))
            60 -> TitleColorVisibilitySwitchViewHolder(ListItemTitleColorVisibilitySwitchBinding.inflate(inflater, parent, false))
            67 -> TitleSubtitleValueViewHolder(TitleSubtitleValueItemBinding.inflate(inflater, parent, false))
            86 -> DetailListHolder(RecyclerViewBinding.inflate(inflater, parent, false))
            24 -> ButtonBlockViewHolder(ListItemButtonBlockBinding.inflate(inflater, parent, false).root)
            31 -> NumberInputViewHolder(ListItemNumberInputBinding.inflate(inflater, parent, false))
            76 -> ImageViewHolder(IconItemBinding2.inflate(inflater, parent, false))
            82 -> ProgressViewHolder(ProgressItemBinding.inflate(inflater, parent, false))
            33 -> TwoNumberInputViewHolder(ListItemTwoNumberInputBinding.inflate(inflater, parent, false))
            37 -> NumberMinMaxDefaultViewHolder(ListItemNumberMinMaxDefaultValueInputBinding.inflate(inflater, parent, false))
            38 -> RadioNumberInputHolder(RadioNumberInputItemBinding.inflate(inflater, parent, false))
            39 -> RadioNumberMinMaxViewHolder(RadioMinMaxItemBinding.inflate(inflater, parent, false))
            42 -> IndexedNumberInputViewHolder(IndexedNumberInputColorBinding.inflate(inflater, parent, false))
            79 -> CardViewHolder(ChipItemBinding.inflate(inflater, parent, false))
            23 -> BlockImageViewHolder(ListItemBlockImageBinding.inflate(inflater, parent, false))
            28 -> IndexedTextInputViewHolder(ListItemIndexedTextInputBinding.inflate(inflater, parent, false))
            29 -> IndexedIconTextInputViewHolder(ListItemIndexedIconTextInputBinding.inflate(inflater, parent, false))
            else -> UnsupportedRowHolder(PlainItemBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder<*>, position: Int) {
        val item = items[position]
        // unbind runs before bindItem, so a reused holder drops the previous row's callbacks.
        holder.unbind()
        holder.bindItem(item)
        // The row view's enabled state follows the item.
        holder.itemView.isEnabled = item.isEnabled
        // The id is captured at bind time; callbacks below report it even when the holder passes
        // no id.
        val id = item.id
        // One shared listener for the plain compound-button rows further down.
        val checkedListener = CompoundButton.OnCheckedChangeListener { _, checked -> dispatchChecked(id, checked) }
        when (holder) {
            is TitleSwitchViewHolder -> holder.binding.root.setOnCheckedChangeListener(
                object : ZenbefenSwitch.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                        dispatchChecked(id, checked)
                    }
                })
            is TitleSubtitleSwitchViewHolder -> holder.binding.root.setOnCheckedChangeListener(
                object : ZenbefenSwitch.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                        dispatchChecked(id, checked)
                    }
                })
            is ToggleViewHolder -> holder.binding.root.onButtonCheckedListener = toggleListener(id)
            is IconToggleViewHolder -> holder.binding.root.onButtonCheckedListener = toggleListener(id)
            is TitleIconToggleHolder -> holder.binding.root.onButtonCheckedListener = toggleListener(id)
            is RadioViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is RadioColorViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is RadioStateViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is RadioValueViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is CheckColorViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is CheckLayoutViewHolder -> holder.binding.root.setOnCheckedChangeListener(checkedListener)
            is ButtonViewHolder -> holder.binding.action.setOnClickListener { dispatchClick(id) }
            is NumberInputViewHolder -> holder.valueChangedListener = { _, value ->
                (findItem(id) as? ListItem.NumberInputListItem)?.value = value
                dispatchDouble(id, value)
            }
            is SliderViewHolder -> holder.sliderListener = { _, value -> dispatchDouble(id, value) }
            is CheckSliderViewHolder -> {
                holder.sliderListener = { _, value -> dispatchDouble(id, value) }
                holder.binding.root.setOnCheckedChangeListener(checkedListener)
            }
            is MinMaxInputHolder -> holder.rangeListener = { _, min, max -> rangeListeners[id]?.onRangeChanged(id, min, max) }
            is TitleVisibilityViewHolder -> holder.checkedListener = { itemId, checked -> dispatchChecked(itemId, checked) }
            is CheckSwitchViewHolder -> {
                // The check-switch row's numeric value goes out through the double listeners, and
                // its check through the shared checked listener.
                holder.checkedChangeListener = { _, value -> dispatchDouble(id, value) }
                holder.binding.root.onCheckedChangeListener = checkedListener
            }
            is FontSizeViewHolder -> holder.fontSizeChangedListener = { _, size -> fontSizeListeners[id]?.onFontSizeChanged(id, size) }
            is FontSizeAutoViewHolder -> holder.fontSizeChangedListener = { _, size -> fontSizeListeners[id]?.onFontSizeChanged(id, size) }
            is TextAlignmentViewHolder -> holder.textAlignmentListener = { _, alignment -> (findItem(id) as? ListItem.TextAlignmentListItem)?.selection = alignment; (alignmentListeners[id] ?: alignmentListenerFallback)?.onTextAlignmentChanged(id, alignment) }
            is PasswordInputViewHolder -> holder.validationListener = { _, value, error -> if (error.isNullOrEmpty()) dispatchText(id, value, null) }
            is IconTitleColorViewHolder -> holder.colorListener = { clickId -> dispatchClick(clickId) }
            is TitleSubtitleIconColorViewHolder -> {
                holder.iconClickListener = { clickId -> dispatchClick(clickId) }
                holder.colorClickListener = { clickId -> dispatchClick(clickId) }
            }
            is FlexMultiToggleHolder -> holder.toggleListener = { _, toggleId, checked -> if (checked) dispatchToggle(id, toggleId) }
            is TextInputViewHolder -> {
                holder.callback = object : TextInputViewHolder.TextChangeCallback {
                    override fun onTextChanged(view: ZenbefenTextInputLayout, value: String, error: String?) {
                        // Text with a validation error never reaches the item or the listeners.
                        if (error.isNullOrEmpty()) editText(id, value)
                    }
                }
                holder.indexClickListener = { clickId -> dispatchClick(clickId) }
            }
            is TextInputColorViewHolder -> {
                holder.textValidationListener = { itemId, value, error -> if (error.isNullOrEmpty()) editText(itemId, value) }
                holder.colorClickListener = { clickId -> dispatchClick(clickId) }
            }
            is WidgetLabelViewHolder -> {
                // A confirmed label is stored on the item and sent to onLabelConfirm.
                holder.labelChangedListener = { _, label -> editLabel(id, label) }
                // An icon tap goes to onLabelEdit, or becomes a click when no label listener is
                // registered.
                holder.labelIconClickListener = { _, label -> editLabelIcon(id, label) }
            }
            is BlockSwitchViewHolder -> holder.setCheckListener(object : ZenbefenSwitch.OnCheckedChangeListener {
                override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                    dispatchChecked(id, checked)
                }
            })
            is TitleColorVisibilitySwitchViewHolder -> {
                holder.checkedChangedListener = { itemId, checked -> dispatchChecked(itemId, checked) }
                holder.colorClickListener = { clickId -> dispatchClick(clickId) }
            }
            is TitleTwoColorsViewHolder -> holder.colorClickListener = { clickId -> dispatchClick(clickId) }
            is TextInputTwoStatesViewHolder -> {
                // The holder passes the input's change id, which editText resolves to the owning
                // row; null text becomes an empty string.
                holder.textInput1Listener = { changeId, value, error -> if (error.isNullOrEmpty()) editText(changeId, value ?: "") }
                holder.textInput2Listener = { changeId, value, error -> if (error.isNullOrEmpty()) editText(changeId, value ?: "") }
            }
            is RadioTextInputViewHolder -> holder.callback = object : TextInputViewHolder.TextChangeCallback {
                override fun onTextChanged(view: ZenbefenTextInputLayout, value: String, error: String?) {
                    if (error.isNullOrEmpty()) editText(id, value)
                }
            }
            is IconTextInputColorViewHolder -> {
                holder.iconClickListener = { clickId -> dispatchClick(clickId) }
                holder.colorClickListener = { clickId -> dispatchClick(clickId) }
                holder.textChangedListener = { changeId, value, error -> if (error.isNullOrEmpty()) editText(changeId, value) }
            }
            is AutomationDeviceActionViewHolder -> {
                // The holder's item callback goes to the press listener with the action id it
                // passes.
                holder.itemClickListener = { actionId -> pressListener?.onListItemClick(actionId) }
                // A subtitle tap goes to the aux listener with the row id.
                holder.subtitleClickListener = { auxClickListener?.onListItemClick(id) }
                // A tap on the whole row is a plain click.
                holder.itemView.setOnClickListener { dispatchClick(id) }
            }
            is AutomationForwardActionViewHolder, is AutomationNotificationActionViewHolder, is WaitActionViewHolder -> {
                // All three types are BaseClickableViewHolder, so one branch wires their
                // callbacks.
                holder as BaseClickableViewHolder<*>
                // The action rows: the floating button inserts after the action, the row edits it.
                holder.itemClickListener = { actionId -> pressListener?.onListItemClick(actionId) }
                holder.itemView.setOnClickListener { dispatchClick(id) }
            }
            is TwoNumberInputViewHolder -> holder.valueChangedListener = { inputId, value ->
                (findItem(id) as? ListItem.TwoNumberInputListItem)?.let { row ->
                    if (row.input1Id == inputId) row.input1Value = value else row.input2Value = value
                }
                dispatchDouble(inputId, value)
            }
            is NumberMinMaxDefaultViewHolder -> {
                // The tag carries the row id, so RangeInputListener, which gets only the adapter,
                // can tell which row changed.
                holder.binding.root.setTag(ViewIds.itemIdTag, id)
                holder.valueChangedListener = RangeInputListener(this)
            }
            is RadioNumberInputHolder -> {
                // Radio rows with an input use radioListener, which also stores the check on these
                // types.
                holder.binding.root.setOnCheckedChangeListener(radioListener(id))
                holder.itemView.setOnClickListener { dispatchClick(id) }
                // The typed number is stored on the item, then sent under the row id.
                holder.listener = { _, value ->
                    (findItem(id) as? ListItem.RadioNumberInputListItem)?.value = value
                    dispatchDouble(id, value)
                }
            }
            is RadioNumberMinMaxViewHolder -> {
                holder.binding.root.setOnCheckedChangeListener(radioListener(id))
                holder.itemView.setOnClickListener { dispatchClick(id) }
                // Both bounds are stored on the item before the per-id range listener hears.
                holder.rangeChangedListener = { _, min, max ->
                    (findItem(id) as? ListItem.RadioMinMaxNumberInputListItem)?.let { it.valueMin = min; it.valueMax = max }
                    rangeListeners[id]?.onRangeChanged(id, min, max)
                }
            }
            is IndexedNumberInputViewHolder -> {
                // The typed number is stored on the item, then sent under the row id.
                holder.valueChangedListener = { _, value ->
                    (findItem(id) as? ListItem.IndexedNumberInputColorListItem)?.value = value
                    dispatchDouble(id, value)
                }
                holder.colorClickListener = { clickId -> dispatchClick(clickId) }
            }
            is IndexedTextInputViewHolder -> holder.callback = { itemId, value, error -> if (error.isNullOrEmpty()) editText(itemId, value) }
            is IndexedIconTextInputViewHolder -> {
                // Error-free text is stored on the row found by the id the holder passes.
                holder.validationListener = { itemId, value, error -> if (error.isNullOrEmpty()) editText(itemId, value) }
                holder.iconClickListener = { clickId -> dispatchClick(clickId) }
            }
            else -> holder.itemView.setOnClickListener { itemIdAt(holder)?.let { dispatchClick(it) } }
        }
    }

    /** A radio row with an input: its check goes to the row's checked listener (the item keeps it). */
    private fun radioListener(id: Int) = CompoundButton.OnCheckedChangeListener { _, checked ->
        when (val item = findItem(id)) {
            is ListItem.RadioNumberInputListItem -> item.isChecked = checked
            is ListItem.RadioMinMaxNumberInputListItem -> item.isChecked = checked
            else -> Unit
        }
        // The types set above are not handled in dispatchChecked, so their state is stored here
        // before dispatching.
        dispatchChecked(id, checked)
        // a screen that takes the choice as the row's click (nobody listens to checks) gets it so
        if (checked && checkedChangeListeners[id] == null && checkedChangedListenerFallback == null) dispatchClick(id)
    }

    /**
     * Reports only the button that became checked; the uncheck of the previous button is ignored.
     */
    private fun toggleListener(id: Int) = ZenbefenToggleLayout.OnButtonCheckedListener { _, checkedId, isChecked ->
        if (isChecked) dispatchToggle(id, checkedId)
    }

    /**
     * Rows whose view holder is not built yet: an empty row, so the list still shows the others.
     */
    private class UnsupportedRowHolder(view: View) : BaseItemViewHolder<ListItem>(view) {
        /**
         * Binds nothing, leaving the inflated row empty.
         */
        override fun bind(item: ListItem) {
        }
    }

    override fun onViewRecycled(holder: BaseItemViewHolder<*>) {
        // A recycled holder drops its callbacks, so one waiting in the pool does not report for
        // its last row.
        holder.unbind()
    }
}

/**
 * These invoke operators let package code call a listener like a function, as listener(id).
 */
internal operator fun ZenbefenListAdapter.OnListItemClickListener.invoke(id: Int) = onListItemClick(id)

internal operator fun ZenbefenListAdapter.OnListItemCheckedChangedListener.invoke(id: Int, checked: Boolean) =
    onCheckedChanged(id, checked)

internal operator fun ZenbefenListAdapter.OnListItemToggleClickListener.invoke(toggleId: Int) = onToggleClick(toggleId)

/**
 * The same shape for numeric values, keeping the listener's argument order.
 */
internal operator fun ZenbefenListAdapter.OnDoubleChangedListener.invoke(id: Int, value: Double) = onValueChanged(id, value)

internal operator fun ZenbefenListAdapter.OnRangeChangedListener.invoke(id: Int, min: Double, max: Double) =
    onRangeChanged(id, min, max)

internal operator fun ZenbefenListAdapter.OnFontSizeChangedListener.invoke(id: Int, fontSize: FontSize) =
    onFontSizeChanged(id, fontSize)
