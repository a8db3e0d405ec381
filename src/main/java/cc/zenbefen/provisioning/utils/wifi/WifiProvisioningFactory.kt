/*
 * Supplies the Wi-Fi side of provisioning: it reports the WIFI protocol and a location-on
 * requirement, picks a Connector class by Android API level and companion-device support, and maps
 * numeric provisioning states to step handlers. createConnector and getConnectorInfo branch on the
 * same API level and feature checks, so a change to one usually needs the same change in the
 * other. The factory keeps no state of its own, and the state handlers read the
 * ProvisioningService passed in on each call.
 */
package cc.zenbefen.provisioning.utils.wifi

import android.annotation.SuppressLint
import android.app.Activity
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import cc.zenbefen.provisioning.model.ConnectedDevice
import cc.zenbefen.provisioning.model.LocationTurnedOnRequirement
import cc.zenbefen.provisioning.model.ProvisioningProtocol
import cc.zenbefen.provisioning.model.ProvisioningRequirement
import app.provisioning.Connector
import app.provisioning.ConnectorFactory
import app.provisioning.ConnectorInfo
import app.provisioning.ProvisioningHandler
import app.provisioning.ProvisioningService
import app.provisioning.steps.AssetUploadStep
import app.provisioning.steps.BoardDetectStep
import app.provisioning.steps.BoardInfoStep
import app.provisioning.steps.ConfigUploadStep
import app.provisioning.steps.ConnectionTimeoutStep
import app.provisioning.steps.DeviceStatusStep
import app.provisioning.steps.SsidMatchStep
import messaging.ConnectStep
import messaging.RetryStep

internal class WifiProvisioningFactory : ConnectorFactory {

    override fun getProtocol(): ProvisioningProtocol = ProvisioningProtocol.WIFI

    /**
     * Wi-Fi provisioning is reported as available on every device; nothing is checked at runtime.
     */
    override fun isSupported(): Boolean {
        return true
    }

    override fun getRequirement(): ProvisioningRequirement = LocationTurnedOnRequirement

    /**
     * The result depends only on whether the Wi-Fi radio is enabled, and no permission is queried;
     * if the WifiManager service cannot be obtained the result is false.
     */
    override fun hasPermissions(activity: Activity): Boolean {
        val wifiManager =
            activity.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.isWifiEnabled ?: false
    }

    override fun createConnector(
        activity: Activity,
        wifiManager: WifiManager,
        connectivityManager: ConnectivityManager,
        protocol: ProvisioningProtocol
    ): Connector {
        return when {
            // The Q branch must come first because every API 29+ device also passes the O check
            // below. Example: API 28 with companion setup gets Android8To9Connector, while API 28
            // without it and every level below 26 get Android5To7Connector.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                Android10OrLaterConnector(activity, wifiManager, connectivityManager)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                if (activity.packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)) {
                    val companionManager =
                        activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
                    Android8To9Connector(
                        activity,
                        wifiManager,
                        connectivityManager,
                        companionManager
                    )
                } else {
                    Android5To7Connector(activity.baseContext, wifiManager, connectivityManager)
                }
            }
            else ->
                Android5To7Connector(activity.baseContext, wifiManager, connectivityManager)
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun createStateHandler(
        provisioningService: ProvisioningService,
        state: Int
    ): ProvisioningHandler? {
        // state is a numeric provisioning state code
        return when (state) {
            // Codes 12 and 11 give a handler only while the connector is connected and otherwise
            // return null, like an unknown code. The two differ only in the flag passed to
            // RetryStep: false for 12, true for 11.
            12 ->
                if (provisioningService.isConnectorConnected) {
                    RetryStep(false)
                } else null
            11 ->
                if (provisioningService.isConnectorConnected) {
                    RetryStep(true)
                } else null
            41 ->
                ConnectStep()
            21 ->
                BoardDetectStep()
            27 ->
                BoardInfoStep()
            31 ->
                ConfigUploadStep()
            42 ->
                DeviceStatusStep()
            52 ->
                ConnectionTimeoutStep()
            // The safe cast yields a null SSID when there is no connected device or it is not a
            // Wi-Fi device, and SsidMatchStep receives that null unchanged.
            22 ->
                SsidMatchStep((provisioningService.connectedDevice
                        as? ConnectedDevice.WiFiDevice)?.ssid)
            51 -> {
                // Without an action handler no upload step is built, and null is returned just as
                // for an unhandled state.
                val connectedDeviceHandler = provisioningService.actionHandler
                    ?: return null
                AssetUploadStep(
                    provisioningService.assets,
                    connectedDeviceHandler.actionName,
                    provisioningService.isPrefixScanning
                )
            }
            else -> null // No UI handler for state
        }
    }

    override fun getConnectorInfo(context: Context): ConnectorInfo {
        // The five arguments follow the same API level and companion-feature split as
        // createConnector. The first is always WIFI and the fourth always true, so only the
        // second, third and fifth vary. Example: API 27 with companion setup gives true, true,
        // true, false, while API 27 without it gives the same values as every pre-O device.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)) {
                ConnectorInfo(ProvisioningProtocol.WIFI, true, true, true, true)
            } else {
                ConnectorInfo(ProvisioningProtocol.WIFI, true, false, true, true)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)) {
                ConnectorInfo(ProvisioningProtocol.WIFI, true, true, true, false)
            } else {
                ConnectorInfo(ProvisioningProtocol.WIFI, false, false, true, true)
            }
        } else {
            ConnectorInfo(ProvisioningProtocol.WIFI, false, false, true, true)
        }
    }

}
