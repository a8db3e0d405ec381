package app.provisioning4

import androidx.fragment.app.Fragment

/**
 * The list of the networks the board itself sees, for boards that scan (board info
 * "wifi_scan").
 */
object WifiScanFeature {
    fun newInstance(boardAddress: String?, use5g: Boolean): Fragment =
        NetworkListFragment.newInstance(boardAddress ?: "", use5g)
}
