/*
 * Runs a device-provisioning screen by connecting a ProvisioningService (connectionController) to
 * several activity-scoped view models and to AppPreferences. The service reports board info
 * through a lambda, which stores it and updates the selected server. It reports states through
 * onStateChanged, which sets configState and, at state 43, saves or clears Wi-Fi and IP settings.
 * The lifecycle overrides pass resume, pause, save/restore, activity results and server responses
 * to the service. Subclasses supply the board status code and the reaction to location being
 * enabled.
 */
package cc.zenbefen.provisioning.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.BoardCapabilities
import app.ProvisioningCallback
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.provisioning.model.BoardConnection
import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel
import cc.zenbefen.service.ZenbefenService
import app.ui.layout.getZenbefenApp
import app.ui.layout.getDashboardRepository
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.device.GetProvisionTokenAction
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction
import com.zenbefen.android.model.protocol.action.widget.GetDeviceDashboardAction
import app.provisioning3.DeviceSetupController
import app.zenbefen.slider.ConfirmDialog
import app.provisioning.viewmodel.ErrorState
import app.provisioning.viewmodel.UpdateState
import listeners.IconTypefaces
import app.binding.LocationEnableCallback
import app.provisioning.ConnectorFactory
import app.provisioning.ProvisioningService
import app.provisioning.ServerActionHandler
import app.provisioning2.AppStrings
import app.provisioning2.loadIpConfig
import app.provisioning2.saveIpConfig
import app.provisioning2.saveProvisioningName
import location.LocationEnablerImpl
import app.util.isSparseArrayNullOrEmpty
import app.wifi.WifiScannerFactory
import app.wifi.WifiScanner

