package app.device.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * Base of the client shell's fragment: the shell (its tab bar and toolbar) fills the screen and a
 * menu panel with the selected tab's content slides over it when shown.
 */
abstract class DeviceFragmentBase : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shell_menu_host, container, false)

    /** The container of the shell fragment. */
    fun shellContainerId(): Int = R.id.shell_container

    /** The container of the selected tab's content, inside the menu panel. */
    fun fragmentContainerId(): Int = R.id.shell_menu_content

    fun showMenu() {
        view?.findViewById<View>(R.id.shell_menu_panel)?.visibility = View.VISIBLE
    }

    fun hideMenu() {
        view?.findViewById<View>(R.id.shell_menu_panel)?.visibility = View.GONE
    }
}
