package app.screen

import androidx.fragment.app.Fragment
import navtabs.Tab2

/**
 * Creates the screen of one tab of a device's tab screen.
 */
interface ScreenFragmentFactory {
    /** Null when the tab has no screen; the current screen then stays. */
    fun create(tab: Tab2, deviceId: Int): Fragment?
}
