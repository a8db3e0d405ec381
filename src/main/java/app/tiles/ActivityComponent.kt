/*
 * Shows a toolbar above a container that holds one child fragment for the device whose id is
 * passed in the arguments. onCreateView inflates the binding and wires back navigation.
 * onViewCreated then adds the child, registers a server listener and runs both toolbar updates
 * once. The title is refreshed again on every resume. The binding exists only between onCreateView
 * and onDestroyView, so every helper that touches the views must run inside that window.
 */
package app.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.binding5.DashboardToolbarBinding
import app.ui.layout.getDashboardRepository
import app.ui.layout.setToolbarBackNavigation
import app.ui.layout.addServerListener
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.R

internal open class ActivityComponent : HiltScreenFragment() {

    private var _binding: DashboardToolbarBinding? = null

    /**
     * The app bar is flat only when the device's widget list contains a TABS widget and is not
     * empty. It is raised otherwise, including when the repository has no list for this device.
     */
    private fun updateTabsVisibility() {
        val widgetList = getDashboardRepository().widgetLists[getDeviceId()] ?: run {
            _binding?.appBarLayout?.applyRaisedElevation()
            return
        }

        val hasTabs = widgetList.getWidgetByType(WidgetType.TABS) != null
        if (hasTabs && !widgetList.isEmpty()) {
            _binding?.appBarLayout?.applyFlatElevation()
        } else {
            _binding?.appBarLayout?.applyRaisedElevation()
        }
    }

    private fun updateToolbarTitle() {
        _binding?.toolbar?.title = getDashboardRepository().getDeviceName(getDeviceId())
    }

    protected fun getDeviceId(): Int {
        // A missing arguments bundle gives 0. A missing key also gives 0, because Bundle.getInt
        // defaults to 0.
        return arguments?.getInt("device_id") ?: 0
    }

    /**
     * Subclasses override this to place a different fragment in the container.
     */
    protected open fun createChildFragment(deviceId: Int): Fragment {
        return TileContentFragment.newInstance(deviceId)
    }

    protected fun showChildFragment() {
        val deviceId: Int = getDeviceId()
        childFragmentManager.beginTransaction()
            .replace(getBinding().fragmentContainer.id, createChildFragment(deviceId))
            .commit()
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, since the binding is null then.
     */
    protected fun getBinding(): DashboardToolbarBinding {
        return _binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DashboardToolbarBinding.inflate(inflater, container, false)
        val binding = _binding!!

        binding.root.applyBottomInsetsToViews(binding.appBarLayout)

        binding.toolbar.setToolbarBackNavigation(this)

        // Keeps the app bar drawn above the child container.
        binding.appBarLayout.bringToFront()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before the binding is dropped.
        _binding?.toolbar?.setNavigationOnClickListener(null)
        _binding?.toolbar?.setOnMenuItemClickListener(null)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateToolbarTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // After recreation the fragment manager restores the previous child, so adding another
        // here would replace it needlessly.
        if (childFragmentManager.fragments.isEmpty()) {
            showChildFragment()
        }

        // On each event this listener receives, both the elevation and the title are recomputed.
        addServerListener(190) {
            updateTabsVisibility()
            updateToolbarTitle()
        }

        updateTabsVisibility()
        updateToolbarTitle()
    }

}
