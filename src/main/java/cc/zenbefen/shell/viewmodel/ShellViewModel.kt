/*
 * Holds the shell screen's session state in LiveData, most of it backed by the SavedStateHandle so
 * it survives process recreation. That state covers the account, organization, role, profile
 * settings, tile counts, the visible tab array and a screen state. The init block seeds these
 * values from the account repository and the tile cache and picks a starting state. It then
 * registers callbacks on the dispatcher for login, profile-settings, organization and tiles
 * actions. Callbacks that change tiles or settings rerun filterTiles, publish the tab array only
 * when its contents differ, and call ensureTabSelected so the selected tab stays among the shown
 * ones. onCleared unregisters the callbacks and drops the dispatcher.
 */
package cc.zenbefen.shell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.additional.ZenbefenUI
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.ProfileSettings
import com.zenbefen.android.model.core.enums.ProvisionType
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.ProfileSettingsResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import app.repository.AccountRepository
import app.repository.DeviceStateCache
import app.util.roleHasPermission
import cc.zenbefen.shell.ShellTabsFactory
import app.model.AutomationListTab
import app.model.BaseTab
import app.model.ClientListTab
import app.model.GroupListTab
import app.model.NotificationListTab
import app.model.OrderListTab
import app.model.TileListTab
import app.model.TourListTab
import app.model.WebUrlTab

/**
 * With a null service no callbacks are registered, so every value stays as seeded from the
 * repositories and the saved state.
 */
class ShellViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    dashboardRepository: DeviceStateCache,
    private var developerMode: DeveloperMode,
    val zenbefenUI: ZenbefenUI,
    val shellTabsFactory: ShellTabsFactory,
    private var service: ServerActionDispatcher?,
) : ViewModel() {
    val accountLiveData: MutableLiveData<Account> = stateHandle.getLiveData(EXTRA_ACCOUNT)
    val organizationLiveData: MutableLiveData<Organization> =
        stateHandle.getLiveData(EXTRA_ORGANIZATION)
    val roleLiveData: MutableLiveData<Role> = stateHandle.getLiveData(EXTRA_ROLE)
    private val mutableProfileSettings: MutableLiveData<ProfileSettings> =
        stateHandle.getLiveData(EXTRA_PROFILE_SETTINGS)
    /**
     * Read-only view for observers; only this class writes, through mutableProfileSettings.
     */
    val profileSettingsLiveData: LiveData<ProfileSettings>
        get() = mutableProfileSettings
    /**
     * The handle supplies true only when no value was saved under EXTRA_CONTROL.
     */
    val controlLiveData: MutableLiveData<Boolean> = stateHandle.getLiveData(EXTRA_CONTROL, true)

    /**
     * These three values are always reset together: in init from cached tiles, in applyWelteRa,
     * and to false/0/0 when a tiles response has no body.
     */
    private val hasGroupTemplates: MutableLiveData<Boolean> =
        stateHandle.getLiveData(EXTRA_HAS_GROUP_TEMPLATES, false)
    private val tilesCount: MutableLiveData<Int> = stateHandle.getLiveData(EXTRA_TILES_COUNT, 0)
    private val groupsCount: MutableLiveData<Int> = stateHandle.getLiveData(EXTRA_GROUPS_COUNT, 0)
    val timelineLiveData: MutableLiveData<Boolean> =
        stateHandle.getLiveData(EXTRA_HAS_TIMELINE, false)
    val signUpAvailable: MutableLiveData<Boolean> =
        stateHandle.getLiveData(EXTRA_CPE_AVAILABLE, false)
    /**
     * filterTiles hides ClientListTab and GroupListTab while this holds a non-null id. It is read
     * only at filter time, so a change here shows up in the tabs at the next settings or tiles
     * update.
     */
    val organizationId: MutableLiveData<Int?> = stateHandle.getLiveData(EXTRA_ORGANIZATION_ID)

    /**
     * The client shell's navigation: 1 while it opens the client's organization, 2 when that
     * organization came back empty.
     */
    var navigationMode: Int = 1

    /**
     * The default only matters until init, which always overwrites the value.
     */
    private val state: MutableLiveData<Int> = stateHandle.getLiveData(EXTRA_STATE, STATE_PROGRESS)
    val stateLiveData: LiveData<Int>
        get() = state
    val errorMessage: MutableLiveData<String?> = stateHandle.getLiveData(EXTRA_ERROR)
    val errorOnLogin: MutableLiveData<Boolean?> = stateHandle.getLiveData(EXTRA_ERROR_ON_LOGIN)

    /**
     * Not kept in the saved state, so the tab array is rebuilt from the repositories each time the
     * view model is created. organizationId is declared above, so it is already initialized when
     * filterTiles reads it here; moving this property above it would break that.
     */
    private val tileItems: MutableLiveData<Array<BaseTab?>?> = MutableLiveData(
        filterTiles(
            accountRepository.account,
            accountRepository.organization,
            accountRepository.role,
            accountRepository.profileSettings,
            dashboardRepository.tiles
        )
    )
    val tileItemsLiveData: LiveData<Array<BaseTab?>?>
        get() = tileItems

    /**
     * Kept in the saved state, so the selected tab survives recreation; ensureTabSelected replaces
     * it if the new tab array no longer holds it.
     */
    val tab: MutableLiveData<BaseTab?> = stateHandle.getLiveData(EXTRA_TAB_ITEM)

    val provisionType: MutableLiveData<ProvisionType> =
        stateHandle.getLiveData(EXTRA_PROVISION_TYPE, ProvisionType.BOTH)

    /**
     * Local tile data used by the profile-settings callback, which has no tiles of its own to
     * filter with.
     */
    private val welteRa = WelteRa()

    init {
        // A repository with no provision type falls back to BOTH, matching the handle default.
        provisionType.value = accountRepository.provisionType ?: ProvisionType.BOTH
        signUpAvailable.value = developerMode.isAvailable(accountRepository)

        accountRepository.account?.let {
            accountLiveData.value = it.clone()
        }

        accountRepository.role?.let { role ->
            roleLiveData.value = role.clone()
            // The timeline flag is set only when a role is cached; otherwise it keeps its saved
            // value or false.
            timelineLiveData.value = role.hasPermission(Permission.VIEW_TIMELINE)
        }
        accountRepository.profileSettings?.let {
            mutableProfileSettings.value = it.clone()
        }
        accountRepository.organization?.let {
            organizationLiveData.value = it.clone()
        }

        dashboardRepository.tiles?.let {
            hasGroupTemplates.value = it.groupTemplates.isNotEmpty()
            tilesCount.value = it.tiles.size
            groupsCount.value = it.groups.size
            welteRa.copy(it)
            welteRa.copyValue(it)
        }
        // Not logged in gives STATE_EMPTY (3). Logged in with cached tiles gives STATE_CONTENT
        // (0). Logged in without tiles gives STATE_PROGRESS (1) until a tiles response arrives.
        // Any saved state is replaced here.
        state.value = if (AppPreferences.getInstance().user.isNotLogged()) {
            STATE_EMPTY
        } else {
            if (dashboardRepository.tiles != null) {
                STATE_CONTENT
            } else {
                STATE_PROGRESS
            }
        }

        // Runs after tileItems is built, so a restored tab missing from the new array falls back
        // to the first shown tab.
        ensureTabSelected()

        // login responses
        service?.register(this, shortArrayOf(Action.LOGIN)) { response: ServerResponse ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                // A failed login always records the message and the error flag. The state moves to
                // STATE_ERROR only while preferences still report a logged-in user, so a
                // logged-out user stays on STATE_EMPTY.
                if (loginDTO == null) {
                    errorMessage.value = response.errorMessage
                    errorOnLogin.value = true

                    if (AppPreferences.getInstance().user.isLogged()) {
                        updateState(STATE_ERROR)
                    }
                } else {
                    // These values must be set before applyWelteRa below, because it filters tabs
                    // using the account, organization, role and settings read from this LiveData.
                    accountLiveData.value = loginDTO.account.clone()
                    organizationLiveData.value = loginDTO.organization.clone()
                    roleLiveData.value = loginDTO.role.clone()
                    mutableProfileSettings.value = loginDTO.profileSettings.clone()
                    provisionType.value = loginDTO.provisionType
                    timelineLiveData.value = loginDTO.role.hasPermission(Permission.VIEW_TIMELINE)
                    signUpAvailable.value = developerMode.isAvailable(
                        loginDTO.account,
                        loginDTO.organization,
                        loginDTO.signUpSettings
                    )

                    // Without tile data in the login response, the tab array is not refiltered
                    // here.
                    loginDTO.welteRa?.let {
                        applyWelteRa(it)
                    }
                }
            }
        }

        // With the forced one-tile UI on, profile-settings responses are ignored and the tabs
        // change only through login or tiles responses.
        if (!zenbefenUI.forcedOneTileUiOn) {
            // profile settings responses
            service?.register(this, shortArrayOf(Action.EDIT_PROFILE_SETTINGS)) { response: ServerResponse ->
                if (response.isSuccess) {
                    if (response is ProfileSettingsResponse) {
                        val profileSettings = response.profileSettings
                        if (profileSettings != null) {
                            mutableProfileSettings.value = ProfileSettings(profileSettings)
                            // Filtering uses the local welteRa copy, seeded from cached tiles and
                            // refreshed by login or device tiles responses; with no tiles yet, a
                            // settings response yields only the tabs that need no tiles.
                            val shownTabs = filterTiles(
                                accountLiveData.value,
                                organizationLiveData.value,
                                roleLiveData.value,
                                profileSettings,
                                welteRa
                            )
                            // contentEquals compares element by element and treats a null array as
                            // different, so observers are notified only when the visible tabs
                            // actually change.
                            if (!(tileItemsLiveData.value contentEquals shownTabs)) {
                                tileItems.value = shownTabs
                            }
                            ensureTabSelected()
                            // setState always assigns, so observers are notified even if the state
                            // was already STATE_CONTENT.
                            setState(STATE_CONTENT)
                        }
                    }
                }
            }
        }

        // organization responses
        service?.register(
            this,
            shortArrayOf(Action.TRACK_ORG, Action.EDIT_OWN_ORG)
        ) { response: ServerResponse ->
            if (response is OrganizationResponse) {
                // A response without a body leaves the current organization unchanged.
                response.objectBody?.let { organization ->
                    organizationLiveData.value = Organization.clone(organization)
                }
            }
        }

        // device tiles responses
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response: ServerResponse ->
            if (response is WelteRaResponse) {
                val objectBody = response.objectBody
                // A missing tiles body clears all tile-derived values and forces TileListTab as
                // the selection, without calling ensureTabSelected. It then shows the error state
                // with the response's message.
                if (objectBody == null) {
                    hasGroupTemplates.value = false
                    tilesCount.value = 0
                    groupsCount.value = 0
                    tab.value = TileListTab()
                    tileItems.value = arrayOf()
                    errorMessage.value = response.errorMessage
                    errorOnLogin.value = true
                    updateState(STATE_ERROR)
                } else {
                    applyWelteRa(objectBody)
                }
            }
        }
    }

    /**
     * Uses LiveData setValue throughout, so it must run on the main thread, as must the dispatcher
     * callbacks that call it.
     */
    private fun applyWelteRa(tiles: WelteRa) {
        // Null lists are treated as empty: no templates gives false, and missing tiles or groups
        // count as 0.
        hasGroupTemplates.value = !(tiles.groupTemplates == null || tiles.groupTemplates.isEmpty())
        tilesCount.value = if (tiles.tiles != null) tiles.tiles.size else 0
        groupsCount.value = if (tiles.groups != null) tiles.groups.size else 0

        welteRa.copy(tiles)
        welteRa.copyValue(tiles)
        // Filters with the incoming tiles directly; the welteRa copy above serves later
        // profile-settings responses.
        val shownTabs = filterTiles(
            accountLiveData.value,
            organizationLiveData.value,
            roleLiveData.value,
            profileSettingsLiveData.value,
            tiles
        )
        if (!(tileItemsLiveData.value contentEquals shownTabs)) {
            tileItems.value = shownTabs
        }
        ensureTabSelected()
        updateState(STATE_CONTENT)
    }

    /**
     * Walks the factory's tabs in order and appends each one whose rule passes, so the result
     * keeps the factory order. A null argument makes the rules that depend on it fail, except
     * TileListTab and WebUrlTab, which are always added.
     */
    private fun filterTiles(
        account: Account?,
        organization: Organization?,
        role: Role?,
        settings: ProfileSettings?,
        tiles: WelteRa?
    ): Array<BaseTab?> {
        var shownTabs: Array<BaseTab?> = arrayOf()
        val tabs = shellTabsFactory.createTabs()

        val partnerSupported =
            organization != null && organization.type != null && organization.type.isPartnerSupported()
        val clientListAllowed = account?.canViewClientList() == true && partnerSupported
        // Missing tiles count as 0, which hides the group, automation, tour and order tabs and the
        // notification tab.
        val size = tiles?.tiles?.size ?: 0

        val hasTiles = size > 0
        val hasAutomation = role.roleHasPermission(Permission.AUTOMATION_VIEW)
                && organization?.isAutomationEnabled() == true
        // Checks the factory's full list, not the tabs shown so far.
        val hasAutomationTab = tabs.any { it is AutomationListTab }

        for (tab in tabs) {
            when (tab) {
                is ClientListTab -> if (clientListAllowed && organizationId.getValue() == null) {
                    shownTabs = shownTabs + tab
                }
                is TileListTab -> shownTabs = shownTabs + tab
                is GroupListTab -> if (hasTiles && !tiles?.groupTemplates.isNullOrEmpty() && organizationId.getValue() == null) {
                    shownTabs = shownTabs + tab
                }
                is AutomationListTab -> if (hasTiles && hasAutomation) {
                    shownTabs = shownTabs + tab
                }
                is NotificationListTab -> if (role.roleHasPermission(Permission.VIEW_TIMELINE)) {
                    if (size > 1) {
                        shownTabs = shownTabs + tab
                    } else if (size == 1) {
                        if (zenbefenUI.forcedOneTileUiOn) {
                            if (organization != null && organization.hasProductWithContentEvent()) {
                                shownTabs = shownTabs + tab
                            }
                        } else if (settings?.isSingleDeviceModeOn() == true) {
                            if (hasAutomation && hasAutomationTab) {
                                shownTabs = shownTabs + tab
                            }
                        } else {
                            shownTabs = shownTabs + tab
                        }
                    }
                }
                is WebUrlTab -> shownTabs = shownTabs + tab
                is TourListTab -> {
                    if (hasTiles && role.roleHasPermission(Permission.MANAGE_TOURS)) {
                        shownTabs = shownTabs + tab
                    }
                }
                is OrderListTab -> if (hasTiles && role.roleHasPermission(Permission.VIEW_ORDERS)) {
                    shownTabs = shownTabs + tab
                }
            }
        }

        // Example: 7 passing tabs keep only the first 5 in factory order, so tabs late in the
        // factory list are dropped first.
        if (shownTabs.size > 5) {
            // keep at most 5 tabs
            shownTabs = shownTabs.indices
                .filterIndexed { index, _ -> index < 5 }
                .map { shownTabs[it] }
                .toTypedArray()
        }
        return shownTabs
    }

    /**
     * A null or empty tab array leaves the selection untouched; membership is checked with equals.
     */
    private fun ensureTabSelected() {
        val selected = tab.getValue()
        val shownTabs = tileItems.getValue()

        if (shownTabs != null) {
            if (shownTabs.isNotEmpty()) {
                // if tab in filtered list, ok
                if (selected != null && shownTabs.any { it == selected }) {
                    return
                }
                // if tab not in list, replace it with the 1st one
                tab.value = shownTabs.first()
            }
        }
    }

    /**
     * True only when single-device mode is on and exactly one tab is shown.
     */
    fun isSingleDeviceMode(): Boolean {
        val settings = mutableProfileSettings.value
        return settings?.isSingleDeviceModeOn() == true && tileItems.value?.size == 1
    }

    /**
     * Skips the assignment when the state is unchanged, so observers are not notified again,
     * unlike setState.
     */
    fun updateState(newState: Int) {
        if (this.state.getValue() != newState) {
            state.value = newState
        }
    }

    /**
     * After this, no callback can reach the view model, and the dispatcher reference is dropped.
     */
    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    fun setState(state: Int) {
        this.state.value = state
    }

    /**
     * These strings are the saved-state keys; renaming one makes values saved under the old key
     * unreadable after a restore.
     */
    companion object {
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_PROVISION_TYPE = "provType"
        const val EXTRA_PROFILE_SETTINGS = "profileSettings"
        const val EXTRA_ORGANIZATION = "organization"
        const val EXTRA_ROLE = "role"
        const val EXTRA_CONTROL = "control"
        const val EXTRA_CPE_AVAILABLE = "constructor"
        const val EXTRA_HAS_GROUP_TEMPLATES = "groups"
        const val EXTRA_HAS_TIMELINE = "timeline"
        const val EXTRA_STATE = "state"
        const val EXTRA_TAB_ITEM = "tab"
        const val EXTRA_ERROR = "errorMessage"
        const val EXTRA_ERROR_ON_LOGIN = "errorOnLogin"
        const val EXTRA_TILES_COUNT = "tilesCount"
        const val EXTRA_GROUPS_COUNT = "groupsCount"
        const val EXTRA_ORGANIZATION_ID = "organizationId"

        /**
         * The screen-state codes held in state; their numeric order carries no meaning, so compare
         * against these constants only.
         */
        const val STATE_EMPTY = 3
        const val STATE_PROGRESS = 1
        const val STATE_CONTENT = 0
        const val STATE_ERROR = 2
    }
}
