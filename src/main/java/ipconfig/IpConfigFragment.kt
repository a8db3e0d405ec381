package ipconfig

import app.injection3.ProvisioningListener
import com.zenbefen.android.R

/**
 * The board's IP settings, opened from the Ethernet step; saving sends the network settings to
 * the board.
 */
class IpConfigFragment : IpSettingsFragment() {

    companion object {
        fun newInstance(): IpConfigFragment = IpConfigFragment()
    }

    override val titleRes: Int
        get() = R.string.prov_ip_title

    override fun onSaved() {
        (activity as? ProvisioningListener)?.onStaticIpConfirmed()
    }
}
