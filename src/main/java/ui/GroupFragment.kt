/*
 * Hosts a toolbar above a child container, which holds a GroupDashboardFragment for the group id
 * taken from the arguments. The view binding exists only between onCreateView and onDestroyView,
 * so the update methods read it null-safely. The toolbar title and the app bar elevation come from
 * the dashboard repository. Both are refreshed when the view is created, on resume and from a
 * server listener.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import app.binding5.DashboardToolbarBinding
import app.theme2.ContainerIds
import app.ui.layout.addServerListener
import app.ui.layout.getDashboardRepository
import app.ui.layout.setToolbarBackNavigation
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import com.zenbefen.android.model.core.enums.WidgetType

open class GroupFragment : ComponentFragmentBaseV() {

	private var binding: DashboardToolbarBinding? = null

	private var groupId = 0

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DashboardToolbarBinding.inflate(inflater, container, false)

		val view = binding!!.root
		view.applyBottomInsetsToViews(binding!!.appBarLayout)

		binding!!.appBarLayout.bringToFront()

		binding!!.toolbar.setToolbarBackNavigation(this)

		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding?.toolbar?.apply {
			setNavigationOnClickListener(null)
			setOnMenuItemClickListener(null)
		}
		binding = null
	}

	override fun onResume() {
		super.onResume()
		updateTitle()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ViewCompat.requestApplyInsets(view)

		// This must run before showWidgetsFragment, which passes groupId to the child fragment. A
		// missing argument gives 0.
		groupId = arguments?.getInt("group_id") ?: 0

		// A child restored after recreation is kept rather than replaced by a new instance.
		if (childFragmentManager.fragments.isEmpty()) {
			showWidgetsFragment()
		}

		addServerListener(250) {
			updateAppBar()
			updateTitle()
		}

		updateAppBar()
		updateTitle()
	}

	private fun updateAppBar() {
		val projectRepository = getDashboardRepository()
		val list = projectRepository.sharedLists[groupId]

		if (list == null) {
			binding?.appBarLayout?.applyRaisedElevation()
			return
		}

		// The app bar is flat only when the group's list is non-empty and contains a tabs widget.
		// It is raised in every other case, including when the list is missing.
		if (list.getWidgetByType(WidgetType.TABS) != null && !list.isEmpty()) {
			binding?.appBarLayout?.applyFlatElevation()
		} else {
			binding?.appBarLayout?.applyRaisedElevation()
		}
	}

	private fun updateTitle() {
		val toolbar = binding?.toolbar ?: return

		var name: String? = null
		val projectRepository = getDashboardRepository()

		val tiles = projectRepository.tiles
		// If tiles are not loaded or the group is not found, name stays null and the toolbar title
		// is cleared.
		tiles?.getGroupById(groupId)?.let { group ->
			name = group.name
		}

		toolbar.title = name
	}

	protected fun showWidgetsFragment() {
		childFragmentManager.commit {
			replace(ContainerIds.fragmentContainer, GroupDashboardFragment.newInstance(groupId))
		}
	}

	/**
	 * This throws if it is called before onCreateView or after onDestroyView.
	 */
	protected fun getBinding(): DashboardToolbarBinding {
		return binding!!
	}

	protected fun getGroupId(): Int {
		return groupId
	}

	companion object

}
