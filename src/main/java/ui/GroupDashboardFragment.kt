/*
 * Shows the dashboard for one group. The group id comes from the fragment arguments and is copied
 * into targetId. Once the base class delivers the loaded widgets, the group's tiles, its widgets
 * and its entry in sharedStreams are handed to the dashboard layout.
 */
package ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.layout.getDashboardRepository
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.enums.DashBoardType

class GroupDashboardFragment : ComponentViewBaseB(DashBoardType.GROUP, null, -1, false) {

	companion object {

		fun newInstance(groupId: Int) = GroupDashboardFragment().apply {
			this.arguments = bundleOf("group_id" to groupId)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// This is set before calling super, so the base setup runs with the group id. A missing
		// argument gives 0.
		targetId = arguments?.getInt("group_id", 0) ?: 0
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onWidgetsLoaded(widgets: WidgetList) {
		val projectRepository = getDashboardRepository()
		val tiles = projectRepository.tiles

		val group = tiles?.getGroupById(targetId)
		// Nothing is shown while tiles are not loaded, or when the id matches no group.
		if (tiles != null && group != null) {
			val dashboardLayout = dashboardLayout as ActiveWidgetsDashboardLayout?

			dashboardLayout?.showGroup(
				tiles,
				group,
				widgets,
				projectRepository.sharedStreams[targetId],
			)
		}
	}
}