abstract class AbstractDeviceProvisioningActivity : ProvisioningActivityBase(),
    ProvisioningService.ProvisioningCallback, WifiScannerFactory.ScannerProvider, IconTypefaces,
    ConfirmDialog.ConfirmDialogListener {

    /**
     * Obtained with viewModels(), so these instances are scoped to this activity and outlive
     * configuration changes.
     */
    protected val provisioningViewModel: DeviceProvisioningViewModel by viewModels()
    protected val metaFieldListViewModel: MetaFieldListViewModel by viewModels()
    protected val firmwareViewModel: ErrorState by viewModels()
    private val boardViewModel: UpdateState by viewModels()

    private val deviceSetupViewModel: DeviceSetupViewModel by viewModels()

    /**
     * Lazy, so the same lambda instance is added in registerServiceCallback and removed in
     * unregisterServiceCallback; a fresh lambda would not match on removal. Example: code 1003
     * with controller state 41 starts the reconnect intent; code 1003 with state 24, or code 1002
     * in any state, does nothing.
     */
    private val serviceStarter: (Int) -> Unit by lazy {
        { code: Int ->

            if (checkErrorCode(code)) {
                val state = connectionController.state
                if (state == 0 || state == 41) {
                    startService(ZenbefenService.createReconnectIntent(this))
                }
            }

        }
    }

    /**
     * Built on first access, and connectorManager is read at that moment, so it must already be
     * assigned.
     */
    val connectionController: ProvisioningService by lazy {
        ProvisioningService(
            this, { boardInfo: BoardInfo ->

                val viewModel = this@AbstractDeviceProvisioningActivity.provisioningViewModel
                // The board is stored before getBoardStatusCode runs, so the subclass and
                // observers see the new value. The lambda's last expression, code, is handed back
                // to the service.
                viewModel.board.value = boardInfo

                val code = getBoardStatusCode(
                    boardInfo
                )
                // Only codes 11, 21 and 22 update the server, and only when a server is already
                // selected; any other code leaves it untouched.
                if (code == 11 || code == 21 || code == 22) {
                    val server = viewModel.server.value
                    if (server != null) {
                        serverConfigHelper.onProvisioned(server, boardInfo)

                        server.wifiCompat = boardInfo.isCompatWiFi()

                        val supportedConnections = boardInfo.getSupportedConnections()
                        //in case of just one connectivity type - use it as the selected network
                        if (supportedConnections.size == 1) {
                            server.selectedNetwork = BoardConnection.getConnectionType(
                                supportedConnections[0]
                            )
                        }
                    }
                }

                code
            },
            object : ServerActionHandler {
                override fun onServerAction(action: ServerAction) {
                    sendAction(action)
                }

                // Gives a firmware name only when a board is known and firmwareUpdateHelper
                // reports enabled; otherwise null.
                override fun getActionName(): String? {
                    val board = provisioningViewModel.board.value
                    if (board != null && firmwareUpdateHelper.isEnabled()) {
                        return firmwareUpdateHelper.getFirmwareName(board)
                    }
                    return null
                }
            }, this, connectorManager
        )
    }

    /**
     * The first callback empties the meta fields and the second loads them from the stored device;
     * both then request a provision token. The third finishes with a successful result. The
     * controller is registered with this activity when the field is initialised.
     */
    private val obnoRenController = DeviceSetupController({
        this@AbstractDeviceProvisioningActivity.provisioningViewModel.metaFields.value = MetaFieldList()
        this@AbstractDeviceProvisioningActivity.requestProvisionToken()
    }, { deviceId: Int? ->

        val app = this@AbstractDeviceProvisioningActivity.getZenbefenApp()
        // A null deviceId reads key 0. A missing device, or one with null metaFields, yields an
        // empty MetaFieldList.
        val device = app.deviceRepository.devices[deviceId ?: 0]
        val metaFields = if (device?.metaFields != null) MetaFieldList(device.metaFields).apply {
            clearNotEnabledForDeviceSetup()
        } else MetaFieldList()

        this@AbstractDeviceProvisioningActivity.provisioningViewModel.metaFields.value = metaFields
        this@AbstractDeviceProvisioningActivity.requestProvisionToken()
    }, {
        finishWithResult(true)
    }).also { it.register(this) }

    /**
     * Read from the view model on every access rather than cached.
     */
    val boardInfo: BoardInfo? get() = provisioningViewModel.board.value

    /**
     * creds becomes true only when a non-empty last-used Wi-Fi name is stored. State 43 reads this
     * flag to choose between saving and clearing credentials. The controller is reset before the
     * token request is sent.
     */
    protected open fun initProvisioning() {
        val lastUsedWifi = AppPreferences.getInstance().lastUsedWifi
        provisioningViewModel.creds.value = lastUsedWifi != null && lastUsedWifi.length != 0

        connectionController.reset(true)

        sendAction(GetProvisionTokenAction())
    }

    protected abstract fun getBoardStatusCode(boardInfo: BoardInfo): Int

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(state: Int) {
        provisioningViewModel.state.value = state
        when (state) {
            24 -> {
                // Version and required flag are set only when a board is known; without one, state
                // 24 changes nothing else.
                if (boardInfo != null) {
                    boardViewModel.version.value = firmwareUpdateHelper.getVersion(boardInfo!!)
                    boardViewModel.required.value = firmwareUpdateHelper.isUpdateRequired(boardInfo!!)
                }
            }

            31 -> {
                provisioningViewModel.configState.value = 0
            }

            32, 41 -> {
                provisioningViewModel.configState.value = 1
            }

            42 -> {
                provisioningViewModel.configState.value = 2
            }

            // A null deviceId loads device 0. With creds true the current server's Wi-Fi and IP
            // config are saved; otherwise the stored password and the last-used Wi-Fi are cleared.
            43 -> {
                val deviceId = provisioningViewModel.deviceId.value
                deviceSetupViewModel.loadDevice(deviceId ?: 0)

                if (provisioningViewModel.creds.value == true) {
                    applyNetworkSettings()
                } else {
                    clearWifiCredentials()
                }
            }
        }
    }

    protected fun setConnectionMode(mode: Int) {
        connectionController.setManualState(mode)
    }

    /**
     * Registered in a field initialiser, as the Activity Result API requires registration before
     * the activity starts. On return the result code is ignored and the providers are checked
     * again, so onLocationEnabled runs only when location is now on.
     */
    private val locationSettingsLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (isLocationEnabled) {
            this.onLocationEnabled()
        }
    }

    /**
     * A null deviceId is written as 0, so the caller always finds an int extra.
     */
    private fun createResultIntent(): Intent {
        val intent = Intent()

        val deviceId = provisioningViewModel.deviceId.value
        intent.putExtra("deviceId", deviceId ?: 0)

        return intent
    }

    protected abstract fun onLocationEnabled()


    /** The side panel opened or closed. */
    protected open fun onSidePanelStateChanged(open: Boolean) {
    }

    /** Whether a back-stack entry belongs to the side panel, which closing the panel pops. */
    protected open fun isSidePanelEntry(entry: androidx.fragment.app.FragmentManager.BackStackEntry): Boolean = true

    /**
     * GPS decides when present and enabled; otherwise the network provider decides, and the result
     * is false when neither provider exists. Example: GPS present but off, network on gives true.
     */
    protected val isLocationEnabled: Boolean
        get() {
            val locationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            val providers = locationManager.allProviders

            if (providers.contains(LocationManager.GPS_PROVIDER) &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                return true
            }
            return if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } else false
        }

    /**
     * Only the dialog created with AppStrings.enableLocation, as in showEnableLocationDialog,
     * opens the location settings.
     */
    override fun onConfirm(which: Int) {
        if (which == AppStrings.enableLocation) {
            locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun onCancel(which: Int) {
    }

    override fun onServiceReady() {
    }

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException.
     * connectorManager is read when connectionController is built; firmwareUpdateHelper at state
     * 24 and in getActionName; serverConfigHelper when a board reports code 11, 21 or 22.
     */
    protected lateinit var firmwareUpdateHelper: BoardCapabilities
    protected lateinit var serverConfigHelper: ProvisioningCallback
    protected lateinit var connectorManager: ConnectorFactory

    /**
     * The password is removed only when a server with a non-null SSID exists, but the last-used
     * Wi-Fi is cleared in every case.
     */
    private fun clearWifiCredentials() {
        val server = provisioningViewModel.server.value
        if (server != null) {
            val ssid = server.SSID
            if (ssid != null) {
                val prefs = AppPreferences.getInstance()
                prefs.removeWifiPassword(ssid)
            }
        }

        val prefs = AppPreferences.getInstance()
        prefs.clearLastUsedWifi()
    }

    /**
     * Credentials are stored only for a non-empty SSID, with an empty string when the password is
     * null. The IP config is saved independently, even without a server.
     */
    private fun applyNetworkSettings() {
        val server = provisioningViewModel.server.value
        if (server != null) {
            val ssid = server.SSID
            if (ssid != null && ssid.isNotEmpty()) {
                AppPreferences.getInstance().setWifi(ssid, server.password ?: "")
            }
        }

        // IP config
        val ipConfig = this.provisioningViewModel.ip.value
        if (ipConfig != null) {
            AppPreferences.getInstance().saveIpConfig(ipConfig)
        }
    }

    /**
     * Recomputes creds like initProvisioning, but does not reset connectionController.
     */
    protected open fun requestProvisionToken() {
        val lastUsedWifi = AppPreferences.getInstance().lastUsedWifi
        provisioningViewModel.creds.value = lastUsedWifi != null && lastUsedWifi.length != 0

        sendAction(GetProvisionTokenAction())
    }

    /**
     * Saves only when token is non-null and differs from baseSsid; TextUtils.equals also handles a
     * null baseSsid.
     */
    protected fun updateDeviceToken(token: String?) {
        val baseSsid = connectionController.baseSsid
        if (token != null && !TextUtils.equals(token, baseSsid)) {
            AppPreferences.getInstance().saveProvisioningName(baseSsid, token)
        }
    }

    /**
     * The controller is destroyed first. On success a dashboard refresh is sent only when both the
     * tile repository and a tile for the device exist. Both branches attach the same deviceId
     * intent; only the result code differs.
     */
    protected fun finishWithResult(connected: Boolean) {
        connectionController.destroy()

        if (connected) {
            val dash = getDashboardRepository()
            val welteRa = dash.tiles
            if (welteRa != null) {
                val deviceId = provisioningViewModel.deviceId.value
                val obnoRen = welteRa.getTileByDeviceId(deviceId ?: 0)
                if (obnoRen != null) {
                    sendAction(GetDeviceDashboardAction(obnoRen))
                }
            }
            setResult(RESULT_OK, createResultIntent())
        } else {
            setResult(RESULT_CANCELED, createResultIntent())
        }
        finish()
    }

    override fun onFailed(code: Int) {
        provisioningViewModel.error.value = code
    }

    /**
     * When the list view model already holds fields, copyValues returns the fields to send, and an
     * empty result sends nothing. The same list object is then written back to the view model.
     */
    override fun onMetaFieldsChanged(metaFields: MetaFieldList) {
        //apply device meta fields
        val oldValues = metaFieldListViewModel.metaFields.value
        if (oldValues != null) {
            val fields = oldValues.copyValues(metaFields)
            if (fields.isNotEmpty()) {
                val deviceId = metaFieldListViewModel.deviceId.value ?: 0
                sendAction(ProfileDeviceMetaFieldsAction(deviceId, fields))
            }
            metaFieldListViewModel.metaFields.value = oldValues
        }

        val deviceId = provisioningViewModel.deviceId.value
        // Here setup always starts with true, whereas refreshDeviceState passes whether meta
        // fields are present.
        obnoRenController.startSetup(deviceId ?: 0, true)
    }

    /**
     * launchWhenStarted holds the fallback dialog until the activity is started before it touches
     * supportFragmentManager.
     */
    protected fun showEnableLocationDialog() {
       LocationEnablerImpl().bind(this, object : LocationEnableCallback {
            override fun onOpenSettingsFallback() {
                lifecycleScope.launchWhenStarted {
                    ConfirmDialog.newInstance(AppStrings.enableLocation, AppStrings.enableLocationMessage)
                        .show(supportFragmentManager, "loc")
                }
            }

            override fun onLocationEnabled() {
                this@AbstractDeviceProvisioningActivity.onLocationEnabled()
            }
        })
    }

    /**
     * Passes true only when the view model holds a non-null, non-empty meta field collection.
     */
    protected fun refreshDeviceState() {
        val deviceId = provisioningViewModel.deviceId.value
        val deviceMetaFields = provisioningViewModel.metaFields.value
        obnoRenController.startSetup(
            deviceId ?: 0,
            !deviceMetaFields.isSparseArrayNullOrEmpty
        )
    }

    /**
     * Pauses the controller and removes the serviceStarter instance that registerServiceCallback
     * added.
     */
    override fun unregisterServiceCallback() {
        super.unregisterServiceCallback()

        connectionController.onPause(this)
        removeTransportCodeListener(serviceStarter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 12 is passed to the controller; other results reach only the
        // superclass.
        if (requestCode == 12) {
            connectionController.onActivityResult(resultCode, data)
        }
    }

    /**
     * Saved state is restored into the controller before the intent is read. A missing deviceId
     * extra is -1 and a missing token becomes an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        connectionController.restoreState(savedInstanceState)

        val intent = getIntent()
        val deviceId = intent.getIntExtra("deviceId", -1)
        val token = intent.getStringExtra("deviceToken")

        provisioningViewModel.onDeviceConnected(
            deviceId, token ?: "", AppPreferences.getInstance().loadIpConfig()
        )

        metaFieldListViewModel.selectDevice(deviceId, true)

        val time =
            this.provisioningViewModel.connectTime.value
        // connectTime is read after onDeviceConnected runs, and null becomes 0L.
        connectionController.setDeviceIdAndTimestamp(deviceId, time ?: 0L)
        addListener(object : cc.zenbefen.core.activity.BooleanCallback {
            override fun onEnabledChanged(accept: Boolean) = onSidePanelStateChanged(accept)
        })
    }

    companion object {
        /**
         * Only 1001, 1003 and 1005 return true; every other code returns false.
         */
        private fun checkErrorCode(code: Int): Boolean {
            return when (code) {
                1005,
                1003,
                1001 -> true

                else -> false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        connectionController.destroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Every global server response is forwarded to the controller.
        addGlobalResponseListener { response ->
            connectionController.onServerResponse(
                response
            )
        }

        listener = (object : ServiceActivity.ActivityListener {
            override fun onConnectionChanged(connected: Boolean) {
                // The controller's secure flag follows each change in the service connection.
                connectionController.setSecure(connected)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        connectionController.saveState(outState)
    }

    override fun registerServiceCallback() {
        super.registerServiceCallback()

        // The controller resumes before the secure flag is set from the app's current connection
        // state, so the flag is correct before any change is reported. serviceStarter is added
        // last.
        connectionController.onResume(this)
        val secure = getZenbefenApp().isServiceConnected
        connectionController.setSecure(secure)

        addTransportCodeListener(serviceStarter)
    }

    override fun createScanner(): WifiScanner {
        // The Wi-Fi scanner is the provisioning service's own, so scan results and
        // provisioning share one instance.
        return connectionController.wifiScanner
    }
}
