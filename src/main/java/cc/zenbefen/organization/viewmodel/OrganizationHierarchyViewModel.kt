/*
 * Tracks the current, main and selected organization ids, the role and the organization hierarchy,
 * keeping most of them in the SavedStateHandle. At construction it seeds ids and role from
 * AccountRepository and registers three response handlers on the dispatcher. It then requests the
 * hierarchy unless a restored state already holds one. A login resets ids and role and reloads;
 * organization responses move the current id inside an existing hierarchy; hierarchy responses
 * produce the available or error state. onCleared unregisters and drops the dispatcher, so later
 * sends do nothing.
 */
package cc.zenbefen.organization.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationHierarchyAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationHierarchyResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.repository.AccountRepository
import app.organization.state.AvailableOrganizationHierarchyState
import app.organization.state.EmptyOrganizationHierarchyState
import app.organization.state.ErrorOrganizationHierarchyState
import app.organization.state.OrganizationHierarchyState
import app.util.roleHasPermission

class OrganizationHierarchyViewModel(
        stateHandle: SavedStateHandle,
        accountRepository: AccountRepository,
        private var service: ServerActionDispatcher?
) : ViewModel() {

    private val orgId = stateHandle.getLiveData<Int?>("orgId")
    private val role = stateHandle.getLiveData<Role?>("role")
    private val mainOrgId = stateHandle.getLiveData<Int?>("mainOrgId")

    private val state = stateHandle.getLiveData<OrganizationHierarchyState>("state", EmptyOrganizationHierarchyState)
    private val selectedOrgId = stateHandle.getLiveData<Int?>("selectedOrgId")
    /**
     * Not saved. It is recomputed only when selectedOrgId emits.
     */
    private val isChanging = MutableLiveData<Boolean>()

    init {
        accountRepository.organization?.let { orgId.value = it.id }
        accountRepository.role?.let { role.value = it.clone() }
        accountRepository.account?.let { mainOrgId.value = it.orgId }

        // Compared only when the selection changes, not when orgId changes. For example, selection
        // 7 with current id 5 gives true.
        selectedOrgId.observeForever { isChanging.value = it != orgId.value }

        service?.register(this, shortArrayOf(Action.LOGIN)) {
            if (it is LoginResponse) {
                it.loginDTO?.let { loginDTO ->
                    mainOrgId.value = loginDTO.account.orgId
                    orgId.value = loginDTO.organization.id
                    role.value = loginDTO.role.clone()

                    // The role is replaced before this call, so the permission check uses the role
                    // from the login.
                    loadHierarchyIfPermitted()
                }
            }
        }

        service?.register(this, shortArrayOf(Action.GET_ORG, Action.TRACK_ORG)) {
            if (it is OrganizationResponse) {
                it.objectBody?.let { objectBody ->
                    orgId.value = objectBody.id
                    (state.value as? AvailableOrganizationHierarchyState)?.let {
                        state.value = AvailableOrganizationHierarchyState(it.hierarchy, objectBody.id)
                    }
                }
            }
        }

        service?.register(this, shortArrayOf(Action.GET_ORG_HIERARCHY)) {
            if (it is OrganizationHierarchyResponse) {
                val hierarchy = it.objectBody
                state.value = when {
                    // A null body becomes an error state carrying the response's message.
                    hierarchy == null -> ErrorOrganizationHierarchyState(it.errorMessage)
                    else -> AvailableOrganizationHierarchyState(hierarchy,
                            selectedOrgId.value ?: orgId.value ?: 0)
                }
            }
        }

        // A restored available state skips the request.
        if (getState().value !is AvailableOrganizationHierarchyState) {
            loadHierarchyIfPermitted()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Once service is null, every later send call is a no-op.
        service?.unregister(this)
        service = null
    }

    fun getMainOrgId(): LiveData<Int?> = mainOrgId

    fun getSelectedOrgId(): MutableLiveData<Int?> = selectedOrgId

    fun getState(): LiveData<OrganizationHierarchyState> = state

    fun isChanging(): LiveData<Boolean> = isChanging

    /**
     * Without ORG_SWITCH nothing changes. With it, the state is reset to
     * EmptyOrganizationHierarchyState while the request is pending.
     */
    fun loadHierarchyIfPermitted() {
        if (roleHasPermission(role.value, Permission.ORG_SWITCH)) {
            state.value = EmptyOrganizationHierarchyState
            service?.send(GetOrganizationHierarchyAction())
        }
    }

    /**
     * Sends with no permission check and no state reset, so the current hierarchy stays visible
     * until the response arrives.
     */
    fun refreshHierarchy() {
        service?.send(GetOrganizationHierarchyAction())
    }

    companion object

}
