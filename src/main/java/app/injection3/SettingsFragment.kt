package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * Step "Ethernet network select": the board joins a wired network, with its address from DHCP
 * or a static IP. Connecting sends the network settings to the board.
 */
class SettingsFragment : InjectableSupportFragment() {

    interface Listener {
        /** Opens the board's IP settings. */
        fun onIpConfigClick()

        /** Opens the static IP settings of the wired network. */
        fun onStaticIpClick()

        /** Goes back to the choice of connection, or to Wi-Fi when the board has no other. */
        fun onConnectionTypeChecked()

        /** The board's connections changed. */
        fun onConnectionsChanged()
    }

    private val listener: Listener?
        get() = activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_ethernet_title)
        views.message.setText(R.string.prov_ethernet_message)
        views.showProgress(false)
        views.button(views.primary, R.string.prov_network_connect) {
            (activity as? ProvisioningListener)?.onStaticIpConfirmed()
        }
        views.button(views.secondary, R.string.prov_network_static_ip) {
            listener?.onStaticIpClick()
        }
    }
}
