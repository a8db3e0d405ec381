package steps

import com.zenbefen.android.R

/**
 * The board could not find the network it was given: the user types the network's name and
 * password again.
 */
class ManualNetworkFragment : WiFiNetworkSelectFragment() {

    override val titleRes: Int
        get() = R.string.prov_manual_network_title
}
