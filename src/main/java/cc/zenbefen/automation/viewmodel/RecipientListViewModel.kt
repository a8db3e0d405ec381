/*
 * Manages the organization users chosen as recipients of an automation. It fetches the users of
 * the current organization, keeps the selected recipient ids in the saved-state handle, and
 * derives users as the loaded users whose ids are selected. Two observers recompute users whenever
 * either the id list or the load state changes, and a login reply updates the organization ids and
 * reloads. Users are loaded at creation unless a loaded list was restored, and onCleared drops the
 * handlers and the dispatcher.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AvailableRecipientListState
import app.automation2.AutomationStateBase
import app.automation2.Empty
import app.automation2.ErrorRecipientListState
import cc.zenbefen.service.ServerActionDispatcher
import app.repository.AccountRepository
import com.zenbefen.android.model.core.organization.UserInfo
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationUsersAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationUsersResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse

class RecipientListViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Falls back to -1 when the repository has no organization; a login reply overwrites it.
     */
    private val orgId: MutableLiveData<Int> =
        stateHandle.getLiveData("orgId", accountRepository.organization?.id ?: -1)
    /**
     * Taken from the account at creation and replaced on each login reply.
     */
    private val mainOrgId: MutableLiveData<Int> =
        stateHandle.getLiveData("mainOrgId", accountRepository.account?.orgId ?: -1)

    private val recipientIds: MutableLiveData<LongArray> =
        stateHandle.getLiveData("recipients", EMPTY_IDS)

    private val state: MutableLiveData<AutomationStateBase> =
        stateHandle.getLiveData("state", Empty)

    /**
     * Not saved; rebuilt from state and recipientIds by the observers below, including once when
     * each is attached, since LiveData delivers its current value to a new observer.
     */
    private val users: MutableLiveData<Array<UserInfo>> = MutableLiveData(EMPTY_USERS)
    private val userCount: MutableLiveData<Int> = MutableLiveData(0)

    init {
        recipientIds.observeForever { recipientIds ->
            val state = state.value
            // Keeps the order of the loaded list, not of the ids, e.g. loaded users 1, 2, 3 with
            // ids [3, 1] give users 1 then 3; ids with no loaded user are dropped.
            val users = if (state is AvailableRecipientListState) {
                val list = ArrayList<UserInfo>()
                for (user in state.list) {
                    if (recipientIds.contains(user.id.toLong())) {
                        list.add(user)
                    }
                }
                list.toTypedArray()
            } else {
                EMPTY_USERS
            }

            this.users.value = users
        }

        state.observeForever { state ->
            val users = if (state is AvailableRecipientListState) {
                val list = ArrayList<UserInfo>()
                for (user in state.list) {
                    // Same filter as above, driven by a state change, so loadUsers resetting to
                    // Empty clears users until the reply arrives.
                    if ((recipientIds.value ?: EMPTY_IDS).contains(user.id.toLong())) {
                        list.add(user)
                    }
                }
                list.toTypedArray()
            } else {
                EMPTY_USERS
            }

            this.users.value = users
        }

        service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                if (loginDTO != null) {
                    orgId.value = loginDTO.organization.id
                    mainOrgId.value = loginDTO.account.orgId

                    loadUsers()
                }
            }
        }

        service?.register(this, shortArrayOf(Action.GET_ORG_USERS)) { response ->
            if (response is OrganizationUsersResponse) {
                val users = response.objectBody
                // A null body is an error with the count set to 0; an empty list still becomes an
                // available state with count 0.
                if (users == null) {
                    state.value = ErrorRecipientListState(response.errorMessage)
                    this.userCount.value = 0
                } else {
                    state.value = AvailableRecipientListState(users)
                    this.userCount.value = users.size
                }
            }
        }

        // Skipped when a loaded list was restored from the saved state.
        if (state.value !is AvailableRecipientListState) {
            loadUsers()
        }
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)

        // After this, every call that goes through service sends nothing.
        service = null
    }

    fun addRecipient(userId: Long) {
        val ids = recipientIds.value
        if (ids != null) {
            // Appends without checking for duplicates, so adding an id twice stores it twice.
            recipientIds.value = ids + userId
        }
    }

    fun getRecipientIds(): LiveData<LongArray> {
        return recipientIds
    }

    fun getUserCount(): LiveData<Int> {
        return userCount
    }

    fun getUsers(): LiveData<Array<UserInfo>> {
        return users
    }

    fun getState(): LiveData<AutomationStateBase> {
        return state
    }

    fun loadUsers() {
        state.value = Empty
        // Resets to Empty first so users clears, then requests with orgId, or 0 if orgId holds
        // null.
        service?.send(GetOrganizationUsersAction(orgId.value ?: 0))
    }

    /**
     * Drops every occurrence of userId, e.g. [5, 7, 5] minus 5 gives [7]; a missing id leaves the
     * contents unchanged but still assigns a new array.
     */
    fun removeRecipient(userId: Long) {
        val ids = recipientIds.value
        if (ids != null) {
            val list = ArrayList<Long>()
            for (id in ids) {
                if (id != userId) {
                    list.add(id)
                }
            }
            recipientIds.setValue(list.toLongArray())
        }
    }

    fun setRecipientIds(value: LongArray?) {
        // A null argument clears the selection instead of storing null.
        recipientIds.value = value ?: EMPTY_IDS
    }

    companion object {

        /**
         * Shared empty defaults for the saved ids and the derived users.
         */
        private val EMPTY_IDS = LongArray(0)

        private val EMPTY_USERS = emptyArray<UserInfo>()

    }

}
