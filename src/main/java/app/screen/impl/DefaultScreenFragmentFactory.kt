package app.screen.impl

import androidx.fragment.app.Fragment
import app.screen.ScreenFragmentFactory
import navtabs.Tab2

/**
 * This app defines no device tabs of its own, so no tab has a screen.
 */
class DefaultScreenFragmentFactory : ScreenFragmentFactory {
    override fun create(tab: Tab2, deviceId: Int): Fragment? = null
}
