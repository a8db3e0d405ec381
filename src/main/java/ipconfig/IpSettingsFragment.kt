/*
 * Base screen for editing the device's IP configuration; subclasses give the title and decide what
 * a save leads to. The fields are filled from the provisioning view model's ipConfig, or from a
 * default IPConfig. The five address fields are enabled only while DHCP is unchecked. Save calls
 * isValid, which writes a new IPConfig to the view model and only then lets onSaved run.
 */
package ipconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.model.IPConfig
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import com.zenbefen.android.R

/**
 * The device's IP settings (layout prov_ip): DHCP, or a static address, mask, gateway and DNS
 * servers, kept in the provisioning view model's IP config.
 */
abstract class IpSettingsFragment : Fragment() {

    protected val provisioningViewModel: DeviceProvisioningViewModel by activityViewModels()

    /**
     * Protected, unlike the other fields, so subclasses can read the DHCP choice. All of them are
     * set in onViewCreated, and reading them before that throws.
     */
    protected lateinit var dhcp: CheckBox
    private lateinit var address: EditText
    private lateinit var mask: EditText
    private lateinit var gateway: EditText
    private lateinit var dns: EditText
    private lateinit var dns2: EditText

    protected abstract val titleRes: Int

    /** The settings were saved. */
    protected abstract fun onSaved()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_ip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.prov_ip_title).setText(titleRes)
        dhcp = view.requireViewById(R.id.prov_ip_dhcp)
        address = view.requireViewById(R.id.prov_ip_address)
        mask = view.requireViewById(R.id.prov_ip_mask)
        gateway = view.requireViewById(R.id.prov_ip_gateway)
        dns = view.requireViewById(R.id.prov_ip_dns)
        dns2 = view.requireViewById(R.id.prov_ip_dns2)
        // With no stored config yet, IPConfig's defaults fill the form.
        val config = provisioningViewModel.ipConfig.value ?: IPConfig()
        dhcp.isChecked = config.dhcp
        address.setText(config.ipAddress ?: "")
        mask.setText(config.mask ?: "")
        gateway.setText(config.gateway ?: "")
        dns.setText(config.dns ?: "")
        dns2.setText(config.dns2 ?: "")
        dhcp.setOnCheckedChangeListener { _, checked -> enableFields(!checked) }
        // The change listener was added after isChecked was set from the config, so it did not
        // fire for the initial value; this call matches the fields to it.
        enableFields(!config.dhcp)
        view.requireViewById<Button>(R.id.prov_ip_save).setOnClickListener {
            if (isValid()) {
                onSaved()
            }
        }
    }

    private fun enableFields(enabled: Boolean) {
        listOf(address, mask, gateway, dns, dns2).forEach { it.isEnabled = enabled }
    }

    /**
     * Stores what was typed in the view model; with DHCP off the address, mask and gateway must
     * be set and valid. False (with the field marked) when they are not.
     */
    fun isValid(): Boolean {
        // With no view, the lateinit fields may be unset, so the check passes and nothing is
        // stored.
        if (view == null) return true
        // Empty or whitespace-only fields become null. The SSID comes from the server config, not
        // from this form.
        val config = IPConfig(
            dhcp = dhcp.isChecked,
            ipAddress = address.text.toString().trim().ifEmpty { null },
            mask = mask.text.toString().trim().ifEmpty { null },
            gateway = gateway.text.toString().trim().ifEmpty { null },
            dns = dns.text.toString().trim().ifEmpty { null },
            dns2 = dns2.text.toString().trim().ifEmpty { null },
            ssid = provisioningViewModel.serverConfig.value?.SSID
        )
        // With DHCP on, the static fields are stored as typed but not checked. The error always
        // goes on the address field, whichever of address, mask or gateway fails.
        if (!config.dhcp && !config.isIpSetupValid()) {
            address.error = getString(R.string.prov_ip_invalid)
            return false
        }
        provisioningViewModel.ipConfig.value = config
        return true
    }
}
