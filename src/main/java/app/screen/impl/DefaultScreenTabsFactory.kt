package app.screen.impl

import app.screen.ScreenTabsFactory
import navtabs.Tab2

/**
 * This app defines no device tabs of its own: the tab screen then hides its tab bar.
 */
class DefaultScreenTabsFactory : ScreenTabsFactory {
    override fun createTabs(): List<Tab2> = emptyList()
}
