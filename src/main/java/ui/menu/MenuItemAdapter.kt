/*
 * Supplies navigation menu items to a RecyclerView. The adapter keeps the full item array and a
 * visible array that leaves out hidden type numbers. Changing the full list or the hidden types
 * rebuilds the visible array and dispatches a DiffUtil diff against the previous one. The state
 * setters write to both arrays, so a later rebuild from allItems keeps the change. They notify
 * only the visible positions they touched.
 */
package ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.MenuItemCopier
import app.model.NavigationMenuItem
import app.model.NotificationNavigationMenuItem
import app.model.OrganizationNavigationMenuItem
import app.model.ProfileNavigationMenuItem
import app.ui.binding.ButtonBinding
import org.apache.commons.lang3.ArrayUtils

internal class MenuItemAdapter : RecyclerView.Adapter<MenuItemViewHolder>() {

	private var allItems: Array<NavigationMenuItem> = arrayOf()
	private var visibleItems: Array<NavigationMenuItem> = arrayOf()
	private var hiddenItemTypes: IntArray = intArrayOf()

	/**
	 * One callback is reused for every refresh. refreshDiff fills it before each diff and clears
	 * it afterwards.
	 */
	private val diffCallback: MenuItemDiffCallback by lazy { MenuItemDiffCallback() }

	fun setExpanded(expanded: Boolean) {
		// In the full list only the first type-7 item is updated, but every matching visible entry
		// is updated and notified.
		val notifyItem = allItems.find { it.type == 7 }

		if (notifyItem != null && notifyItem is NotificationNavigationMenuItem) {
			notifyItem.badge = expanded
		}

		for (i in visibleItems.indices) {
			val item = visibleItems[i]

			if (item.type == 7 && item is NotificationNavigationMenuItem) {
				item.badge = expanded
				notifyItemChanged(i)
			}
		}
	}

	fun setSearchQuery(query: String?) {
		for (i in allItems.indices) {
			val item = allItems[i]

			if (item is OrganizationNavigationMenuItem) {
				// The title is written into the full list even while type 2 is hidden, so it shows
				// once that type is shown again.
				item.setTitle(query)
			}
		}

		// visible items are left untouched while item type 2 is hidden
		if (hiddenItemTypes.contains(2)) {
			return
		}

		for (i in visibleItems.indices) {
			val item = visibleItems[i]

			if (item is OrganizationNavigationMenuItem) {
				item.setTitle(query)
				notifyItemChanged(i)
			}
		}
	}

	fun setSwitchesChecked(checked: Boolean) {
		for (i in allItems.indices) {
			val item = allItems[i]

			if (item.type == 0 && item is ProfileNavigationMenuItem) {
				item.setDeveloper(checked)
			}
		}

		for (i in visibleItems.indices) {
			val item = visibleItems[i]

			if (item.type == 0 && item is ProfileNavigationMenuItem) {
				item.setDeveloper(checked)
				notifyItemChanged(i)
			}
		}
	}

	fun setMenuItems(menuItems: Array<NavigationMenuItem>) {
		allItems = menuItems
		refreshDiff()
	}

	fun getItem(position: Int): NavigationMenuItem {
		return visibleItems[position]
	}

	fun hideItemType(itemType: Int) {
		if (hiddenItemTypes.contains(itemType)) {
			return
		}
		// The check above keeps each type in the array at most once. Removing one occurrence in
		// showItemType therefore unhides the type completely.
		hiddenItemTypes = hiddenItemTypes + itemType
		refreshDiff()
	}

	fun showItemType(itemType: Int) {
		if (hiddenItemTypes.contains(itemType)) {
			// removeElement returns a new array without the first occurrence of itemType.
			hiddenItemTypes = ArrayUtils.removeElement(hiddenItemTypes, itemType)
			refreshDiff()
		}
	}

	override fun getItemCount(): Int {
		return visibleItems.size
	}

	override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
		holder.bind(visibleItems[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
		val binding = ButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return MenuItemViewHolder(binding)
	}

	private fun refreshDiff() {
		// The old array must be captured before visibleItems is reassigned. For example, visible
		// types [0, 2, 7] become [0, 7] after hiding type 2, and the diff reports one removal at
		// position 1.
		diffCallback.setOldItems(visibleItems)

		val newList = MenuItemCopier.copy(allItems)

		val shownItems = ArrayList<NavigationMenuItem>()
		for (item in newList) {
			if (!hiddenItemTypes.contains(item.type)) {
				shownItems.add(item)
			}
		}

		visibleItems = shownItems.toTypedArray()

		diffCallback.setNewItems(visibleItems)
		DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
		// Dropping both arrays means the callback holds no items between refreshes.
		diffCallback.clear()
	}

}
