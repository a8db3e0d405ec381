/*
 * Holds the current organization's member list as a saved UserListState, plus a saved pending
 * delete id. Init seeds the organization id and role from AccountRepository and registers handlers
 * for login, organization change, user list and invite responses. It then asks for users if the
 * role has ORG_VIEW_USERS. Login and organization responses update the id and reload; the user
 * list response maps the body to an error, empty or available state; a successful invite refetches
 * the list. onCleared unregisters from the dispatcher and drops it.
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
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationUsersAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationUsersResponse
import com.zenbefen.android.model.protocol.response.organization.UserInfoResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.repository.AccountRepository
import app.organization.state.AvailableUserListState
import app.organization.state.EmptyUserListState
import app.organization.state.ErrorUserListState
import app.organization.state.LoadingUserListState
import app.organization.state.UserListState
import app.util.roleHasPermission

class OrganizationUserListViewModel(
        stateHandle: SavedStateHandle,
        accountRepository: AccountRepository,
        private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * With no saved value and no repository organization this stays 0, and the let blocks below
     * then request users for id 0.
     */
    private val orgId = stateHandle.getLiveData<Int?>("id", 0)
    private val role = stateHandle.getLiveData<Role?>("role")
    private val state = stateHandle.getLiveData<UserListState>("state", EmptyUserListState)

    /**
     * Exposed as mutable through getDeleteId; nothing in this class reads or writes it.
     */
    private val deleteId = stateHandle.getLiveData<Long?>("deleteId")

    init {
        accountRepository.organization?.let { orgId.value = it.id }
        accountRepository.role?.let { role.value = it.clone() }

        service?.register(this, shortArrayOf(Action.LOGIN)) {
            if (it is LoginResponse) {
                it.loginDTO?.let { loginDTO ->
                    role.value = loginDTO.role.clone()
                    // The role is set before the reload, so the permission check uses the role
                    // from the login.
                    orgId.value = loginDTO.organization.id

                    reloadUsers()
                }
            }
        }

        service?.register(this, shortArrayOf(Action.TRACK_ORG, Action.GET_ORG)) {
            if (it is OrganizationResponse) {
                it.objectBody?.let { objectBody ->
                    orgId.value = objectBody.id
                    // reloadUsers keeps the current state visible while the fetch runs.
                    reloadUsers()
                }
            }
        }

        service?.register(this, shortArrayOf(Action.GET_ORG_USERS)) {
            if (it is OrganizationUsersResponse) {
                val users = it.objectBody
                // A null body is an error. An empty list maps to EmptyUserListState.
                // Delete rights come from the repository's role, not the cloned role
                // held here.
                state.value = when {
                    users == null -> ErrorUserListState(it.errorMessage)
                    users.isEmpty() -> EmptyUserListState
                    else -> AvailableUserListState(users, roleHasPermission(
                            accountRepository.role, Permission.ORG_DELETE_USERS
                    ))
                }
            }
        }

        service?.register(this, shortArrayOf(Action.INVITE_USER)) {
            // Only a successful invite triggers a refetch. That send skips the ORG_VIEW_USERS
            // check made by the load methods.
            if (it is UserInfoResponse && it.isSuccess) {
                orgId.value?.let { id ->
                    service?.send(GetOrganizationUsersAction(id))
                }
            }
        }

        // Runs even when a saved state was restored, so the list is requested again on each
        // construction.
        loadUsersIfPermitted()
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
        service = null
    }

    fun getState(): LiveData<UserListState> = state

    fun getDeleteId(): MutableLiveData<Long?> = deleteId

    /**
     * Resets the state to EmptyUserListState, the same state an empty response maps to, and then
     * sends the request. Without permission nothing changes.
     */
    fun loadUsersIfPermitted() {
        if (roleHasPermission(role.value, Permission.ORG_VIEW_USERS)) {
            orgId.value?.let {
                state.value = EmptyUserListState
                service?.send(GetOrganizationUsersAction(it))
            }
        }
    }

    /**
     * Same permission and id checks as loadUsersIfPermitted, but the state is left untouched.
     */
    fun reloadUsers() {
        if (roleHasPermission(role.value, Permission.ORG_VIEW_USERS)) {
            orgId.value?.let {
                service?.send(GetOrganizationUsersAction(it))
            }
        }
    }

    companion object

}
