/*
 * Chooses the fragment for each shell tab and supplies fixed fragments for the device list, tiles,
 * clients, content alerts, automations and the splash. createFragment checks the tab's runtime
 * type in order and returns null for a tab type it does not know. Every fragment is new on each
 * call. The notification tab is the only choice that depends on account data.
 */
package app.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.automation.list2.AutomationListFragment
import app.automation.list2.AutomationListFragment2
import app.clients.ui.ClientListFragment
import app.hilt.injection.NotificationsFragment
import app.injection2.WebPageFragment
import app.model.AutomationListTab
import app.model.BaseTab
import app.model.ClientListTab
import app.model.GroupListTab
import app.model.NotificationListTab
import app.model.TileListTab
import app.model.WebUrlTab
import cc.zenbefen.shell.ShellFragmentFactory
import app.tiles.SettingsComponent
import app.tiles.TileListFragment2
import app.ui.layout.getZenbefenApp
import contentalert.ui.ContentAlertListFragment
import ui.GroupListFragment

class ShellTabFragmentFactory : ShellFragmentFactory {

    override fun createFragment(activity: FragmentActivity, shellTab: BaseTab, show: Boolean): Fragment? {
        // Checks run top to bottom, so a tab that is a subtype of two listed tab classes gets the
        // first match.
        return when {
            shellTab is ClientListTab -> ClientListFragment()
            // The tile list tab opens SettingsComponent, not TileListFragment2.
            shellTab is TileListTab -> SettingsComponent()
            shellTab is GroupListTab -> GroupListFragment()
            // The automation tab uses AutomationListFragment2, while createAutomationFragment
            // returns AutomationListFragment.
            shellTab is AutomationListTab -> AutomationListFragment2()

            // The notification screen depends on the organization's products, which are read each
            // time a fragment is created: content events have their own list.
            shellTab is NotificationListTab -> {
                if (activity.getZenbefenApp().accountRepository.hasContentEventProduct()) {
                    ContentAlertListFragment()
                } else {
                    NotificationsFragment()
                }
            }

            shellTab is WebUrlTab -> {
                // The tab's URL is read when the fragment is created and passed to the web page
                // fragment.
                WebPageFragment.newInstance(shellTab.getUrl())
            }

            else -> null
        }
    }

    /**
     * The device list and the tile fragment are both TileListFragment2.
     */
    override fun createDeviceListFragment(): Fragment {
        return TileListFragment2()
    }

    override fun createTileFragment(): Fragment {
        return TileListFragment2()
    }

    override fun createClientFragment(): Fragment {
        return ClientListFragment()
    }

    /**
     * Always a content alert list here, with no product check as in the notification tab.
     */
    override fun createContentAlertFragment(): Fragment {
        return ContentAlertListFragment()
    }

    override fun createAutomationFragment(): Fragment {
        return AutomationListFragment()
    }

    override fun createSplashFragment(): Fragment {
        // Every call returns a new SplashFragment.
        return SplashFragment()
    }
}
