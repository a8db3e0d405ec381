/*
 * Runs a step-based wizard that connects to a hardware board and provisions it onto a network. The
 * current step name in provisioningViewModel.currentStep is observed in onCreate, and each change
 * closes the side panel and swaps the matching fragment into the main container through showStep.
 * Fragment and dialog callbacks, and the base class's numeric state and failure codes
 * (onStateChanged through stepFor, onFailed through handleErrorCode), navigate by writing new step
 * names to that LiveData rather than by running fragment transactions themselves. Scanning goes
 * through checkPermissionsAndScan, which sets scanStep, meets the connector's permission and
 * location requirement, and then calls startScan. A main-looper handler polls every second, while
 * a "ProState" dialog is shown, until connector permissions are granted.
 */
package cc.zenbefen.provisioning.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.layout.PermissionHelper
import app.zenbefenApp
import cc.zenbefen.provisioning.model.BoardConnection
import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.model.ConnectParams
import cc.zenbefen.provisioning.model.IPConfig
import cc.zenbefen.provisioning.model.LocationTurnedOnRequirement
import cc.zenbefen.provisioning.model.PermissionAndLocationTurnedOnRequirement
import cc.zenbefen.provisioning.model.PermissionRequirement
import cc.zenbefen.provisioning.model.ProvisioningFlow
import cc.zenbefen.provisioning.model.ServerConfig
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.additional.PermissionRationale
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import ipconfig.IpConfigFragment
import ipconfig.IpConfigFragmentV2
import com.zenbefen.android.R
import scan.HardwareScanFragment
import app.provisioning4.ProvisionListener
import scan.ScanCallbacks
import app.provisioning4.WiFiScanFragment
import app.ProvisioningFlow2
import staticip.StaticIpFragment
import app.injection3.DashboardFragment
import app.injection3.DeviceSettings
import steps.ErrorFragment
import steps.FirmwareProgressFragment
import steps.FirmwareSentFragment
import steps.FirmwareSuccessFragment
import steps.FirmwareUpdateErrorFragment
import app.injection3.FirmwareUpdateFragment
import app.injection3.HardwareConfigFragment
import steps.HardwareReconnectFragment
import steps.HardwareSelectFragment
import steps.ManualHardwareFragment
import steps.ManualNetworkFragment
import steps.ProvisioningCompletionListener
import app.injection3.ProvisioningListener
import steps.ProvisioningNavigator
import app.injection3.ProvisioningTarget
import app.injection3.ScreenFragment
import app.injection3.SettingsFragment
import steps.StartFragment
import steps.WiFiNetworkSelectFragment
import app.injection3.WizardTarget
import app.wifi2.WifiSettingsDialog

/**
 * Provisioning activity for device.
 */
