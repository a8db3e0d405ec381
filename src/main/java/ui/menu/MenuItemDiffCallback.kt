/*
 * Compares two menu item arrays for DiffUtil. The adapter sets both arrays before each diff and
 * clears them afterwards, and a null array counts as empty. Two items are the same item when their
 * types match. Contents are compared with equals.
 */
package ui.menu

import androidx.recyclerview.widget.DiffUtil
import app.model.NavigationMenuItem
import app.model.WebUrlNavigationMenuItem

internal class MenuItemDiffCallback : DiffUtil.Callback() {

	private var oldItems: Array<NavigationMenuItem>? = null
	private var newItems: Array<NavigationMenuItem>? = null

	override fun getOldListSize(): Int {
		return oldItems?.size ?: 0
	}

	override fun getNewListSize(): Int {
		return newItems?.size ?: 0
	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val newItem = newItems?.get(newItemPosition) ?: return false
		val oldItem = oldItems?.get(oldItemPosition) ?: return false

		if (newItem.type != oldItem.type) {
			return false
		}

		// Two web URL items must also share a title resource. Otherwise DiffUtil treats them as a
		// removal plus an insertion rather than a change.
		return newItem !is WebUrlNavigationMenuItem
				|| oldItem !is WebUrlNavigationMenuItem
				|| newItem.getTitleResId() == oldItem.getTitleResId()
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val newItem = newItems?.get(newItemPosition) ?: return false
		val oldItem = oldItems?.get(oldItemPosition) ?: return false
		return newItem == oldItem
	}

	fun clear() {
		oldItems = null
		newItems = null
	}

	fun setNewItems(newItems: Array<NavigationMenuItem>?) {
		this.newItems = newItems
	}

	fun setOldItems(oldItems: Array<NavigationMenuItem>?) {
		this.oldItems = oldItems
	}

}
