package defaulttab

import androidx.fragment.app.Fragment
import app.tiles.WidgetsDashboardFragment

/**
 * The device screen's default page tab: the device's own dashboard of widgets.
 */
object DefaultTabFragments {
    fun create(deviceId: Int): Fragment = WidgetsDashboardFragment.newInstance(deviceId)
}
