/*
 * Supplies the Wi-Fi scan step of a provisioning flow. isAvailable and getPermissions inspect a
 * freshly created scanner in the same way. For an activity that provides a scanner, getPermissions
 * returns the required permissions exactly when isAvailable returns false. createFragment builds
 * the scan screen only for a provisioning activity whose board supports compat Wi-Fi scanning, and
 * it passes on the hardware IP address and 5 GHz support. The dialog and info fragments are always
 * the same fixed types.
 */
package app.provisioning.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import app.ProvisioningFlow2
import app.wifi2.WifiSettingsDialog
import app.provisioning4.ProvisioningFragment
import app.provisioning4.WifiScanFeature
import app.wifi.WifiScannerFactory
import cc.zenbefen.provisioning.activity.AbstractDeviceProvisioningActivity
import cc.zenbefen.provisioning.model.ProvisioningProtocol

class ProvisioningFragmentProvider : ProvisioningFlow2() {

    override fun isAvailable(activity: Activity): Boolean {
        if (activity !is WifiScannerFactory.ScannerProvider) {
            return false
        }

        // A null scanner counts as available and needs no permissions.
        val scanner = activity.createScanner()
        if (scanner != null && !scanner.hasLocationPermission()) {
            val permissions = scanner.requiredPermissions
            if (permissions.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    override fun createFragment(activity: Activity, protocol: ProvisioningProtocol): Fragment? {
        if (activity !is AbstractDeviceProvisioningActivity) {
            return null
        }

        val boardInfo = activity.boardInfo
        // A null boardInfo makes this expression null rather than true, so it returns null just as
        // an unsupported board does.
        if (boardInfo?.isCompatWiFiScanSupported() != true) {
            return null
        }

        // boardInfo is read again here, and a null value at that point gives false for 5 GHz
        // support.
        return WifiScanFeature.newInstance(
            activity.connectionController.hardwareIpAddress,
            activity.boardInfo?.isCompatWiFi5GHzSupported() ?: false,
        )
    }

    override fun getPermissions(activity: Activity): Array<String>? {
        if (activity !is WifiScannerFactory.ScannerProvider) {
            return null
        }

        // Creates another scanner on each call, as isAvailable does, rather than reusing one.
        val scanner = activity.createScanner()
        if (scanner != null && !scanner.hasLocationPermission()) {
            val permissions = scanner.requiredPermissions
            if (permissions.isNotEmpty()) {
                return scanner.requiredPermissions
            }
        }

        return null
    }

    override fun createDialogFragment(activity: Activity): DialogFragment {
        return WifiSettingsDialog()
    }

    override fun createInfoFragment(activity: Activity): Fragment {
        return ProvisioningFragment()
    }
}
