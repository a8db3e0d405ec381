package steps

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R

/**
 * The network the device is to join: its name and password, typed or picked from a scan, and an
 * optional static IP. Submitting sends them to the activity, which passes them to the board.
 */
open class WiFiNetworkSelectFragment : StepFragment() {

    interface Listener {
        fun onSsidPasswordSubmitted(ssid: String, password: String, openNetwork: Boolean)

        /** Opens the list of networks around, to pick one. */
        fun onManualScanRequested()

        /** Opens the static IP settings. */
        fun onStaticIpRequested()

        /** Goes back to choosing the kind of connection (Wi-Fi, Ethernet, ...). */
        fun onConnectionSelectRequested()
    }

    private val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    private lateinit var ssidInput: EditText
    private lateinit var passwordInput: EditText

    override val layoutId: Int
        get() = R.layout.prov_network

    protected open val titleRes: Int
        get() = R.string.prov_network_title

    override fun onStepCreated(view: View, savedInstanceState: Bundle?) {
        ssidInput = view.requireViewById(R.id.prov_network_ssid)
        passwordInput = view.requireViewById(R.id.prov_network_password)
        titleView.setText(titleRes)
        messageView.setText(R.string.prov_network_message)
        showProgress(false)

        // A network picked from the scan panel arrives as a new server config value.
        provisioningViewModel.server.observe(viewLifecycleOwner) { config ->
            val ssid = config?.SSID
            if (!ssid.isNullOrEmpty() && ssid != ssidInput.text.toString()) {
                ssidInput.setText(ssid)
                passwordInput.setText(config.password ?: "")
            }
        }

        setButton(primaryButton, R.string.prov_network_connect) {
            val ssid = ssidInput.text.toString().trim()
            if (ssid.isEmpty()) {
                ssidInput.error = getString(R.string.prov_network_ssid_required)
            } else {
                val password = passwordInput.text.toString()
                (activity as? Listener)?.onSsidPasswordSubmitted(ssid, password, password.isEmpty())
            }
        }
        setButton(secondaryButton, R.string.prov_network_scan) { (activity as? Listener)?.onManualScanRequested() }
        view.requireViewById<Button>(R.id.prov_network_static_ip).setOnClickListener {
            (activity as? Listener)?.onStaticIpRequested()
        }
    }
}
