package app.device.fragment

import android.os.Bundle
import android.view.View

/**
 * Base of the editors' screens that have a content area and a menu panel over it (the dashboard
 * editor's widget box, the device tiles constructor's menu): the menu is open when the screen
 * opens, and closes once the user picked from it.
 */
abstract class BaseDeviceFragment : DeviceFragmentBase() {

    fun getContentContainerId(): Int = shellContainerId()

    fun getMenuContainerId(): Int = fragmentContainerId()

    fun openMenu() = showMenu()

    fun closeMenu() = hideMenu()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            openMenu()
        }
    }
}
