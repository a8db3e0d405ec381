package app.screen

import navtabs.Tab2

/**
 * The tabs of a device's tab screen.
 */
interface ScreenTabsFactory {
    fun createTabs(): List<Tab2>
}
