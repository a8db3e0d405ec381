package staticip

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.injection3.ProvisioningListener
import com.zenbefen.android.R
import ipconfig.IpSettingsFragment

/**
 * The static IP settings side panel: for a Wi-Fi network (wifi true) they go with the network
 * name and password when those are submitted, so saving only checks them; for a wired network
 * saving sends them to the board.
 */
class StaticIpFragment : IpSettingsFragment() {

    companion object {
        fun newInstance(wifi: Boolean): StaticIpFragment = StaticIpFragment().apply {
            arguments = bundleOf("wifi" to wifi)
        }
    }

    override val titleRes: Int
        get() = R.string.prov_static_ip_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // The panel is opened to set a static address.
            dhcp.isChecked = false
        }
    }

    override fun onSaved() {
        val wifi = arguments?.getBoolean("wifi", true) ?: true
        if (wifi) {
            (activity as? cc.zenbefen.core.activity.SidePanelActivity)?.closeSidePanel()
        } else {
            (activity as? ProvisioningListener)?.onStaticIpConfirmed()
        }
    }
}
