/*
 * Shows the active widgets dashboard for a device. While its view exists, it attaches a
 * DashboardBackCallback as a layout-change listener on the dashboard layout. The listener is added
 * in onViewCreated and removed in onDestroyView, so each view instance carries at most one.
 */
package app.tiles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout

class WidgetsDashboardFragment : HiltActivityFragment() {

    companion object {

        fun newInstance(
            deviceId: Int,
            navBarOn: Boolean = false,
        ) = WidgetsDashboardFragment().apply {
            // Both values go into the fragment arguments, so they survive when the system
            // re-creates the fragment.
            arguments = bundleOf(
                "device_id" to deviceId,
                "navBarOn" to navBarOn,
            )
        }
    }

    private var layoutListener: DashboardBackCallback? = null

    override fun onDestroyView() {
        if (layoutListener != null) {
            dashboardLayout?.removeOnLayoutChangeListener(layoutListener!!)
        }

        layoutListener = null

        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val activeLayout: ActiveWidgetsDashboardLayout? = dashboardLayout

        if (activeLayout != null) {
            layoutListener = DashboardBackCallback(activeLayout)

            activeLayout.addOnLayoutChangeListener(layoutListener!!)
        }
    }
}
