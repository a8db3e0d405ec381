/*
 * Drives a client list screen through a ClientListState kept in saved state, which is one of
 * loading, available, empty or error. Support is computed from the account's permission and the
 * organization type, and every request for clients is gated on it. Init fills the list from the
 * business repository's cached clients and then registers dispatcher listeners. A login recomputes
 * support and reloads, and a client-list response sets the state. A successful invite cancel,
 * edit, resend or accept triggers a quiet refetch, and a failure's message goes to error.
 * onCleared unregisters all listeners.
 */
package cc.zenbefen.business.client.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.client.state.AvailableClientListState
import app.client.state.ClientListState
import app.client.state.EmptyClientListState
import app.client.state.ErrorClientListState
import app.client.state.LoadingClientListState
import app.repository.AccountRepository
import app.repository.BusinessRepository
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ErrorServerResponse
import com.zenbefen.android.model.protocol.action.organization.GetClientsAction
import com.zenbefen.android.model.protocol.response.organization.ClientListResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse

class ClientListViewModel(stateHandle: SavedStateHandle, accountRepository: AccountRepository, businessRepository: BusinessRepository, serverActionDispatcher: ServerActionDispatcher?) : ViewModel() {

    /**
     * Kept in saved state, and stays false when the account or organization is missing at init.
     */
    private val supported = stateHandle.getLiveData(SUPPORTED, false)
    fun getState() : LiveData<ClientListState> {
        return state
    }
    /**
     * Starts as LOADING when no state was saved.
     */
    private val state = stateHandle.getLiveData<ClientListState>(STATE, LoadingClientListState.LOADING)
    /**
     * Not saved, and holds the latest failure message from an invite action.
     */
    private val error = MutableLiveData<String>()
    fun getError() : LiveData<String> {
        return error
    }
    private var service : ServerActionDispatcher? = serverActionDispatcher

    init {
        val account = accountRepository.account
        val organization = accountRepository.organization
        if (account != null && organization != null) {
            supported.value =
                account.canViewClientList() && organization.type.isPartnerSupported()
        }
        val clients = businessRepository.clientList
        if (clients.isNotEmpty()) {
            // Copies the cached clients into an array, so the list shows at once and the initial
            // fetch below is skipped.
            state.value = AvailableClientListState(Array(clients.size) { clients[it] })
        }

        service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                // Recomputes support from the repository's current account and organization,
                // not from the login payload.
                if (response.loginDTO != null) {
                    val currentAccount = accountRepository.account
                    val currentOrganization = accountRepository.organization
                    supported.value =
                        currentAccount != null && currentAccount.canViewClientList() && currentOrganization?.type?.isPartnerSupported() ?: false
                }
                // Reloads even when loginDTO is null, using the support value already held.
                reloadClients()
            }
        }
        service?.register(this, shortArrayOf(Action.GET_CONTRACTOR_CLIENTS)) { response ->
            if (response is ClientListResponse) {
                val body = response.objectBody

                // A null body gives an error state with the response's message, an empty list
                // gives EMPTY, and anything else becomes the available list.
                state.value =
                    if (body == null) {
                        ErrorClientListState(response.errorMessage)
                    } else if (body.isEmpty()) {
                        EmptyClientListState.EMPTY
                    } else {
                        AvailableClientListState(body)
                    }
            }
        }
        service?.register(this, shortArrayOf(Action.CANCEL_CLIENT_INVITE, Action.EDIT_CLIENT_INVITE, Action.RESEND_CLIENT_INVITE, Action.ACCEPT_CLIENT_INVITE)) { response ->
            if (response.isSuccess) {
                // Refetches without switching to LOADING, so the current list stays visible until
                // the new one arrives.
                fetchClients()
            } else if (response is ErrorServerResponse) {
                val message = response.errorMessage
                // A failure without a message leaves error unchanged.
                if (message != null) {
                    error.value = message
                }
            }
        }

        // Initial data load
        if (supported.value == true && state.value !is AvailableClientListState) {
            // Reached only when support is true and no available list is present, whether from the
            // cache or restored state.
            state.value = LoadingClientListState.LOADING
            service?.send(GetClientsAction())
        }
    }

    /**
     * Shows the loading state before requesting, and does nothing when unsupported.
     */
    fun reloadClients() {
        if (supported.value == true) {
            state.value = LoadingClientListState.LOADING
            service?.send(GetClientsAction())
        }
    }

    /**
     * Requests without touching state, so the list on screen stays until the response replaces it.
     */
    fun fetchClients() {
        if (supported.value == true) {
            service?.send(GetClientsAction())
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    companion object {
        private const val SUPPORTED = "supported"
        private const val STATE = "state"
    }
}
