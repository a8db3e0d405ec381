/*
 * Supplies the dashboard's DeviceFeatures and a StateHolder whose createFragment builds a
 * PageDashboardFragment.
 */
package app.di

import androidx.fragment.app.Fragment
import pagefactory.StateHolder
import app.device.state.DeviceFeatures
import app.page.hilt.PageDashboardFragment

class DashboardModule {

    class DashboardFragmentFactory : StateHolder {
        /**
         * Both ids go unchanged to newInstance, so the fragment shows that tile on that dashboard.
         */
        override fun createFragment(tileId: Int, dashboardId: Int): Fragment {
            return PageDashboardFragment.newInstance(tileId, dashboardId)
        }
    }

    fun createDashboardLayout(): DeviceFeatures = DeviceFeatures(false)

    fun createFragmentFactory(): StateHolder = DashboardFragmentFactory()

}
