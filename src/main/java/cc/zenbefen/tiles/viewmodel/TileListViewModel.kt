/*
 * Holds the tile list screen's state as LiveData, seeded in the constructor from cached tiles and
 * account data and then kept current by callbacks registered on the server dispatcher. Incoming
 * arrays land in templates, tiles and groups. filteredTiles narrows tiles to the selected group,
 * and tileCountLabel turns the tile count into a label. Chained observers then derive
 * multipleTiles, groupModeOn and selectionActive. Sort type and the grouping flag are read from
 * and written to UiPreferences per organization id, and onCleared unregisters the callbacks and
 * drops the dispatcher.
 */
package cc.zenbefen.tiles.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.ZenbefenUI
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.ProfileSettingsResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshTileResponse
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse
import app.repository.AccountRepository
import app.repository.DeviceStateCache
import app.util.roleHasPermission

/**
 * The service is a nullable var so that onCleared can drop it. Every call on it is null-safe, so
 * with a null dispatcher no callbacks are registered and requestTiles sends nothing.
 */
class TileListViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    dashboardRepository: DeviceStateCache,
    private val developerMode: DeveloperMode,
    private val zenbefenUI: ZenbefenUI,
    private var service: ServerActionDispatcher?,
) : ViewModel() {
    /**
     * Kept in the SavedStateHandle under the key "constructor", but init overwrites it from
     * accountRepository on every construction.
     */
    private val availabilityData = stateHandle.getLiveData<Boolean>("constructor")

    val availabilityLive: LiveData<Boolean>
        get() = availabilityData

    /**
     * Saved under the key "creation". It also feeds selectionActive, so having provision
     * permission alone makes selection active.
     */
    private val provisionData = stateHandle.getLiveData<Boolean>("creation")

    val provisionLive: LiveData<Boolean>
        get() = provisionData

    /**
     * The initial expression applies only when the handle has no saved entry, but init assigns the
     * same expression again anyway. In every later update forcedOneTileUiOn wins over the profile
     * setting.
     */
    private val singleDeviceModeOn =
        stateHandle.getLiveData("singleDeviceModeOn", zenbefenUI.forcedOneTileUiOn || accountRepository.profileSettings?.isSingleDeviceModeOn == true)


    /**
     * Key for the per-organization sort preferences; writes fall back to -1 while it is unset.
     */
    private val orgId = stateHandle.getLiveData<Int>("orgId")

    /**
     * Seeded from copies of the tiles cached in dashboardRepository, so the screen has data before
     * any server response.
     */
    val templates =
        MutableLiveData<Array<TileTemplate>?>(TileTemplate.cloneArray(dashboardRepository.tiles?.templates))
    val tiles =
        MutableLiveData<Array<Tile>>(Tile.copyAsArray(dashboardRepository.tiles?.tiles))
    val groups =
        MutableLiveData<Array<Group>?>(
            Group.copyAsArray(dashboardRepository.tiles?.groupsWithDevices)
        )

    /**
     * This default lasts only until loadSortSettings runs in init.
     */
    private val sortTypeData = MutableLiveData(SortType.DEVICE_NAME_ASC)

    val sortType: LiveData<SortType>
        get() = sortTypeData

    private val sortEnabled = MutableLiveData(false)
    val sortEnabledLive: LiveData<Boolean> = sortEnabled

    /**
     * -1 means no group is selected, and filteredTiles then shows every tile. A null selection is
     * treated the same way.
     */
    val selectedGroupId = MutableLiveData<Int?>(-1)

    val groupModeOn = MutableLiveData(false)
    val multipleTiles = MutableLiveData(false)
    val selectionActive = MutableLiveData(false)

    /**
     * Tile last changed by a refresh from the server
     * (status, device name, icon or pin value).
     */
    val selectedTile = MutableLiveData<Tile?>()

    /**
     * Fed only by selectedGroupId and tiles, so a change to groups alone does not re-filter.
     */
    val filteredTiles = MediatorLiveData<Array<Tile>>()
    val tileCountLabel = MediatorLiveData<String?>()

    /**
     * Each array is copied before being stored, so later edits to the LiveData contents do not
     * touch the incoming WelteRa object.
     */
    private fun storeWelteRa(welteRa: WelteRa) {
        templates.value = TileTemplate.cloneArray(welteRa.templates)
        tiles.value = Tile.copyAsArray(welteRa.tiles)
        groups.value = Group.copyAsArray(welteRa.groups)
    }

    /**
     * Called from init and from the login and organization handlers, so the sort settings follow
     * whichever organization is current.
     */
    private fun loadSortSettings(orgId: Int) {
        sortTypeData.value = UiPreferences.getTilesSorting(orgId)
        sortEnabled.value = UiPreferences.isTilesGrouping(orgId)
    }

    init {
        availabilityData.value = developerMode.isAvailable(accountRepository)
        provisionData.value = roleHasPermission(accountRepository.role, Permission.PROVISION_DEVICES)
        orgId.value = accountRepository.getOrganizationId()
        loadSortSettings(accountRepository.getOrganizationId())
        singleDeviceModeOn.value = zenbefenUI.forcedOneTileUiOn || accountRepository.profileSettings?.isSingleDeviceModeOn == true

        // Re-filters when the selection changes. For example, selecting group 5 with deviceIds [1,
        // 3] over tiles for devices 1, 2 and 3 leaves the tiles for 1 and 3. If groups is empty or
        // no group has that id, the full list is kept.
        filteredTiles.addSource(selectedGroupId) { groupId ->
            // an empty list stands in for tiles that are not loaded yet
            var filteredArray = tiles.value ?: emptyArray()
            if (groupId != null) {
                if (groupId != -1) {
                    val groupsArray = groups.value
                    if (!groupsArray.isNullOrEmpty()) {
                        val group = groupsArray.firstOrNull { it.id == groupId }

                        if (group != null) {
                            filteredArray = filteredArray
                                .filter { tile -> group.deviceIds.contains(tile.deviceId) }
                                .toTypedArray()
                        }
                    }
                }
            }
            filteredTiles.value = filteredArray
        }

        // Applies the same filter when tiles change, reading the current selection. A null
        // selection counts as -1.
        filteredTiles.addSource(tiles) {
            var filteredArray = it

            val groupId: Int = selectedGroupId.value ?: -1

            if (groupId != -1) {
                val groupsArray = groups.value
                if (!groupsArray.isNullOrEmpty()) {
                    val group = groupsArray.firstOrNull { it.id == groupId }

                    if (group != null) {
                        filteredArray = filteredArray
                            .filter { tile -> group.deviceIds.contains(tile.deviceId) }
                            .toTypedArray()
                    }
                }
            }

            filteredTiles.value = filteredArray
        }

        // "tile" is produced only for exactly one tile while single-device mode is on, and "tiles"
        // for any other non-empty list. The value checks skip re-emitting an unchanged "tile" or
        // "tiles", but "empty" is set on every empty or null update.
        tileCountLabel.addSource(tiles) {
            if (!it.isNullOrEmpty()) {
                if (it.size == 1 && (singleDeviceModeOn.value == true)) {
                    if (tileCountLabel.value != "tile") {
                        tileCountLabel.value = "tile"
                    }
                } else {
                    if (tileCountLabel.value != "tiles") {
                        tileCountLabel.value = "tiles"
                    }
                }
            } else {
                tileCountLabel.value = "empty"
            }
        }

        // One observer is shared by three sources. Whichever of them fires, it recomputes
        // selectionActive from the current values of all three.
        val multiGroupModeObserver = Observer<Boolean> {
            selectionActive.value = multipleTiles.value == true || groupModeOn.value == true || provisionData.value == true
        }

        multipleTiles.observeForever(multiGroupModeObserver)
        groupModeOn.observeForever(multiGroupModeObserver)
        provisionData.observeForever(multiGroupModeObserver)

        selectionActive.value = multipleTiles.value == true || groupModeOn.value == true || provisionData.value == true

        // For example, filtering down to a group with a single tile sets multipleTiles to false.
        filteredTiles.observeForever { multipleTiles.value = it.size > 1 }

        // Group mode needs at least one group and more than one tile. storeWelteRa assigns tiles
        // before groups, so the count read here is already the new one. When group mode turns off
        // while grouping is enabled, grouping is switched off and the selection is reset so every
        // tile shows.
        groups.observeForever {
            val multipleGroupsExist = !it.isNullOrEmpty() && (tiles.value?.size ?: 0) > 1
            groupModeOn.value = multipleGroupsExist

            if (!multipleGroupsExist && (sortEnabled.value == true)) {
                sortEnabled.value = false
                selectedGroupId.value = -1
            }
        }

        // Only a LoginResponse carrying a loginDTO is handled. The organization id is set before
        // loadSortSettings, so preferences load for the logged-in organization, and tiles are
        // stored only if the response includes them.
        service?.register(this, shortArrayOf(2)) { response ->
            if (response is LoginResponse) {
                response.loginDTO?.let {
                    availabilityData.value =
                        developerMode.isAvailable(
                            it.account,
                            it.organization,
                            it.signUpSettings
                        )
                    provisionData.value = it.role.hasPermission(Permission.PROVISION_DEVICES)
                    orgId.value = it.organization.id
                    val forcedMode =
                        if (zenbefenUI.forcedOneTileUiOn) true else (it.profileSettings?.isSingleDeviceModeOn == true)
                    singleDeviceModeOn.value = forcedMode
                    loadSortSettings(it.organization.id)

                    // store device tiles if they came with the login response
                    it.welteRa?.let { welteRa -> storeWelteRa(welteRa) }
                }
            }
        }

        // Replaces templates, tiles and groups with copies from the response body when it is
        // present.
        service?.register(this, shortArrayOf(56)) { obnoRenResponse ->
            if (obnoRenResponse is WelteRaResponse) {
                obnoRenResponse.objectBody?.let { storeWelteRa(it) }
            }
        }

        // Calls copy on the stored template with the matching id, then reassigns the same array so
        // that observers are notified. If no id matches, the array is re-emitted unchanged.
        service?.register(this, shortArrayOf(68)) { incomingMessage ->
            if (incomingMessage.isSuccess && incomingMessage is TileTemplateResponse) {
                val template =
                    incomingMessage.objectBody ?: return@register

                templates.value?.let { templates ->
                    val foundTemplate =
                        templates.firstOrNull { it.id == template.id }
                    foundTemplate?.copy(template)
                    this@TileListViewModel.templates.value = templates
                }
            }
        }

        // A successful response under either code triggers requestTiles to fetch the tiles again.
        service?.register(this, shortArrayOf(67, 69)) {
            if (it.isSuccess) {
                requestTiles()
            }
        }

        // Only the first non-null field is applied, checked in the order status, device name,
        // icon, value. A response carrying both a status and a name therefore updates only the
        // status. The tile is changed in place, so tiles is not re-emitted and selectedTile
        // carries the change; unknown target ids are ignored.
        service?.register(this, shortArrayOf(-11)) { response ->
            if (response is RefreshTileResponse) {
                tiles.value
                    ?.firstOrNull { it.deviceId == response.targetId }
                    ?.let { foundTile ->
                        when {
                            response.status != null -> {
                                foundTile.setStatus(response.status)
                                selectedTile.value = foundTile
                            }
                            response.deviceName != null -> {
                                foundTile.setDeviceName(response.deviceName)
                                selectedTile.value = foundTile
                            }
                            response.deviceIcon != null -> {
                                foundTile.setIconName(response.deviceIcon)
                                selectedTile.value = foundTile
                            }
                            response.value != null -> {
                                foundTile.setValue(
                                    response.targetId,
                                    response.pinType,
                                    response.pinIndex,
                                    response.value
                                )

                                selectedTile.value = foundTile
                            }
                        }
                    }
            }
        }

        // Reassigning tiles to its own value re-runs the tileCountLabel and filteredTiles sources,
        // so the "tile"/"tiles" label reflects the new mode.
        service?.register(this, shortArrayOf(10)) { incomingMessage ->
            if (incomingMessage.isSuccess && incomingMessage is ProfileSettingsResponse) {
                incomingMessage.profileSettings?.let {
                    val forcedMode =
                        if (zenbefenUI.forcedOneTileUiOn) true else it.isSingleDeviceModeOn

                    singleDeviceModeOn.value = forcedMode
                    tiles.value = tiles.value
                }
            }
        }

        // The organization id is updated first so that the sort preferences reload for the new
        // organization.
        service?.register(this, shortArrayOf(170)) { incomingMessage ->
            if (incomingMessage is OrganizationResponse) {
                incomingMessage.objectBody?.let {
                    orgId.value = it.id
                    loadSortSettings(it.id)
                }
            }
        }
    }

    /**
     * Unregisters every callback tied to this ViewModel and drops the dispatcher, which turns
     * later requestTiles calls into no-ops.
     */
    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    /**
     * The reply is not handled here; it arrives through the callbacks registered in init.
     */
    fun requestTiles() {
        val action = GetWelteRaAction(false)
        service?.send(action)
    }

    /**
     * Ignored unless group mode is on. It clears the group selection and persists the flag under
     * orgId, or -1 if that is unset.
     */
    fun setSortEnabled(enabled: Boolean) {
        if (groupModeOn.value == true) {
            selectedGroupId.value = -1
            sortEnabled.value = enabled
            UiPreferences.setTilesGrouping(enabled, orgId.value ?: -1)
        }
    }

    /**
     * Always applies and persists the type, using -1 as the organization key while orgId is unset.
     */
    fun setSortType(sortType: SortType) {
        sortTypeData.value = sortType
        UiPreferences.setTilesSorting(sortType, orgId.value ?: -1)
    }

    /**
     * Returns the first tile with that device id, or null when no tile matches or tiles is null.
     */
    fun findTileByDeviceId(deviceId: Int): Tile? {
        return tiles.value?.firstOrNull { it.deviceId == deviceId }
    }

    companion object
}
