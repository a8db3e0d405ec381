/*
 * Keeps the state behind an organization screen, stored in a SavedStateHandle: a baseline
 * organization, an editable working copy, the user's role, and permission flags taken from the
 * role and sign-up settings. At start it reads these from AccountRepository, then keeps them
 * current from LOGIN, GET_ORG/TRACK_ORG and GET_ORG_HIERARCHY responses that arrive through the
 * ServerActionDispatcher. Observers rebuild an OrganizationDTO view state whenever the working
 * copy or the switch flag changes. updateTabs filters the ItemsProvider's screens by the flags.
 * Edits change the working copy, and saveOrganization sends it only when it differs from the
 * baseline.
 */
package cc.zenbefen.organization.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.organization.state.OrganizationContractorScreen
import app.organization.state.OrganizationDTO
import app.organization.state.OrganizationMembersScreen
import app.organization.state.OrganizationProfileScreen
import app.organization.state.OrganizationScreen
import app.repository.AccountRepository
import contractor.ItemsProvider
import com.zenbefen.android.model.core.organization.OrgAddress
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.core.organization.PartnerOrganization
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.EditOwnOrganizationAction
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationAction
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationHierarchyAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationHierarchyResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import metafields.AppMetaField
import metafields.MetaFieldGroup

class OrganizationViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val tabsFactory: ItemsProvider,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Baseline that saveOrganization compares against; _organization is the working copy that
     * updateName and applyMetaField change, and each is set from its own clone() call.
     */
    private val organizationOriginal = stateHandle.getLiveData<Organization>("organizationOriginal")
    private val _organization = stateHandle.getLiveData<Organization>("organization")
    private val role = stateHandle.getLiveData<Role>("role")

    /**
     * Not kept in the SavedStateHandle; the observers registered in init rebuild it from the saved
     * fields.
     */
    private val _viewState = MutableLiveData<OrganizationDTO>()

    private val _mainOrgId = stateHandle.getLiveData<Int>("mainOrgId")
    val mainOrgId: LiveData<Int>
        get() = _mainOrgId

    /**
     * User has this flag if server response is: 'partnerSignUp:true'
     */
    private val settings = stateHandle.getLiveData("settings", false)
    /**
     * These flags start false and become true only when a role or sign-up settings grant them.
     */
    private val usersSupported = stateHandle.getLiveData("usersSupported", false)
    private val contractorSupported = stateHandle.getLiveData("contractorSupported", false)
    private val _organizationEditSupported = stateHandle.getLiveData("organizationEditSupported", false)
    private val organizationSwitchSupported = stateHandle.getLiveData("organizationSwitchSupported", false)
    private val _userInviteSupported = stateHandle.getLiveData("userInviteSupported", false)

    val organization: LiveData<Organization>
        get() = _organization

    val viewState: LiveData<OrganizationDTO>
        get() = _viewState

    val organizationEditSupported: MutableLiveData<Boolean>
        get() = _organizationEditSupported

    /**
     * Holds only the profile tab until updateTabs runs.
     */
    private val _tabs = MutableLiveData(arrayOf<OrganizationScreen>(OrganizationProfileScreen))
    private val _selectedTab = stateHandle.getLiveData<OrganizationScreen>("selectedTab", OrganizationProfileScreen)

    val selectedTab: MutableLiveData<OrganizationScreen>
        get() = _selectedTab

    val tabs: LiveData<Array<OrganizationScreen>>
        get() = _tabs

    val userInviteSupported: MutableLiveData<Boolean>
        get() = _userInviteSupported

    init {
        accountRepository.organization?.also { organization ->
            organizationOriginal.value = organization.clone()
            _organization.value = organization.clone()
        }

        accountRepository.appSettings?.also {
            settings.value = it.partnerSignUp ?: false
            // Contractor support needs partnerSignUp to be exactly true and a PERSONAL
            // organization; with partnerSignUp null, both settings and contractorSupported end up
            // false.
            contractorSupported.value = if (it.partnerSignUp == true) {
                accountRepository.organization?.type == OrganizationType.PERSONAL
            } else {
                false
            }
        }
        accountRepository.role?.also {
            role.value = it.clone()
            usersSupported.value = it.hasPermission(Permission.ORG_VIEW_USERS)
            _organizationEditSupported.value = it.hasPermission(Permission.OWN_ORG_EDIT)
            _userInviteSupported.value = it.hasPermission(Permission.ORG_INVITE_USERS)
        }

        accountRepository.account?.also {
            _mainOrgId.value = it.orgId
        }

        // Registered after the initial values are set, so an organization already present yields a
        // view state at once. updateName also triggers it by setting the same instance again.
        _organization.observeForever { organization ->
            val isMainOrg = organization.id == _mainOrgId.value
            val isEditSupported = _organizationEditSupported.value ?: false
            val isSwitchSupported = organizationSwitchSupported.value ?: false
            _viewState.value = OrganizationDTO(organization, isMainOrg, isEditSupported, isSwitchSupported)
        }
        // Rebuilds the same DTO when a hierarchy response changes the switch flag; before any
        // organization is known there is nothing to build.
        organizationSwitchSupported.observeForever {
            if (_organization.value != null) {
                val organization = _organization.value!!
                val isMainOrg = organization.id == _mainOrgId.value
                val isEditSupported = _organizationEditSupported.value ?: false
                val isSwitchSupported = organizationSwitchSupported.value ?: false
                _viewState.value = OrganizationDTO(organization, isMainOrg, isEditSupported, isSwitchSupported)
            }
        }

        service?.apply {
            // A login refreshes every derived flag and the role before updateTabs, so the tab
            // filter sees the new permissions.
            register(this@OrganizationViewModel, shortArrayOf(Action.LOGIN)) {
                if (it is LoginResponse) {
                    it.loginDTO?.run {
                        _mainOrgId.value = account.orgId
                        this@OrganizationViewModel.settings.value = signUpSettings?.partnerSignUp ?: false
                        contractorSupported.value = signUpSettings?.run {
                            if (partnerSignUp == true) {
                                organization.type == OrganizationType.PERSONAL
                            } else {
                                false
                            }
                        } ?: false

                        // The flags are read from the cloned role inside apply and set before that
                        // clone is stored in role.
                        this@OrganizationViewModel.role.value = this.role.clone().apply {
                            usersSupported.value = hasPermission(Permission.ORG_VIEW_USERS)
                            _organizationEditSupported.value = hasPermission(Permission.OWN_ORG_EDIT)
                            _userInviteSupported.value = hasPermission(Permission.ORG_INVITE_USERS)
                        }

                        organizationOriginal.value = organization.clone()
                        // The working copy is replaced only when empty or holding another
                        // organization, so a re-login to the same organization keeps unsaved
                        // edits while the baseline for saveOrganization is refreshed.
                        if (_organization.value?.id != organization.id) {
                            _organization.value = organization.clone()
                        }

                        updateTabs()
                    }
                }
            }
            // Unlike login, these responses overwrite both copies, so any unsaved edits to the
            // working copy are lost.
            register(this@OrganizationViewModel, shortArrayOf(Action.GET_ORG, Action.TRACK_ORG)) {
                if (it is OrganizationResponse) {
                    it.objectBody?.also { organization ->
                        organizationOriginal.value = organization.clone()
                        _organization.value = organization.clone()

                        updateTabs()
                    }
                }
            }
            register(this@OrganizationViewModel, shortArrayOf(Action.GET_ORG_HIERARCHY)) {
                if (it is OrganizationHierarchyResponse) {
                    val children = it.objectBody?.children
                    // Switching is offered only when the hierarchy has at least one child; a null
                    // body or null children counts as none.
                    organizationSwitchSupported.value = if (children.isNullOrEmpty()) false else true
                }
            }
        }

        // With no organization yet, the tabs stay profile-only until a LOGIN or GET_ORG response
        // calls updateTabs.
        if (_organization.value != null) updateTabs()
        // The hierarchy is requested only with ORG_SWITCH, which is also the only way
        // organizationSwitchSupported can become true.
        role.value?.run {
            if (hasPermission(Permission.ORG_SWITCH)) {
                service?.send(GetOrganizationHierarchyAction())
            }
        }
    }

    private fun updateTabs() {
        // Keeps the provider's order and drops screens of any other type. For example, with
        // Members selected and ORG_VIEW_USERS lost at a re-login, Members leaves the list and the
        // selection falls back to the profile tab.
        var supportedTabs = emptyArray<OrganizationScreen>()
        tabsFactory.getItems().forEach {
            when (it) {
                is OrganizationProfileScreen -> supportedTabs += it
                is OrganizationMembersScreen -> {
                    if (usersSupported.value == true) {
                        supportedTabs += it
                    }
                }
                is OrganizationContractorScreen -> {
                    if (contractorSupported.value == true) {
                        supportedTabs += it
                    }
                }
            }
        }
        val selectedFound = supportedTabs.find { tab -> tab == _selectedTab.value }
        if (selectedFound == null) _selectedTab.value = OrganizationProfileScreen
        _tabs.value = supportedTabs
    }

    /**
     * The replies come back through the handlers registered in init, which overwrite the working
     * copy and the switch flag.
     */
    fun refresh() {
        service?.send(GetOrganizationAction())
        role.value?.run {
            if (hasPermission(Permission.ORG_SWITCH)) {
                service?.send(GetOrganizationHierarchyAction())
            }
        }
    }

    /**
     * The name is changed on the existing instance; setting it again is what notifies observers
     * and writes the value to the saved state.
     */
    fun updateName(newName: String) {
        _organization.value?.run {
            name = newName
            _organization.value = this
        }
    }

    /**
     * Changes the working copy in place without setting the LiveData again, so this call alone
     * does not rebuild viewState. Id 1 sets description, 121 sets the address, 123 sets tz and 7
     * sets the phone number.
     */
    fun applyMetaField(metaField: AppMetaField) {
        _organization.value?.also {
            when (metaField.id) {
                1 -> it.description = "${metaField.value}"
                121 -> {
                    // An address object is created first, so the group setters have something to
                    // write into.
                    it.address = it.address ?: OrgAddress()
                    it.address.apply {
                        (metaField as? MetaFieldGroup)?.also {
                            setCity(it.third)
                            setState(it.fourth)
                            setCountry(it.second)
                            setFullAddress(it.first)
                            setZip(it.fifth)
                        }
                    }
                }
                123 -> it.tz = "${metaField.value}"
                7 -> it.phoneNumber = "${metaField.value}"
                // Stored under the meta field's name, and only for PartnerOrganization; for other
                // organization types these ids are ignored.
                8, 9, 10 -> {
                    if (it is PartnerOrganization) {
                        it.customFields[metaField.name] = "${metaField.value}"
                    }
                }
            }
        }
    }

    fun saveOrganization() {
        _organization.value?.also {
            // Relies on Organization equality; an unchanged copy sends nothing. The baseline is
            // not updated here but only when a later GET_ORG, TRACK_ORG or LOGIN response arrives.
            if (it == organizationOriginal.value) return

            val action = EditOwnOrganizationAction(it)
            service?.send(action)
        }
    }

    /**
     * Dropping the dispatcher after unregistering turns later calls such as refresh or
     * saveOrganization into no-ops through their safe calls.
     */
    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    companion object

}
