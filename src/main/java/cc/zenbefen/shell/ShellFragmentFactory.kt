package cc.zenbefen.shell

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.model.BaseTab

/**
 * Creates the fragments of the shell: one per tab, and the screens it opens.
 */
interface ShellFragmentFactory {
    fun createFragment(activity: FragmentActivity, shellTab: BaseTab, show: Boolean): Fragment?

    fun createDeviceListFragment(): Fragment

    /** The devices tab's menu (sort, grouping, add device), shown in the shell's menu panel. */
    fun createTileFragment(): Fragment?

    fun createClientFragment(): Fragment

    fun createContentAlertFragment(): Fragment?

    fun createAutomationFragment(): Fragment

    fun createSplashFragment(): Fragment
}
