/*
 * Returns a new five-slot tab array with every slot filled, in the order clients, tiles, groups,
 * automations and notifications. Only the tile tab takes arguments: an icon, a selected icon, a
 * title and a null fourth value.
 */
package app.di

import com.zenbefen.android.R
import app.model.AutomationListTab
import app.model.BaseTab
import app.model.ClientListTab
import app.model.GroupListTab
import app.model.NotificationListTab
import app.model.TileListTab
import cc.zenbefen.shell.ShellTabsFactory

class ShellTabsProvider : ShellTabsFactory {

    override fun createTabs(): Array<BaseTab?> {
        var tabs = arrayOfNulls<BaseTab>(5)
        tabs[0] = ClientListTab()
        tabs[1] = TileListTab(R.string.icon_raypak_device, R.string.icon_raypak_device_selected, R.string.shell_title_devices, null)
        tabs[2] = GroupListTab()
        tabs[3] = AutomationListTab()
        tabs[4] = NotificationListTab()
        return tabs
    }

}
