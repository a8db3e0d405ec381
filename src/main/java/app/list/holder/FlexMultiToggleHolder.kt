/*
 * Puts a FlexMultiToggleListItem into a toggle layout and forwards button checks to
 * toggleListener. One listener object is created lazily and attached in init. It reads
 * selectedIndex and toggleListener only when a button fires, so bind just stores the item's id,
 * and callers may assign toggleListener at any time after construction. unbind drops
 * toggleListener so a reused holder stops calling the old callback.
 */
package app.list.holder

import app.ui.binding5.FlexMultiToggleItemBinding
import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout
import app.listitem.ListItem.FlexMultiToggleListItem

class FlexMultiToggleHolder(private val binding: FlexMultiToggleItemBinding) :
    BaseItemViewHolder<FlexMultiToggleListItem>(binding.root) {

    /**
     * Receives the bound item's id, the index of the checked button and whether that button became
     * checked.
     */
    var toggleListener: ((Int, Int, Boolean) -> Unit)? = null
    private var selectedIndex = 0
    private val listenerLazy = lazy {
        object : ZenbefenFlexMultiToggleLayout.OnButtonCheckedListener {
            override fun onChecked(
                group: ZenbefenFlexMultiToggleLayout,
                index: Int, isChecked: Boolean
            ) {
                toggleListener?.invoke(selectedIndex, index, isChecked)
            }
        }
    }

    init {
        binding.root.setOnButtonCheckedListener(createGroupListener())
    }

    private fun createGroupListener(): ZenbefenFlexMultiToggleLayout.OnButtonCheckedListener {
        return listenerLazy.value
    }

    override fun unbind() {
        super.unbind()
        toggleListener = null
    }

    override fun bind(item: FlexMultiToggleListItem) {
        selectedIndex = item.id

        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }

        val itemIds = item.itemIds
        val itemTexts = item.itemTexts
        val itemTextIds = item.itemTextIds

        // Plain texts take priority over text resource ids, and whichever list is used must match
        // itemIds in length. For example, 3 ids with 2 texts skips this branch. If neither list
        // matches, the selection is cleared.
        if (itemIds != null && itemTexts != null && itemIds.size == itemTexts.size) {
            binding.root.setTextItems(itemTexts, itemIds, item.itemLayoutUpdater)
            binding.root.setSelection(item.selection)
        } else if (itemIds != null && itemTextIds != null && itemIds.size == itemTextIds.size) {
            binding.root.setItems(itemTextIds, itemIds, item.itemLayoutUpdater)
            binding.root.setSelection(item.selection)
        } else {
            binding.root.clearSelection()
        }
    }
}