class DeviceProvisioningActivity :
    DeviceProvisioningActivityBase(),
    ProvisioningListener,
    ProvisionListener,
    ScanCallbacks,
    ProvisioningNavigator,
    StartFragment.Listener,
    ProvisioningCompletionListener,
    WiFiNetworkSelectFragment.Listener,
    SettingsFragment.Listener,
    HardwareSelectFragment.Callback,
    HardwareReconnectFragment.Callback,
    ProvisioningTarget.Listener,
    OptionsDialogs.OptionListener,
    OptionsDialogs.DismissListener {

    /**
     * Read by updateProState to build the "ProState" dialog when permissions are missing, so it
     * must be assigned before that runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hardwareScanner: ProvisioningFlow2

    // Scan mode chosen in checkPermissionsAndScan() and used by startScan()
    private var scanStep = 2

    // Message 100 polls the pro state every second until it is satisfied
    private val handler: Handler by lazy {
        // Built on the main looper so the dialog dismissal inside runs on the UI thread.
        Handler(Looper.getMainLooper()) { msg ->
            val what = msg.what
            if (what == 100) {
                // Once permissions are granted, the dialog is dismissed and polling stops.
                // Otherwise the message re-posts itself after 1000 ms, so the loop ends only on
                // grant or when removeMessages(100) is called (onPause, updateProState,
                // onConnectRequested).
                if (connectorManager.hasPermissions(this)) {
                    val fragment = supportFragmentManager.findFragmentByTag("ProState")
                    if (fragment != null) {
                        val dialogFragment = fragment as DialogFragment
                        dialogFragment.dismissAllowingStateLoss()
                    }
                    handler.removeMessages(100)
                } else {
                    handler.sendEmptyMessageDelayed(100, 1000L)
                }
                // Returns true only for message 100; any other what returns false and falls
                // through to the Handler's own handleMessage.
                return@Handler true
            }
            false
        }
    }

    /**
     * Maps the current step to a back action. Start finishes with result false, success finishes
     * with true, hardware select steps back to start, and every other step restarts through
     * initProvisioning, which lands on hardware select. onSidePanelStateChanged disables it while
     * the side panel is open.
     */
    private val backPressCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (provisioningViewModel.currentStep.value) {
                    "bl_prov_step_hardware_reconnect" -> {
                        initProvisioning()
                    }
                    "bl_prov_step_wifi_network_select" -> {
                        initProvisioning()
                    }
                    "bl_prov_step_start" -> {
                        finishWithResult(false)
                    }
                    "bl_prov_step_success" -> {
                        finishWithResult(true)
                    }
                    "bl_prov_step_error" -> {
                        initProvisioning()
                    }
                    "bl_prov_step_hardware_select" -> {
                        provisioningViewModel.currentStep.value = "bl_prov_step_start"
                    }
                    else -> {
                        initProvisioning()
                    }
                }
            }
        }
    }

    /**
     * Defaults to the two location permissions. checkPermissionsAndScan overwrites the permissions
     * and the rationale before each request. Both grant callbacks apply the same rule: ask for
     * location when the requirement needs it and it is off, otherwise scan. A dismissal starts
     * nothing. Attached in onCreate and detached in onDestroy.
     */
    private val permissionRequester by lazy {
        PermissionHelper(
            permissionRationale = PermissionRationale.NEARBY_DEVICES,
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onAllPermissionsGranted = {
                if (connectorManager.requirement is PermissionAndLocationTurnedOnRequirement && isLocationEnabled.not()) {
                    showEnableLocationDialog()
                } else {
                    startScan()
                }
            },
            onSomePermissionsGranted = {
                if (connectorManager.requirement is PermissionAndLocationTurnedOnRequirement && isLocationEnabled.not()) {
                    showEnableLocationDialog()
                } else {
                    startScan()
                }
            },
            onDismissed = {})
    }

    /*
     * Fragments transition
     */
    private fun showStep(step: String) {
        // With any back stack entry present (a side panel or the "LastError" screen), the panel is
        // closed before the container content changes.
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            closeSidePanel()
        }
        // The tag defaults to the step name, and other methods look fragments up by it, e.g.
        // "bl_prov_step_hardware_select" in startScan and onFailed.
        var tag: String? = step
        var fragment: Fragment? = null

        when (step) {
            "bl_prov_step_eth_network_select" -> {
                fragment = SettingsFragment()
            }

            "bl_prov_step_wifi_network_select" -> {
                fragment = WiFiNetworkSelectFragment()
            }

            "bl_prov_step_error" -> {
                // Both end states, error and success, reset the connection controller, passing
                // whether the activity is currently RESUMED.
                connectionController.reset(lifecycle.currentState == Lifecycle.State.RESUMED)
                fragment = ErrorFragment()
            }

            "bl_prov_step_hardware_reconnect" -> {
                fragment = HardwareReconnectFragment.newInstance(connectorManager.isSupported())
            }

            "bl_prov_step_network_connect" -> {
                // When no config screen is shown, one is created under the "HardwareConfiguration"
                // tag. An existing config screen stays in place.
                if (supportFragmentManager.findFragmentByTag("HardwareConfiguration") == null) {
                    fragment = HardwareConfigFragment()
                    tag = "HardwareConfiguration"
                }
            }

            "bl_prov_step_success" -> {
                connectionController.reset(lifecycle.currentState == Lifecycle.State.RESUMED)
                fragment =
                    if (provisioningViewModel.flow.value == ProvisioningFlow.RECONFIGURING) {
                        DeviceSettings()
                    } else {
                        ProvisioningTarget()
                    }
            }

            "bl_prov_step_hardware_wait" -> {
                // Follows the same reuse rule as network connect, so the two steps share one
                // config screen under the "HardwareConfiguration" tag.
                if (supportFragmentManager.findFragmentByTag("HardwareConfiguration") == null) {
                    fragment = HardwareConfigFragment()
                    tag = "HardwareConfiguration"
                }
            }

            "bl_prov_step_fmw_update_available" -> {
                fragment = DashboardFragment()
            }

            "bl_prov_step_fmw_update_progress" -> {
                fragment = FirmwareProgressFragment()
            }

            "bl_prov_step_fmw_update_sent" -> {
                fragment = FirmwareSentFragment()
            }

            "bl_prov_step_fmw_update_success" -> {
                fragment = FirmwareSuccessFragment()
            }

            "bl_prov_step_fmw_update_failure" -> {
                fragment = FirmwareUpdateFragment()
            }

            "bl_prov_step_connection_select" -> {
                // Shows a dialog instead of a fragment. With no board info, or a null connection
                // list, nothing is shown and the container is left as it is.
                val info: BoardInfo? = boardInfo
                if (info != null) {
                    val supportedConnections = info.getSupportedConnections()
                    if (supportedConnections != null) {
                        showConnectionSelect(supportedConnections)
                    }
                }
            }

            "bl_prov_step_hardware_config" -> {
                // Unlike network connect and hardware wait, this step always installs a new
                // HardwareConfigFragment, even when one is already shown.
                fragment = HardwareConfigFragment()
                tag = "HardwareConfiguration"
            }

            "bl_prov_step_hardware_select" -> {
                fragment =
                    HardwareSelectFragment.newInstance(connectorManager.isSupported())
            }

            "bl_prov_step_hardware_connect" -> {
                fragment = WizardTarget()
            }

            "bl_prov_step_manual_network" -> {
                fragment = ManualNetworkFragment()
            }

            "bl_prov_step_manual_hardware" -> {
                fragment = ManualHardwareFragment()
            }

            "bl_prov_step_start" -> {
                fragment = StartFragment()
            }
        }

        // Steps that set no fragment (connection select, or network connect and hardware wait while
        // a config screen is shown) leave the container as it is.
        if (fragment != null) {
            // replace without addToBackStack, so wizard steps never stack and system back goes
            // through backPressCallback.
            supportFragmentManager.beginTransaction()
                .replace(mainContentId, fragment, tag)
                .commit()
        }
    }

    /**
     * Dispatches on scanStep. 0 runs a single-prefix connect scan, 1 runs a scan over a prefix
     * array, 2 opens the hardware scan side panel, and 3 opens the Wi-Fi network scan panel. Any
     * other value does nothing.
     */
    private fun startScan() {
        when (scanStep) {
            0 -> {
                // The hardware select fragment is told a scan started only when the connector
                // cannot connect through the system; mode 1 always tells it.
                val connectorInfo = connectionController.getConnectorInfo(baseContext)
                if (connectorInfo.systemConnectSupported.not()) {
                    val fragment =
                        supportFragmentManager.findFragmentByTag("bl_prov_step_hardware_select")
                    if (fragment is HardwareSelectFragment) {
                        fragment.onScanStarted()
                    }
                }
                zenbefenApp.sessionTracker.trackScreen("bl_prov_scan_hw_app")
                val protocol = connectorInfo.protocol
                // The protocol is stored before connecting, the same as in onConnectRequested, so
                // the view model matches the connection in progress.
                provisioningViewModel.protocol.value = protocol

                connectionController.connect(
                    ConnectParams.PrefixParams(
                        protocol,
                        resources.getString(R.string.wifi_points_prefix)
                    )
                )
            }

            1 -> {
                val connectorInfo = connectionController.getConnectorInfo(baseContext)

                val fragment =
                    supportFragmentManager.findFragmentByTag("bl_prov_step_hardware_select")
                if (fragment is HardwareSelectFragment) {
                    fragment.onScanStarted()
                }

                zenbefenApp.sessionTracker.trackScreen("bl_prov_scan_hw_app")
                val protocol = connectorInfo.protocol
                provisioningViewModel.protocol.value = protocol

                connectionController.connect(
                    ConnectParams.MultiplePrefixParams(
                        protocol,
                        resources.getStringArray(R.array.wifi_points_filter_names),
                    )
                )
            }

            2 -> {
                // The tag check keeps repeat calls, e.g. from onLocationEnabled, from stacking a
                // second scan panel.
                if (supportFragmentManager.findFragmentByTag("HardwareScan") == null) {
                    openSidePanelFragment(
                        HardwareScanFragment.newInstance(connectorManager.isSupported()),
                        "HardwareScan"
                    )
                }
            }

            3 -> {
                if (supportFragmentManager.findFragmentByTag("NetworkScan") == null) {
                    // With no board info, both capability flags fall back to false.
                    val wifi5GHzSupported = boardInfo?.isCompatWiFi5GHzSupported() ?: false
                    val wifiScanSupported = boardInfo?.isCompatWiFiScanSupported() ?: false
                    openSidePanelFragment(
                        WiFiScanFragment.newInstance(
                            wifi5GHzSupported,
                            scan = wifiScanSupported
                        ),
                        "NetworkScan"
                    )
                }
            }
        }
    }

    /**
     * Pending polls are removed first, so at most one message 100 is queued. Called from start,
     * onResumeFragments and Wi-Fi state broadcasts.
     */
    private fun updateProState() {
        handler.removeMessages(100)

        if (connectorManager.hasPermissions(this)) {
            val fragment = supportFragmentManager.findFragmentByTag("ProState")
            if (fragment != null) {
                val dialogFragment = fragment as DialogFragment
                dialogFragment.dismissAllowingStateLoss()
            }
        } else {
            if (supportFragmentManager.findFragmentByTag("ProState") == null) {
                // The dialog comes from hardwareScanner and may be null, in which case nothing is
                // shown but polling still starts.
                val dialog = hardwareScanner.createDialogFragment(this)
                dialog?.show(supportFragmentManager, "ProState")
            }

            handler.sendEmptyMessageDelayed(100, 1000L)
        }
    }

    /**
     * Requires both connector support for multi-prefix scanning and the hardware_scan_enabled
     * resource flag.
     */
    private fun canUseHardwareScan(): Boolean {
        val connectorInfo =
            connectionController.getConnectorInfo(baseContext)
        return connectorInfo.multiplePrefixScanSupported && resources.getBoolean(R.bool.hardware_scan_enabled)
    }

    private fun canUseWifiScan(): Boolean {
        val connectorInfo =
            connectionController.getConnectorInfo(baseContext)
        // Requires both connector support for prefix scanning and the wifi_scan_enabled resource
        // flag.
        if (connectorInfo.prefixScanSupported && resources.getBoolean(R.bool.wifi_scan_enabled)) {
            return true
        }
        return false
    }

    private fun saveSelectedNetwork(selectedNetwork: String) {
        // With a null serverConfig the choice is dropped, but the current config (null) is still
        // sent. The step is not changed, which suits cellular and BLE since they have no
        // network-select screen.
        provisioningViewModel.serverConfig.value?.selectedNetwork = selectedNetwork
        connectionController.setServerConfig(
            provisioningViewModel.serverConfig.value,
            provisioningViewModel.ipConfig.value
        )
    }

    private fun showConnectionSelect(list: List<BoardConnection>) {
        // Each supported connection becomes one option keyed by a view id that onOptionSelected
        // checks. Any connection not matched as Ethernet, Cellular or BLE is offered as Wi-Fi.
        val dialogs = list.map { connection ->
            when (connection) {
                is BoardConnection.Ethernet -> {
                    OptionsDialogs.OptionItem.builder(R.id.connection_ethernet)
                        .title(R.string.connection_ethernet_title)
                        .subtitle(R.string.connection_ethernet_subtitle)
                        .icon(R.string.connection_ethernet_icon)
                        .build()
                }

                is BoardConnection.Cellular -> {
                    OptionsDialogs.OptionItem.builder(R.id.connection_cellular)
                        .title(R.string.connection_cellular_title)
                        .subtitle(R.string.connection_cellular_subtitle)
                        .icon(R.string.connection_cellular_icon)
                        .build()
                }

                is BoardConnection.BLE -> {
                    OptionsDialogs.OptionItem.builder(R.id.connection_ble)
                        .title(R.string.connection_ble_title)
                        .subtitle(R.string.connection_ble_subtitle)
                        .icon(R.string.connection_ble_icon)
                        .build()
                }

                else -> {
                    OptionsDialogs.OptionItem.builder(R.id.connection_wifi)
                        .title(R.string.connection_wifi_title)
                        .subtitle(R.string.connection_wifi_subtitle)
                        .icon(R.string.connection_wifi_icon)
                        .build()
                }
            }
        }.toTypedArray()

        val optionDialog = OptionsDialogs.newInstance(
            R.string.connection_select_title,
            R.string.connection_select_message,
            *dialogs
        )

        // The choice arrives in onOptionSelected, and a dismissal arrives in onOptionsDismissed.
        optionDialog.show(supportFragmentManager, "connections")
    }

    @SuppressLint("SwitchIntDef")
    private fun handleErrorCode(code: Int) {
        // Chooses title, message and retry per code. Example: 26 gives the timeout title, the
        // connection message and no retry. Codes not listed show nothing and leave the step
        // unchanged.
        when (code) {
            31 -> {
                showErrorState(R.string.prov_error_title_vendor, R.string.prov_error_message_vendor, false)
            }

            41 -> {
                showErrorState(R.string.prov_error_title_unknown, R.string.prov_error_message_unknown, true)
            }

            51, 52 -> {
                showErrorState(R.string.prov_error_title_firmware, R.string.prov_error_message_firmware, false)
            }

            11, 14 -> {
                showErrorState(R.string.prov_error_title, R.string.prov_error_message, true)
            }

            12 -> {
                showErrorState(R.string.prov_error_title_unavailable, R.string.prov_error_message_unavailable, false)
            }

            13 -> {
                showErrorState(R.string.prov_error_title_unknown, R.string.prov_error_message_unknown, true)
            }

            20 -> {
                showErrorState(R.string.prov_error_title, R.string.prov_error_message_network, false)
            }

            21, 23 -> {
                showErrorState(R.string.prov_error_title_connection, R.string.prov_error_message_connection, false)
            }

            22 -> {
                showErrorState(R.string.prov_error_title, R.string.prov_error_message, false)
            }

            25 -> {
                showErrorState(R.string.prov_error_title_unknown, R.string.prov_error_message_unknown, false)
            }

            26, 27 -> {
                showErrorState(R.string.prov_error_title_timeout, R.string.prov_error_message_connection, false)
            }
        }
    }

    private fun showErrorState(titleRes: Int, messageRes: Int, retry: Boolean) {
        // The texts are set before the step changes, so they are in place when the step observer
        // builds ErrorFragment.
        firmwareViewModel.titleRes.value = titleRes
        firmwareViewModel.messageRes.value = messageRes
        // Retry also needs connector support. Example: code 41 asks for retry, but when
        // isSupported() is false retryEnabled is false.
        firmwareViewModel.retryEnabled.value = connectorManager.isSupported() && retry

        provisioningViewModel.scanStage.value = 0
        provisioningViewModel.currentStep.value = "bl_prov_step_error"
    }

    override fun onIpConfigClick() {
        zenbefenApp.sessionTracker.trackScreen("bl_tap_prov_ip_config")
        openSidePanelFragment(IpConfigFragment.newInstance(), "IP")
    }

    override fun onFinishRequested() {
        finish()
    }

    override fun onOptionSelected(tag: String?, id: Int) {
        // Ethernet and Wi-Fi only record the network and open their select screen. Cellular and
        // BLE send the config at once and keep the current step.
        if (id == R.id.connection_ethernet) {
            provisioningViewModel.serverConfig.value?.selectedNetwork = "eth"
            provisioningViewModel.currentStep.value = "bl_prov_step_eth_network_select"
        } else if (id == R.id.connection_cellular) {
            saveSelectedNetwork("cell")
        } else if (id == R.id.connection_ble) {
            saveSelectedNetwork("ble")
        } else if (id == R.id.connection_wifi) {
            provisioningViewModel.serverConfig.value?.selectedNetwork = "wifi"
            provisioningViewModel.currentStep.value = "bl_prov_step_wifi_network_select"
        }
    }

    override fun onSidePanelStateChanged(open: Boolean) {
        backPressCallback.isEnabled = !open
    }

    override fun onProvisionRequested(ssid: String?, password: String?, openNetwork: Boolean) {
        // Empty or null SSIDs change nothing, but the panel is still closed.
        if (!TextUtils.isEmpty(ssid)) {
            val serverConfig: ServerConfig? = provisioningViewModel.serverConfig.value
            if (serverConfig != null) {
                // Choosing a different SSID swaps in the password stored in AppPreferences for
                // that SSID. Picking the same one keeps the password already typed.
                if (serverConfig.SSID != ssid) {
                    serverConfig.password =
                        AppPreferences.getInstance().getWifiPassword(ssid!!)
                }
                serverConfig.SSID = ssid
                serverConfig.openNetwork = openNetwork
                // The same object is assigned again so LiveData observers are notified of the
                // edits.
                provisioningViewModel.serverConfig.value = serverConfig
            }
        }

        closeSidePanel()
    }

    override fun onManualRequested() {
        // From hardware select or reconnect, manual entry always goes to manual hardware with mode
        // 1. Elsewhere the last error decides: 11 or 14 give manual hardware (mode 1), 13 gives
        // manual network (mode 2), and any other code does nothing.
        if (provisioningViewModel.currentStep.value == "bl_prov_step_hardware_select" || provisioningViewModel.currentStep.value == "bl_prov_step_hardware_reconnect") {
            setConnectionMode(1)
            provisioningViewModel.currentStep.value = "bl_prov_step_manual_hardware"
        } else {
            val value = provisioningViewModel.lastErrorCode.value
            if (value == 11 || value == 14) {
                setConnectionMode(1)
                provisioningViewModel.currentStep.value = "bl_prov_step_manual_hardware"
            } else if (value == 13) {
                setConnectionMode(2)
                provisioningViewModel.currentStep.value = "bl_prov_step_manual_network"
            }
        }
    }

    override fun initProvisioning() {
        // After the base reset, the scan stage returns to 0 so later state 24 and 23 events take
        // their default paths.
        super.initProvisioning()
        provisioningViewModel.scanStage.value = 0
        provisioningViewModel.currentStep.value = "bl_prov_step_hardware_select"
    }

    override fun checkPermissionsAndScan() {
        // Wi-Fi prefix scanning is preferred, then hardware scanning, then the side panel.
        // Example: prefix scan unsupported, but multi-prefix supported with the flag on, gives
        // scanStep 1.
        scanStep = if (canUseWifiScan()) {
            0
        } else {
            if (canUseHardwareScan()) 1 else 2
        }

        val requirement = connectorManager.requirement
        // Compared by equality, so this branch handles the single LocationTurnedOnRequirement
        // value and needs no permission request.
        if (requirement == LocationTurnedOnRequirement) {
            if (!isLocationEnabled) {
                showEnableLocationDialog()
            } else {
                startScan()
            }
        } else if (requirement is PermissionAndLocationTurnedOnRequirement) {
            val permissions = requirement.permissions
            if (permissions.isEmpty()) {
                if (!isLocationEnabled) {
                    showEnableLocationDialog()
                } else {
                    startScan()
                }
            } else {
                permissionRequester.permissions = permissions
                permissionRequester.permissionRationale = requirement.rationale
                // When this returns true the scan proceeds at once. When false, the scan starts
                // only from one of permissionRequester's grant callbacks.
                val result = permissionRequester.requestIfNeeded(true)
                if (result) {
                    if (!isLocationEnabled) {
                        showEnableLocationDialog()
                    } else {
                        startScan()
                    }
                }
            }
        } else if (requirement is PermissionRequirement) {
            val permissions = requirement.permissions
            if (permissions.isEmpty()) {
                startScan()
            } else {
                permissionRequester.permissions = permissions
                permissionRequester.permissionRationale = requirement.rationale
                val result = permissionRequester.requestIfNeeded(true)
                if (result) {
                    startScan()
                }
            }
        } else {
            // Any other requirement, null included, scans immediately.
            startScan()
        }
    }


    /*
     * DeviceProvisioningBase
     */

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(state: Int) {
        // The base handles the state first. A null result from stepFor leaves the current step
        // unchanged.
        super.onStateChanged(state)

        stepFor(state)?.let {
            provisioningViewModel.currentStep.value = it
        }
    }

    private fun stepFor(state: Int): String? {
        // Example: 21 sets connectionMode 2, 12 sets 1, and 13 sets 0; all three then show
        // hardware connect. Unlisted states return null.
        return when(state) {
            11 -> {
                "bl_prov_step_hardware_connect"
            }
            31 -> {
                "bl_prov_step_hardware_config"
            }
            32, 41 -> {
                "bl_prov_step_network_connect"
            }
            // The network chosen earlier decides which select screen follows. Cellular, BLE or no
            // choice keep the current step.
            28, 29 -> {
                val selectedNetwork = provisioningViewModel.serverConfig.value?.selectedNetwork
                when (selectedNetwork) {
                    "eth" -> "bl_prov_step_eth_network_select"
                    "wifi" -> "bl_prov_step_wifi_network_select"
                    else -> null
                }
            }
            24 -> {
                val scanStage = provisioningViewModel.scanStage.value
                // Scan stage 1 is set by onReconnectRequested. In that case prefix scanning is
                // switched by update availability and the update screen is skipped; otherwise the
                // update-available screen opens.
                if (scanStage != null && scanStage == 1) {
                    val boardInfo = provisioningViewModel.boardInfo.value
                    val scan = boardInfo?.let { firmwareUpdateHelper.isUpdateAvailable(it) } ?: false
                    connectionController.setPrefixScanning(scan)
                    null
                } else {
                    "bl_prov_step_fmw_update_available"
                }
            }
            51 -> {
                "bl_prov_step_fmw_update_progress"
            }
            25 -> {
                "bl_prov_step_fmw_update_success"
            }
            53 -> {
                "bl_prov_step_fmw_update_sent"
            }
            26 -> {
                "bl_prov_step_fmw_update_failure"
            }
            42 -> {
                "bl_prov_step_hardware_wait"
            }
            43 -> {
                "bl_prov_step_success"
            }
            21 -> {
                provisioningViewModel.connectionMode.value = 2
                "bl_prov_step_hardware_connect"
            }
            12 -> {
                provisioningViewModel.connectionMode.value = 1
                "bl_prov_step_hardware_connect"
            }
            13 -> {
                provisioningViewModel.connectionMode.value = 0
                "bl_prov_step_hardware_connect"
            }

            23 -> {
                connectionStep()
            }
            else -> null
        }
    }

    /**
     * Decides what follows state 23.
     */
    private fun connectionStep(): String? {
        val scanStage = provisioningViewModel.scanStage.value
        // Stage 2 comes from a static IP confirmation or an SSID submission made while not
        // connecting. The saved config is sent again and no new screen opens.
        if (scanStage != null && scanStage == 2) {
            val serverConfig: ServerConfig? = provisioningViewModel.serverConfig.value
            val ipConfig: IPConfig? = provisioningViewModel.ipConfig.value
            connectionController.setServerConfig(serverConfig, ipConfig)
            return  null
        }

        // Example: no list or an empty list gives Wi-Fi select, [Ethernet] gives Ethernet select,
        // [Cellular] sends the config and stays, and [Ethernet, Cellular] gives the selection
        // dialog step.
        val connections = boardInfo?.getSupportedConnections()
        if (connections.isNullOrEmpty()) {
            return "bl_prov_step_wifi_network_select"
        }
        if (connections.size != 1) {
            return "bl_prov_step_connection_select"
        }

        val connection: BoardConnection? = connections[0]

        when (connection) {
            is BoardConnection.Cellular -> {
                saveSelectedNetwork("cell")
                return null
            }

            is BoardConnection.BLE -> {
                saveSelectedNetwork("ble")
                return null
            }

            is BoardConnection.Ethernet -> {
                return "bl_prov_step_eth_network_select"
            }

            else -> return "bl_prov_step_wifi_network_select"
        }
    }

    /**
     * Added on top of the current step with a back stack entry named "LastError", so back removes
     * it. isSidePanelEntry keeps the base from treating it as a side panel.
     */
    public override fun showLastError(step: Int) {
        supportFragmentManager.beginTransaction()
            .add(mainContentId, ScreenFragment.newInstance(step), "LastError")
            .addToBackStack("LastError")
            .commit()
    }

    override fun onScanRequested() {
        connectionController.beginScan()
    }

    override fun onReconnectRequested() {
        // While connecting, only prefix scanning is toggled by update availability. Otherwise
        // stage 1 is set, and the reconnect screen's later state 24 then skips the update screen
        // in stepFor.
        if (connectionController.isConnecting()) {
            val boardInfo: BoardInfo? = provisioningViewModel.boardInfo.value
            val scan = boardInfo?.let { firmwareUpdateHelper.isUpdateAvailable(it) } ?: false
            connectionController.setPrefixScanning(scan)
        } else {
            provisioningViewModel.scanStage.value = 1
            provisioningViewModel.currentStep.value = "bl_prov_step_hardware_reconnect"
        }
    }

    override fun onConfigureFilter(intentFilter: IntentFilter) {
        super.onConfigureFilter(intentFilter)
        // Needed so Wi-Fi state broadcasts reach handleOtherIntent.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
    }

    override fun onConnectionTypeChecked() {
        // Unlike connectionStep, a single connection is not checked for its type: zero or one
        // connection of any kind leads to Wi-Fi select.
        val connections = boardInfo?.getSupportedConnections()
        if (connections.isNullOrEmpty() || connections.size == 1) {
            provisioningViewModel.currentStep.value = "bl_prov_step_wifi_network_select"
        } else {
            provisioningViewModel.currentStep.value = "bl_prov_step_connection_select"
        }
    }

    override fun onStaticIpClick() {
        zenbefenApp.sessionTracker.trackScreen("bl_tap_prov_static_ip")
        openSidePanelFragment(StaticIpFragment.newInstance(false), "StaticIP")
    }

    override fun onRetryRequested() {
        initProvisioning()
    }

    /*
     * DeviceProvisioningActivityBase
     */

    override fun handleOtherIntent(intent: Intent) {
        // Wi-Fi state changes recheck permissions and the "ProState" dialog, except on the start
        // step. All other intents go to the base.
        if (intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
            if (provisioningViewModel.currentStep.value != "bl_prov_step_start") {
                updateProState()
            }
        } else {
            super.handleOtherIntent(intent)
        }
    }

    /**
     * Takes the same path as the connection select step in showStep, with no step change.
     */
    override fun onConnectionSelectRequested() {
        val info: BoardInfo? = boardInfo
        if (info != null) {
            val supportedConnections = info.getSupportedConnections()
            if (supportedConnections != null) {
                showConnectionSelect(supportedConnections)
            }
        }
    }

    override fun onConnectionsChanged() {
        val connections = boardInfo?.getSupportedConnections()
        // Same rule as onConnectionTypeChecked: zero or one connection gives Wi-Fi select, more
        // gives the selection step.
        if (connections.isNullOrEmpty() || (connections.size == 1)) {
            provisioningViewModel.currentStep.value = "bl_prov_step_wifi_network_select"
        } else {
            provisioningViewModel.currentStep.value = "bl_prov_step_connection_select"
        }
    }

    override fun onConnectRequested(params: ConnectParams) {
        // A Wi-Fi connect without connector permissions is not queued. It shows WifiSettingsDialog
        // under "ProState" and starts polling, and the connect must be requested again after the
        // grant.
        if (params is ConnectParams.WiFiParams && !connectorManager.hasPermissions(this)) {
            handler.removeMessages(100)
            if (supportFragmentManager.findFragmentByTag("ProState") == null) {
                val dialogFragment = WifiSettingsDialog()
                dialogFragment.show(supportFragmentManager, "ProState")
            }
            handler.sendEmptyMessageDelayed(100, 1000L)
            return
        }

        // A direct connect resets the mode to 0, the same value stepFor sets for state 13.
        provisioningViewModel.connectionMode.value = 0
        provisioningViewModel.protocol.value = params.protocol

        connectionController.connect(params)

        closeSidePanel()
    }

    override fun onIpConfigRequested() {
        zenbefenApp.sessionTracker.trackScreen("bl_tap_prov_ip_config")
        openSidePanelFragment(IpConfigFragmentV2.newInstance(), "IP")
    }

    override fun onLocationEnabled() {
        startScan()
    }

    override fun start() {
        // Called after a successful provision token response or straight from
        // onBoardConfigRequested. It opens hardware select and checks the "ProState" permission
        // dialog.
        provisioningViewModel.currentStep.value = "bl_prov_step_hardware_select"
        updateProState()
    }

    override fun onNetworkRetry(deviceToken: String?) {
        initProvisioning()
    }

    override fun onWifiFailure() {
        // While connecting, the user is sent back to pick a network. Otherwise a direct device
        // connect is tried, and a failure dialog appears only when that returns false.
        if (connectionController.isConnecting()) {
            provisioningViewModel.currentStep.value = "bl_prov_step_wifi_network_select"
        } else {
            val connected = connectionController.connectToDevice()
            if (!connected) {
                DialogHelper.createDefault(R.string.prov_error_wifi_connect).show(supportFragmentManager, "failure")
            }
        }
    }

    /**
     * Checks run in order and the first match returns. Vendor mismatch (when enabled, compared
     * ignoring case) gives 31. An empty template gives 33. A verified device with no template
     * gives 35. A required update gives 22, an available update gives 21, and anything else gives
     * 11.
     */
    override fun getBoardStatusCode(boardInfo: BoardInfo): Int {
        // A nonzero lastError reported by the board is logged before any check; it does not affect
        // the code returned.
        if (boardInfo.lastError != 0) {
            zenbefenApp.sessionTracker.trackProvisioningError(
                boardInfo.getName(),
                boardInfo.lastError,
                boardInfo.templateId,
                boardInfo.firmwareVersion,
                boardInfo.firmwareType
            )
        }

        val vendorCheckEnabled = resources.getBoolean(R.bool.vendor_check_enabled)
        if (vendorCheckEnabled && !getString(R.string.vendor_name).equals(
                boardInfo.vendor,
                true
            )
        ) {
            return 31
        }

        if (TextUtils.isEmpty(boardInfo.templateId)) {
            return 33
        }

        // Without a device id, 0 is looked up.
        val deviceId = provisioningViewModel.deviceId.value ?: 0

        val verificationData = provisioningViewModel.verificationData.value
        if (verificationData != null && verificationData.containsDeviceId(deviceId)) {
            val verificationTemplateId: String =
                provisioningViewModel.verificationData.value?.getTemplateIDByDeviceId(deviceId)
                    ?: return 35

            // A template that differs from the verified one falls through to the final 11 with no
            // firmware checks.
            if (TextUtils.equals(boardInfo.templateId, verificationTemplateId)) {
                if (firmwareUpdateHelper.isEnabled()) {
                    // Required is checked before available, so a board needing both updates gets
                    // 22. With the helper disabled, a matching board gets 11.
                    if (firmwareUpdateHelper.isUpdateRequired(boardInfo)) {
                        return 22
                    }
                    if (firmwareUpdateHelper.isUpdateAvailable(boardInfo)) {
                        return 21
                    }
                }

                return 11
            }
        } else {
            val data = provisioningViewModel.verificationData.value
            // Without device verification, firmware checks run only when the board's template is a
            // known template ID.
            if (data != null && data.containsTemplateID(boardInfo.templateId)) {
                if (firmwareUpdateHelper.isEnabled()) {
                    if (firmwareUpdateHelper.isUpdateRequired(boardInfo)) {
                        return 22
                    }
                    if (firmwareUpdateHelper.isUpdateAvailable(boardInfo)) {
                        return 21
                    }
                }
            }
        }

        return 11
    }

    override fun cancelProvisioning() {
        finishWithResult(true)
    }

    override fun onMetaFieldsLoaded() {
        // A null field list counts as 0. Example: size 1 finishes with result true, and size 2
        // refreshes the device state.
        val size = metaFieldListViewModel.metaFields.value?.size() ?: 0
        if (size > 1) {
            refreshDeviceState()
        } else {
            finishWithResult(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any permission request can be made.
        permissionRequester.attachActivity(this)

        val action = intent.action
        // The reconfigure action selects the RECONFIGURING flow, which changes the success screen
        // in showStep.
        provisioningViewModel.flow.value =
            if (action == "cc.zenbefen.provisioning.WIFI_RECONFIGURE") ProvisioningFlow.RECONFIGURING else ProvisioningFlow.PROVISIONING
        provisioningViewModel.currentStep.observe(this) { step: String ->
            if (step != "bl_prov_step_error") {
                zenbefenApp.sessionTracker.trackScreen(step)
            }
            closeSidePanel()
            showStep(step)
        }
        // Registered with this lifecycle owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }
    override fun onDestroy() {
        super.onDestroy()
        permissionRequester.detach()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Re-derives the flow for a reused activity, using the same action rule as onCreate.
        provisioningViewModel.flow.value =
            if (intent?.action == "cc.zenbefen.provisioning.WIFI_RECONFIGURE") ProvisioningFlow.RECONFIGURING else ProvisioningFlow.PROVISIONING
    }

    override fun onPause() {
        super.onPause()

        // Polling stops while paused. onResumeFragments restarts it through updateProState unless
        // the step is start.
        handler.removeMessages(100)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // A successful token response starts the wizard, and a failed one finishes with result
        // true.
        addResponseListener(Action.GET_PROVISION_TOKEN) { response: ServerResponse ->
            if (response.isSuccess) {
                start()
            } else {
                finishWithResult(true)
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        if (provisioningViewModel.currentStep.value != "bl_prov_step_start") {
            updateProState()
        }
    }

    override fun onStaticIpRequested() {
        zenbefenApp.sessionTracker.trackScreen("bl_tap_prov_static_ip")
        openSidePanelFragment(StaticIpFragment.newInstance(true), "StaticIP")
    }

    override fun onScanSelected() {
        // A direct device connection, when it succeeds, replaces scanning entirely.
        if (connectionController.connectToDevice()) {
            return
        }

        checkPermissionsAndScan()
    }

    override fun onManualScanRequested() {
        // Forces the network scan panel and checks only that location is on, not permissions. The
        // next checkPermissionsAndScan recomputes scanStep.
        scanStep = 3
        if (!isLocationEnabled) {
            showEnableLocationDialog()
        } else {
            startScan()
        }
    }

    public override fun onFailed(code: Int) {
        super.onFailed(code)

        // Every failure is logged with its code before handling, which is why the step observer
        // skips the error screen.
        zenbefenApp.sessionTracker.logEventWithBundle(
            "bl_prov_step_error",
            bundleOf("error" to code)
        )

        when (code) {
            11 -> {
                // On hardware select with connector connect support, the select fragment handles
                // the failure inline when it is found; otherwise the error screen is shown.
                if (provisioningViewModel.currentStep.value == "bl_prov_step_hardware_select") {
                    val connectorInfo =
                        connectionController.getConnectorInfo(baseContext)
                    if (connectorInfo.connectorConnectSupported) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("bl_prov_step_hardware_select")
                        if (fragment is HardwareSelectFragment) {
                            fragment.onConnectionFailed()
                        } else {
                            handleErrorCode(code)
                        }
                    } else {
                        handleErrorCode(code)
                    }
                } else if (provisioningViewModel.currentStep.value == "bl_prov_step_hardware_reconnect") {
                    val connectorInfo =
                        connectionController.getConnectorInfo(baseContext)
                    // On reconnect with connector support, the failure is left to the reconnect
                    // screen when it exists, and the error screen appears only when it is missing.
                    if (connectorInfo.connectorConnectSupported) {
                        if (supportFragmentManager.findFragmentByTag("bl_prov_step_hardware_reconnect") == null) {
                            handleErrorCode(code)
                        }
                    } else {
                        handleErrorCode(code)
                    }
                } else {
                    handleErrorCode(code)
                }
            }
            14 -> {
                // Falls back to the panel scan when nothing else can be used. Example: mode 0
                // fails with no system connect and no hardware scan, so scanStep becomes 2 and the
                // side panel opens. A failed mode 1 always falls back to 2.
                if (scanStep == 0) {
                    val connectorInfo =
                        connectionController.getConnectorInfo(baseContext)
                    if (connectorInfo.systemConnectSupported || canUseHardwareScan()) {
                        handleErrorCode(code)
                    } else {
                        scanStep = 2
                        startScan()
                    }
                } else if (scanStep == 1) {
                    scanStep = 2
                    startScan()
                } else {
                    handleErrorCode(code)
                }
            }
            31 -> {
                // Firmware failures replace the container directly without changing currentStep,
                // so handleErrorCode's own entry for 31 is not reached from here.
                provisioningViewModel.scanStage.value = 0
                supportFragmentManager.beginTransaction()
                    .replace(
                        mainContentId,
                        FirmwareUpdateFragment(),
                        "FirmwareUpdateFailure"
                    ).commit()
            }
            32 -> {
                provisioningViewModel.scanStage.value = 0
                supportFragmentManager.beginTransaction()
                    .replace(
                        mainContentId,
                        FirmwareUpdateErrorFragment(),
                        "FirmwareUpdateFailure"
                    ).commit()
            }
            else -> {
                handleErrorCode(code)
            }
        }
    }

    override fun onStaticIpConfirmed() {
        // A missing StaticIP fragment counts as valid.
        val validated = (supportFragmentManager.findFragmentByTag(
            "StaticIP"
        ) as StaticIpFragment?)?.isValid() ?: true
        if (validated) {
            // While connecting, the config is sent at once. Otherwise stage 2 makes connectionStep
            // send it when the reconnect reaches state 23.
            if (connectionController.isConnecting()) {
                connectionController.setServerConfig(
                    provisioningViewModel.serverConfig.value,
                    provisioningViewModel.ipConfig.value
                )
            } else {
                provisioningViewModel.scanStage.value = 2
                provisioningViewModel.currentStep.value = "bl_prov_step_hardware_reconnect"
            }
        }
    }

    override fun onSsidPasswordSubmitted(ssid: String, password: String, openNetwork: Boolean) {
        val validated = (supportFragmentManager.findFragmentByTag(
            "StaticIP"
        ) as StaticIpFragment?)?.isValid() ?: true
        if (validated) {
            val serverConfig: ServerConfig? = provisioningViewModel.serverConfig.value
            if (serverConfig != null) {
                serverConfig.SSID = ssid
                serverConfig.password = password
                // Open only with an empty password. Example: "" with openNetwork true gives open,
                // and "pw" with true gives not open.
                val openNet = (password.isEmpty() && openNetwork)
                serverConfig.openNetwork = openNet
            }

            updateDeviceToken(ssid)
            // The stored password for this SSID is dropped, since the submitted one now lives in
            // serverConfig.
            AppPreferences.getInstance().removeWifiPassword(ssid)

            // Runs even with a null serverConfig, and then sends null.
            if (connectionController.isConnecting()) {
                connectionController.setServerConfig(
                    serverConfig,
                    provisioningViewModel.ipConfig.value
                )
            } else {
                provisioningViewModel.scanStage.value = 2
                provisioningViewModel.currentStep.value = "bl_prov_step_hardware_reconnect"
            }
        }
    }

    override fun isSidePanelEntry(entry: FragmentManager.BackStackEntry): Boolean {
        // The "LastError" screen added by showLastError is not treated as a side panel, whatever
        // the base decides.
        if (entry.name == "LastError") {
            return false
        }
        return super.isSidePanelEntry(entry)
    }

    override fun onBoardConfigRequested() {
        // A device given in the intent (the shell's new device, or the one being reconfigured)
        // is provisioned with its own token; only without one is the server asked for a device.
        if (intent.getStringExtra("deviceToken").isNullOrEmpty()) requestProvisionToken() else start()
    }

    /**
     * Dismissing the connection dialog does nothing, so the current step stays as it was.
     */
    override fun onOptionsDismissed(tag: String?) {
    }

    companion object
}
