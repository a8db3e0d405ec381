package pagefactory

import androidx.fragment.app.Fragment

/**
 * Makes the fragment of a device's custom page (a tab of the device screen), or null when the
 * page can't be shown.
 */
fun interface StateHolder {
    fun createFragment(deviceId: Int, pageId: Int): Fragment?
}
