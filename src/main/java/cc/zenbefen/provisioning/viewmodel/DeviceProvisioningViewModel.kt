/*
 * Keeps the state of a board provisioning session, mostly in a SavedStateHandle so it survives
 * process recreation, and talks to the server through a ServerActionDispatcher. A token-creation
 * response fills in the device id and token. A later device response for that same id triggers two
 * follow-up actions: one copies meta field values, and the other is built by DeviceActionFactory
 * with a generated device name. onDeviceConnected records the id and token it is given and
 * prepares the server config and verification data from the caches. protocol and flow are plain
 * LiveData, so after recreation they start again from WIFI and PROVISIONING.
 */
package cc.zenbefen.provisioning.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.BoardIdentifier
import app.DeviceActionFactory
import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.model.BoardVerificationData
import cc.zenbefen.provisioning.model.IPConfig
import cc.zenbefen.provisioning.model.ProvisioningFlow
import cc.zenbefen.provisioning.model.ProvisioningProtocol
import cc.zenbefen.provisioning.model.ServerConfig
import cc.zenbefen.service.ServerActionDispatcher
import app.provisioning.WifiUtils
import app.repository.DeviceCache
import app.repository.DeviceStateCache
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse

class DeviceProvisioningViewModel(
    stateHandle: SavedStateHandle,
    private var deviceStore: DeviceStateCache?,
    private var deviceList: DeviceCache?,
    private var service: ServerActionDispatcher?,
    private val serverData: ServerData,
    private val deviceNameMetaInitializer: BoardIdentifier,
    private val deviceMetaInitializer: DeviceActionFactory
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()

        // Once these references are null, a later onDeviceConnected or private send skips its
        // cache lookups and server calls instead of using objects that outlive this view model.
        service?.unregister(this)
        service = null
        deviceList = null
        deviceStore = null
    }

    companion object {

        // server commands whose responses are handled here
        private const val CREATE_TOKEN: Short = 74
        private const val GET_DEVICE: Short = 50

        /**
         * These are SavedStateHandle keys, except UI_STATE_START, which is the initial uiState
         * value.
         */
        private const val UI_STATE = "uiState"
        private const val UI_STATE_START = "bl_prov_step_start"
        private const val STATE = "state"
        private const val ERROR = "error"
        private const val DEVICE_ID = "deviceId"
        private const val DEVICE_TOKEN = "deviceToken"
        private const val DEVICE_NAME = "deviceName"
        private const val CONNECT_TIME = "connectTime"
        private const val IS_NEW_DEVICE = "connected"
        private const val LOGO_URL = "logoUrl"

        private const val SET_CREDS = "creds"
        private const val META_FIELDS = "metaFields"

        private const val IP = "ip"
        private const val SERVER = "server"

        private const val BOARD = "board"
        private const val VERIFICATION = "verification"

        private const val CONFIG_STATE = "configState"
        private const val CONNECTION_STATE = "connectionState"
        private const val RETRY_CONNECTION_STATE = "retryConnectionState"

        private const val SCAN_FORCED = "scanForced"
    }

    init {
        service?.register(
            this,
            shortArrayOf(CREATE_TOKEN)
        ) { serverResponse ->
            if (serverResponse.isSuccess && serverResponse is ProvisionTokenResponse) {
                deviceId.value = serverResponse.deviceId
                deviceToken.value = serverResponse.token
                // This changes the ServerConfig object without reassigning server.value, so
                // observers of server are not notified. A null config leaves only the two LiveData
                // fields updated.
                server.value?.token = serverResponse.token
            }
        }

        service?.register(
            this,
            shortArrayOf(GET_DEVICE)
        ) { serverResponse ->
            if (serverResponse is DeviceResponse
                && serverResponse.isSuccess
                && deviceId.value == serverResponse.deviceId
            ) {
                val device = serverResponse.objectBody
                if (device != null) {
                    logoUrl.value = device.productLogoUrl

                    sendMetaFieldsAction(device)
                    sendProvisioningAction(device)
                }
            }
        }
    }

    /**
     * current provisioning protocol.
     */
    val protocol = MutableLiveData(ProvisioningProtocol.WIFI)

    /**
     * provisioning flow
     */
    val flow = MutableLiveData(ProvisioningFlow.PROVISIONING)

    /**
     * current UI step.
     */
    val uiState: MutableLiveData<String?> = stateHandle.getLiveData(
        UI_STATE,
        UI_STATE_START
    )

    /**
     * current Checkpoint state.
     */
    val state: MutableLiveData<Int> = stateHandle.getLiveData(STATE, 0)

    /**
     * current Error.
     */
    val error: MutableLiveData<Int> = stateHandle.getLiveData(ERROR, 0)

    /**
     * Device
     */
    val deviceId: MutableLiveData<Int?> = stateHandle.getLiveData(DEVICE_ID)
    /**
     * This field is private, so the token reaches other code only through server.token, which the
     * token callback and onDeviceConnected set.
     */
    private val deviceToken: MutableLiveData<String?> = stateHandle.getLiveData(DEVICE_TOKEN)
    val deviceName: MutableLiveData<String?> = stateHandle.getLiveData(DEVICE_NAME)
    val connectTime: MutableLiveData<Long?> = stateHandle.getLiveData(CONNECT_TIME, 0L)
    /**
     * This value is saved under the key "connected". onDeviceConnected sets it to whether the
     * device store already has a tile for the id.
     */
    val connected: MutableLiveData<Boolean?> = stateHandle.getLiveData(IS_NEW_DEVICE, false)
    val logoUrl: MutableLiveData<String?> = stateHandle.getLiveData(LOGO_URL)

    // creds/MetaFields
    val creds: MutableLiveData<Boolean?> =
        stateHandle.getLiveData(
            SET_CREDS,
            !AppPreferences.getInstance().lastUsedWifi.isNullOrEmpty()
        )
    val metaFields: MutableLiveData<MetaFieldList?> = stateHandle.getLiveData(
        META_FIELDS,
        MetaFieldList()
    )

    // Network
    val ip: MutableLiveData<IPConfig?> = stateHandle.getLiveData(IP)
    /**
     * The default is built from the preferences' last used network name and password only when the
     * handle has no saved value, so a restored session keeps its own config. In the same way,
     * creds defaults to true only when that saved name is non-empty.
     */
    val server: MutableLiveData<ServerConfig?> = stateHandle.getLiveData(
        SERVER,
        ServerConfig(
            WifiUtils.nullToEmpty(AppPreferences.getInstance().lastUsedWifi),
            AppPreferences.getInstance().lastUsedWifiPassword
        )
    )

    // Board/Verification
    val board: MutableLiveData<BoardInfo?> = stateHandle.getLiveData(BOARD)
    val verification: MutableLiveData<BoardVerificationData?> =
        stateHandle.getLiveData(
            VERIFICATION,
            BoardVerificationData()
        )

    // Verification states
    val configState = stateHandle.getLiveData(CONFIG_STATE, 0)
    val connectionState =
        stateHandle.getLiveData(CONNECTION_STATE, 0)
    val retryConnectionState =
        stateHandle.getLiveData(RETRY_CONNECTION_STATE, 0)

    /**
     * It starts true on first creation, and onDeviceConnected sets it back to true.
     */
    val scanForced = stateHandle.getLiveData(SCAN_FORCED, true)

    // The names the provisioning activity reads these states by.
    @Suppress("UNCHECKED_CAST")
    val currentStep: MutableLiveData<String> get() = uiState as MutableLiveData<String>
    /**
     * These getters, and currentStep above, return the same LiveData objects as the fields they
     * wrap, so observers under either name see every value. The currentStep cast is unchecked, so
     * a null stored in uiState still reaches its observers.
     */
    val serverConfig: MutableLiveData<ServerConfig?> get() = server
    val ipConfig: MutableLiveData<IPConfig?> get() = ip
    val boardInfo: MutableLiveData<BoardInfo?> get() = board
    val verificationData: MutableLiveData<BoardVerificationData?> get() = verification
    val lastErrorCode: MutableLiveData<Int> get() = error
    /** 0 direct connect, 1 manual hardware, 2 manual network. */
    val connectionMode: MutableLiveData<Int> get() = connectionState
    /** 1 a reconnect, 2 after a submitted network or static IP. */
    val scanStage: MutableLiveData<Int> get() = retryConnectionState

    /**
     * The connect time and logo URL are copied only when the cached device list holds this id. An
     * IP config that is already set is kept, and the argument is then ignored.
     */
    fun onDeviceConnected(deviceId: Int, deviceToken: String, ipConfig: IPConfig) {
        this.deviceId.value = deviceId
        this.deviceToken.value = deviceToken

        val tile = deviceStore?.getTile(deviceId)
        this.connected.value = tile != null
        scanForced.value = true
        deviceList?.devices?.get(deviceId)?.let {
            connectTime.value = it.connectTime
            logoUrl.value = it.productLogoUrl
        }

        if (this.ip.value == null) {
            this.ip.value = ipConfig
        }

        // The config is changed in place without reassigning server.value, and with no config all
        // three writes are skipped. Example: host "host:8443" with port 8443 becomes "host" with
        // portSSL 8443, while "host" with port 443 stays unchanged.
        val server = this.server.value
        // The board gets the server's host and, as its TLS port, the port the app connects to
        // (ServerData's host carries a port other than 443 with it).
        server?.host = serverData.host.removeSuffix(":${serverData.port}")
        server?.portSSL = serverData.port
        server?.token = deviceToken

        val tiles = deviceStore?.tiles
        if (tiles != null) {
            // refresh runs only when the store has tiles. The !! relies on verification holding a
            // value, which its saved-state default supplies unless it was later set to null.
            verification.value!!.refresh(tiles)
        }
    }

    /**
     * Builds and sends the action from DeviceActionFactory. The board name is passed through
     * WifiUtils.nullToEmpty, including when no board info is set.
     */
    private fun sendProvisioningAction(device: Device) {
        val boardInfo = this.board.value
        val boardName = WifiUtils.nullToEmpty(boardInfo?.getName())

        var deviceName: String? = null
        // A device name is generated and saved only in the PROVISIONING flow, and in any other
        // flow createAction receives null for it. Nothing is sent if createAction returns null or
        // the service has been cleared.
        if (flow.value == ProvisioningFlow.PROVISIONING) {
            deviceName = deviceNameMetaInitializer.buildVerificationCode(
                this.board.value,
                this.verification.value
            )
            this.deviceName.value = deviceName
        }

        val action = deviceMetaInitializer.createAction(device, deviceName, boardName)
        if (action != null) {
            this.service?.send(action)
        }
    }

    private fun sendMetaFieldsAction(device: Device) {
        val metaFields = this.metaFields.value
        // A null list counts as size 0, so nothing is sent for a null or empty list, nor when
        // copyValues returns no fields.
        val size = metaFields?.size() ?: 0
        if (metaFields != null && size > 0) {
            val copyFields = device.metaFields.copyValues(metaFields)
            if (copyFields.size != 0) {
                val action = ProfileDeviceMetaFieldsAction(
                    device.id,
                    copyFields
                )
                service?.send(action)
            }
        }
    }
}
