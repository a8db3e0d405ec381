/*
 * Binds one navigation menu item to a button view, choosing the icon and text by the item's class.
 * The checks run in order, so an item that matches more than one takes the first branch. An item
 * that matches none leaves the recycled view as it was last bound.
 */
package ui.menu

import androidx.recyclerview.widget.RecyclerView
import app.model.BaseNavigationMenuItem
import app.model.NavigationMenuItem
import app.model.NotificationNavigationMenuItem
import app.model.OrganizationNavigationMenuItem
import app.model.ProfileNavigationMenuItem
import app.model.WebUrlNavigationMenuItem
import app.ui.binding.ButtonBinding

internal class MenuItemViewHolder(private val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root) {

	fun bind(item: NavigationMenuItem) {
		if (item is BaseNavigationMenuItem) {
			binding.root.setZenbefenIcon(item.iconResId)
			binding.root.setText(item.titleResId)
		} else if (item is ProfileNavigationMenuItem) {
			// The developer flag, which the adapter sets through setSwitchesChecked, chooses
			// between the developer icon and the normal icon.
			binding.root.setZenbefenIcon(if (item.getDeveloper()) item.getDeveloperIconResId() else item.iconResId)
			binding.root.setText(item.getTitleResId())
		} else if (item is OrganizationNavigationMenuItem) {
			binding.root.setZenbefenIcon(item.iconResId)
			// A null or empty search title falls back to the title resource.
			if (item.getTitle().isNullOrEmpty()) {
				binding.root.setText(item.getTitleResId())
			} else {
				binding.root.setText(item.getTitle())
			}
		} else if (item is WebUrlNavigationMenuItem) {
			binding.root.setZenbefenIcon(item.iconResId)
			binding.root.setText(item.getTitleResId())
		} else if (item is NotificationNavigationMenuItem) {
			binding.root.setText(item.titleResId)

			// The badge flag comes from the adapter's setExpanded.
			if (item.badge) {
				binding.root.setZenbefenIconWithBadge(item.iconResId)
			} else {
				binding.root.setZenbefenIcon(item.iconResId)
			}
		}
	}

}
