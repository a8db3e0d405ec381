package app.device.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * Base of the client shell's fragment: the shell (its tab bar and toolbar) fills the screen and a
 * menu panel with the selected tab's content slides over it when shown; the panel is a drawer, so
 * a swipe from the screen's start edge opens it again once it was closed.
 */
abstract class DeviceFragmentBase : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shell_menu_host, container, false)

    /** The container of the shell fragment. */
    fun shellContainerId(): Int = R.id.shell_container

    /** The container of the selected tab's content, inside the menu panel. */
    fun fragmentContainerId(): Int = R.id.shell_menu_content

    fun showMenu() {
        (view as? DrawerLayout)?.openDrawer(GravityCompat.START, false)
    }

    fun hideMenu() {
        (view as? DrawerLayout)?.closeDrawer(GravityCompat.START, false)
    }
}
