/*
 * Shows a device's widget dashboard as its single page under a toolbar whose navigation button
 * finishes the hosting activity.
 */
package app.tiles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.layout.finishActivity

class DeviceScreenFragment : HiltListFragment() {

    companion object {
        fun newInstance(deviceId: Int) = DeviceScreenFragment().apply {
            arguments = bundleOf("device_id" to deviceId)
        }
    }

    private fun navigateBack(view: View) {
        finishActivity()
    }

    /**
     * The base class calls this with a device id. The page is always a WidgetsDashboardFragment
     * with navBarOn left at its default of false.
     */
    override fun createPage(deviceId: Int): Fragment? {
        return WidgetsDashboardFragment.newInstance(deviceId)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().toolbar.setNavigationOnClickListener { navigateBack(it) }
    }
}
