/*
 * Slider dialog whose toolbar back button closes it and whose button opens the system Wi-Fi
 * settings screen. The view binding lives from onCreateView to onDestroyView, where the listeners
 * are detached and the reference is cleared.
 */
package app.wifi2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zenbefen.slider.BaseSliderDialog
import app.provisioning.WifiServices
import app.provisioning.WifiStateMonitor
import app.provisioning2.AppStrings
import app.ui.binding2.IconAppBarScrollBinding
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar

class WifiSettingsDialog : BaseSliderDialog() {
    private var binding: IconAppBarScrollBinding? = null

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onWifiSettingsClick(view: View) {
        startActivity(Intent("android.settings.WIFI_SETTINGS"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = IconAppBarScrollBinding
            .inflate(inflater, container, false)
            .also { this.binding = it }

        binding.toolbar.apply {
            setNavigationBack()
            setNavigationOnClickListener { onCloseClick(it) }
        }
        binding.button.setOnClickListener { onWifiSettingsClick(it) }

        return binding.root
    }

    /**
     * Clearing the listeners and the binding leaves the fragment with no reference to the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            button.setOnClickListener(null)
        }
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Wi-Fi state is read once here: the title changes only when Wi-Fi is reported available,
        // and the monitor is released right after the check.
        val wifiStateMonitor = WifiStateMonitor(WifiServices.getWifiManager(this))
        if (wifiStateMonitor.isWifiAvailable()) {
            binding?.titleText?.setText(AppStrings.wifi_available_title)
        }
        wifiStateMonitor.release()
    }
}
