/*
 * Holds the device-details screen state for one device, keeping most fields in the
 * SavedStateHandle so they survive process recreation. selectDevice is the entry point: it records
 * the id, computes permissions, and then either binds a cached device and asks the server for a
 * fresh copy, or shows the initial state and requests the device. Server replies arrive through
 * listeners registered in init on the dispatcher, and most of them check the reply's id against
 * the current deviceId before writing LiveData. bindDevice copies device fields, requests tags
 * when the role allows it, rebuilds the tabs and marks the state idle. onCleared unregisters the
 * listeners and drops the caches.
 */
package cc.zenbefen.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.device.state.DeviceFeatures
import app.device.state.DeviceInfoTab
import app.device.state.DevicePermissions
import app.device.state.DeviceStateBase
import app.device.state.ErrorDeviceState
import app.device.state.TimelineTab
import app.device.state.IdleDeviceState
import app.device.state.InitialDeviceState
import app.device.state.PageDeviceTab
import app.device.state.PageTabBase
import app.repository.AccountRepository
import app.repository.DeviceCache
import app.repository.DeviceStateCache
import app.util.DevicePermissions as DevicePermissionChecks
import app.util.roleHasPermission
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.Tag
import com.zenbefen.android.model.core.device.HardwareInfo
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField
import com.zenbefen.android.model.core.enums.DocType
import com.zenbefen.android.model.core.enums.Status
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.action.GetTagListAction
import com.zenbefen.android.model.protocol.action.device.GetDeviceAction
import com.zenbefen.android.model.protocol.response.TagListResponse
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse
import com.zenbefen.android.model.protocol.response.device.EditDeviceResponse
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.Action

/**
 * The caches and the dispatcher are nullable vars so onCleared can release them. Every use goes
 * through ?., so after clearing, sends and lookups quietly do nothing.
 */
class DeviceInfoViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val deviceFeatures: DeviceFeatures,
    private val serverData: ServerData,
    private var devices: DeviceCache?,
    private var welteRa: DeviceStateCache?,
    private var serverConnection: ServerActionDispatcher?,
) : ViewModel() {

    // Role, account
    private val role: MutableLiveData<Role> = savedStateHandle.getLiveData("role")
    /**
     * Role and account are seeded from the repository in init and replaced on each login reply.
     * buildState and buildTabs read them, so they decide permissions and the timeline tab.
     */
    private val account: MutableLiveData<Account> = savedStateHandle.getLiveData("account")

    // Device information
    val deviceId: MutableLiveData<Int> = savedStateHandle.getLiveData("deviceId")
    /**
     * Written by bindDevice and by re-provision token replies. Nothing in this class reads it.
     */
    private val provisionToken: MutableLiveData<String> = savedStateHandle.getLiveData("token")
    val owner: MutableLiveData<String> = savedStateHandle.getLiveData("owner")
    val deviceName: MutableLiveData<String> = savedStateHandle.getLiveData("name")
    val manufacturer: MutableLiveData<String> = savedStateHandle.getLiveData("manufacturer")
    val hardwareInfo: MutableLiveData<HardwareInfo?> = savedStateHandle.getLiveData("hw")
    /**
     * Defaults to true until a device is bound. bindDevice and successful edit replies store the
     * negation of the device's exclude flag.
     */
    val excludeFromAutomations: MutableLiveData<Boolean> =
        savedStateHandle.getLiveData("deviceExclude", true)
    val automationsCount: MutableLiveData<Int> = savedStateHandle.getLiveData("deviceAutomations", 0)
    val status: MutableLiveData<Status> = savedStateHandle.getLiveData("status", Status.OFFLINE)
    val connectTime: MutableLiveData<Long?> = savedStateHandle.getLiveData("connectTs")
    val updateTime: MutableLiveData<Long?> = savedStateHandle.getLiveData("updateTs")
    private val _tags: MutableLiveData<ArrayList<Tag>> = savedStateHandle.getLiveData("tags")
    val tags: LiveData<ArrayList<Tag>> get() = _tags
    val logoUrl: MutableLiveData<String> = savedStateHandle.getLiveData("logoUrl")
    val permissions: MutableLiveData<DevicePermissions?> = savedStateHandle.getLiveData("permissions")
    /**
     * Moves from InitialDeviceState to IdleDeviceState in bindDevice. It becomes ErrorDeviceState
     * when a matching GET_DEVICE reply has no body, and requestDevice resets it to the initial
     * state.
     */
    private val _state: MutableLiveData<DeviceStateBase> = savedStateHandle.getLiveData("state", InitialDeviceState)
    val state: LiveData<DeviceStateBase> get() = _state

    /**
     * Starts with only DeviceInfoTab, so the view has one tab before buildTabs runs.
     */
    private val _tabs = savedStateHandle.getLiveData<ArrayList<PageTabBase>>(
        "tabs",
        arrayListOf(DeviceInfoTab),
    )
    val tabs: LiveData<ArrayList<PageTabBase>> get() = _tabs
    val selectedTab: MutableLiveData<PageTabBase> = savedStateHandle.getLiveData(
        "selectedTab",
        DeviceInfoTab,
    )

    /**
     * This is not backed by the SavedStateHandle, so it returns to true after recreation.
     */
    val enabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /** Whether this build can provision a device again (Wi-Fi reconfiguration is offered). */
    val provisioningEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // Runs only when the repository has a value. Otherwise any value restored from saved state
        // is kept.
        accountRepository.role?.let { role.value = it.clone() }
        accountRepository.account?.let { account.value = it.clone() }
        // After a login, refreshDevice re-requests the current device. The GET_DEVICE listener
        // then rebinds the device and rebuilds permissions under the new role.
        serverConnection?.register(this, shortArrayOf(Action.LOGIN)) { message ->
            if (message is LoginResponse) {
                message.loginDTO?.let { loginDTO ->
                    role.value = loginDTO.role.clone()
                    account.value = loginDTO.account.clone()
                    refreshDevice()
                }
            }
        }
        serverConnection?.register(this, shortArrayOf(Action.GET_DEVICE)) { message ->
            if (message is DeviceResponse) {
                val boundDeviceId = message.deviceId
                val value = deviceId.value
                // Replies for any other id are dropped, for example a late reply for a device
                // shown before the current one.
                if (value != null && boundDeviceId == value) {
                    val device = message.objectBody
                    if (device == null) {
                        _state.value = ErrorDeviceState(message.errorMessage)
                    } else {
                        bindDevice(device)
                        // When permissions have not been built yet, true is passed as the isOnline
                        // argument.
                        buildState(device, permissions.value?.actionsAllowed ?: true)
                    }
                }
            }
        }
        serverConnection?.register(this, shortArrayOf(Action.GET_ASSIGNED_TAGS)) { message ->
            if (message is TagListResponse && message.entityType == DocType.DEVICE) {
                val value = deviceId.value
                if (value != null && message.entityId == value) {
                    message.objectBody?.let { objectBody ->
                        _tags.value = when (objectBody.size) {
                            0 -> ArrayList(0)
                            1 -> arrayListOf(objectBody[0])
                            else -> ArrayList<Tag>(objectBody.size).apply {
                                objectBody.forEach { add(it) }
                            }
                        }
                    }
                }
            }
        }
        serverConnection?.register(
            this,
            shortArrayOf(Action.GET_ALIASES),
        ) { message ->
            if (message.isSuccess) {
                buildTabs()
            }
        }
        serverConnection?.register(
            this,
            shortArrayOf(Action.GET_TILES),
        ) { message ->
            if (message is WelteRaResponse) {
                // Tile replies rebuild the tabs, so the template pages are read again from the
                // tile cache.
                buildTabs()
            }
        }
        serverConnection?.register(
            this,
            shortArrayOf(Action.DEVICE_CONNECTED, Action.DEVICE_DISCONNECTED),
        ) { message ->
            if (message is DeviceStatusChangedResponse && message.deviceId == deviceId.value) {
                // Connect and disconnect events for the current device set the status directly,
                // without refetching the device.
                status.value = if (message.isOnline) Status.ONLINE else Status.OFFLINE
            }
        }
        serverConnection?.register(
            this,
            shortArrayOf(Action.EDIT_DEVICE),
        ) { message ->
            if (message is EditDeviceResponse && message.isSuccess) {
                message.deviceId.let { boundDeviceId ->
                    val value = deviceId.value
                    if (value != null && boundDeviceId == value) {
                        excludeFromAutomations.value = !message.isExcludeFromAutomations
                    }
                }
            }
        }
        serverConnection?.register(
            this,
            shortArrayOf(Action.GET_RE_PROVISION_TOKEN),
        ) { message ->
            if (message.isSuccess && message is ProvisionTokenResponse) {
                // A successful reply with a null token leaves the stored token unchanged.
                message.token?.let { token -> provisionToken.value = token }
            }
        }
    }

    /**
     * Used when the device is missing from the cache. The state stays InitialDeviceState until the
     * GET_DEVICE listener binds the device or reports an error.
     */
    private fun requestDevice(deviceId: Int) {
        // We might not have this device, request it from server
        _state.value = InitialDeviceState
        serverConnection?.send(GetDeviceAction(deviceId, false))
    }

    private fun buildState(device: Device?, isOnline: Boolean) {
        // When the feature flag is set, reconfiguring also needs a non-empty hotspot name meta
        // field. For example, a role with PROVISION_DEVICES on a device without a hotspot name
        // gets false. When device is null, the hotspot name is null, so the result is also false.
        permissions.value = if (deviceFeatures.reconfigureOnlyWhenHotspotAvailable) {
            val hotspotName = device?.getMetaField<HotspotNameMetaField>(MetaFieldType.HotspotName)?.value
            DevicePermissions(
                isOnline,
                roleHasPermission(role.value, Permission.PROVISION_DEVICES) &&
                    !hotspotName.isNullOrEmpty(),
                DevicePermissionChecks.canDeleteDevice(device, role.value, account.value),
                DevicePermissionChecks.canDeleteDeviceData(device, role.value, account.value),
                roleHasPermission(role.value, Permission.VIEW_TIMELINE),
            )
        } else {
            DevicePermissions(
                isOnline,
                roleHasPermission(role.value, Permission.PROVISION_DEVICES),
                DevicePermissionChecks.canDeleteDevice(device, role.value, account.value),
                DevicePermissionChecks.canDeleteDeviceData(device, role.value, account.value),
                roleHasPermission(role.value, Permission.VIEW_TIMELINE),
            )
        }
    }

    /**
     * Copies every displayed field from the device. It must run on the main thread because it
     * assigns LiveData values directly.
     */
    private fun bindDevice(device: Device) {
        provisionToken.value = device.token
        deviceName.value = device.name
        manufacturer.value = device.manufacturer
        // A new HardwareInfo is built from the device's own. A null value stays null.
        hardwareInfo.value = device.hardwareInfo?.let { ti -> HardwareInfo(ti) }
        status.value = device.status
        connectTime.value = device.connectTime
        updateTime.value = device.lastUpdateTime
        owner.value = device.owner
        logoUrl.value = serverData.getServerImageUrl(device.modelOrProductLogoUrl)
        excludeFromAutomations.value = !device.isExcludeFromAutomations
        automationsCount.value = device.automationsCount
        // Tags are only requested when the role may view them. The reply is handled by the
        // GET_ASSIGNED_TAGS listener.
        if (DevicePermissionChecks.canViewTags(role.value)) {
            serverConnection?.send(GetTagListAction(DocType.DEVICE, device.id))
        }
        buildTabs()
        _state.value = IdleDeviceState
    }

    /**
     * deviceId is set first, because buildTabs, refreshDevice and every listener filter on it.
     */
    fun selectDevice(deviceId: Int, isOnline: Boolean) {
        this.deviceId.value = deviceId
        val device = devices?.devices?.get(deviceId)
        // Permissions are built before binding, using the caller's isOnline. For a cached device
        // the screen goes idle at once, and refreshDevice then fetches a fresh copy.
        buildState(device, isOnline)
        if (device == null) {
            requestDevice(deviceId)
        } else {
            bindDevice(device)
            refreshDevice()
        }
    }

    /**
     * Rebuilds the tab list from scratch: device info first, then timeline if the role permits it,
     * then one tab per device info page of the device's tile template.
     */
    fun buildTabs() {
        val newTabs = arrayListOf<PageTabBase>().apply {
            add(DeviceInfoTab)
            if (roleHasPermission(role.value, Permission.VIEW_TIMELINE)) {
                add(TimelineTab)
            }
            // Append the device info pages of the device's tile template.
            val template = lookupTileTemplate(deviceId.value ?: 0, welteRa?.tiles)
            template?.let { tt ->
                val templateId = tt.first.templateId
                val templateName = tt.first.name
                tt.second.forEach { page ->
                    val item = if (page.analytics?.enabled == true) {
                        PageDeviceTab(
                            page.name,
                            page.id,
                            page.analytics?.title,
                            mapOf("bl_template_id" to templateId, "bl_template_name" to templateName),
                        )
                    } else {
                        PageDeviceTab(page.name, page.id)
                    }
                    add(item)
                }
            }
        }

        // If the selected tab is not in the new list, for example a timeline tab after losing
        // VIEW_TIMELINE, the selection falls back to DeviceInfoTab before the tabs are published.
        if (newTabs.find { it == selectedTab.value } == null) {
            selectedTab.value = DeviceInfoTab
        }

        _tabs.value = newTabs
    }

    /**
     * Does nothing until a deviceId is set. The reply is handled by the GET_DEVICE listener.
     */
    fun refreshDevice() {
        val deviceId: Int? = this.deviceId.value
        if (deviceId != null) {
            serverConnection?.send(GetDeviceAction(deviceId, false))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters before clearing the references, so no listener runs against this cleared
        // model.
        serverConnection?.unregister(this)
        serverConnection = null
        devices = null
        welteRa = null
    }

    companion object {

        /**
         * Returns the template together with its device info pages. It returns null when the tile
         * cache is missing, no template matches the device, or the template has no device info
         * pages.
         */
        private fun lookupTileTemplate(
            deviceId: Int,
            welteRa: WelteRa?,
        ): Pair<TileTemplate, Array<Page>>? {
            val tileTemplate: TileTemplate? = welteRa?.getTileTemplateByDeviceId(deviceId)

            if (tileTemplate != null && !tileTemplate.deviceInfoPages.isNullOrEmpty()) {
                return tileTemplate to tileTemplate.deviceInfoPages
            } else {
                return null
            }
        }
    }
}
