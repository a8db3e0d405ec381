package app.tiles

import android.os.Bundle
import android.view.View
import com.google.android.material.navigation.NavigationBarView

/**
 * The tab screen of a device ([DeviceTabsFragment]), on the shell's tab screen
 * ([app.injection2.TabsFragmentBase]): the tabs are shown once the view exists, the subclass
 * builds the menu in [setupNavigation] and gives the listener of a picked tab in
 * [createMenuListener]; [setTabsVisible] hides the tab bar when there is no choice to make.
 */
abstract class TabsFragmentBase : app.injection2.TabsFragmentBase() {

    abstract fun createMenuListener(): NavigationBarView.OnItemSelectedListener

    override val navigationListener: NavigationBarView.OnItemSelectedListener
        get() = createMenuListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTabs()
    }

    /** Hides the tab bar; showing it is [showTabs]' part, which runs the menu's setup. */
    fun setTabsVisible(visible: Boolean) {
        if (!visible) {
            hideTabs()
        }
    }
}
