/*
 * Tracks the user's contractor through a ContractorState (loading, loaded or not found) kept in
 * the SavedStateHandle and exposed read-only as contractorState. Fetching happens only when the
 * feature is supported. That needs partner sign-up enabled and a PERSONAL organization, judged
 * first from the cached app settings and again on every login response. Dispatcher responses drive
 * the state: GET_CONTRACTOR gives Loaded or NotFound, edit and invite give Loaded, and a
 * successful cancel gives NotFound. Edits go into the loaded contractor through updateContractor,
 * and updateInvite sends them only when they differ from the copy stored at load time.
 */
package cc.zenbefen.business.contractor.viewmodel

import app.repository.AccountRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.business.Contractor
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.GetContractorAction
import com.zenbefen.android.model.protocol.action.organization.UpdateContractorInviteAction
import com.zenbefen.android.model.protocol.response.organization.ContractorResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import status.ContractorLoaded
import status.ContractorLoading
import status.ContractorNotFound
import status.ContractorState

class ContractorViewModel(
    stateHandle: SavedStateHandle, accountRepository: AccountRepository,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Holds the clone of the last contractor received, used by updateInvite as the baseline for
     * detecting edits.
     */
    private val contractor = stateHandle.getLiveData<Contractor>(KEY_CONTRACTOR)
    /**
     * Defaults to false, so loadContractor sends nothing until app settings or a login response
     * turn it on.
     */
    private val supported = stateHandle.getLiveData<Boolean>(KEY_SUPPORTED,
        false)
    /**
     * Defaults to ContractorLoading; when the feature is unsupported no request is made and the
     * state stays there.
     */
    private val state = stateHandle.getLiveData<ContractorState>(KEY_STATE, ContractorLoading)

    val contractorState: LiveData<ContractorState>
        get() = state

    init {
        // With no cached app settings, `supported` keeps its saved or default value until a login
        // arrives.
        accountRepository.appSettings?.also { settings ->
            supported.value = (settings.partnerSignUp == true)
                    && (accountRepository.organization?.type == OrganizationType.PERSONAL)
        }

        // Login response: refresh the support flag and reload the contractor
        service?.register(this, shortArrayOf(Action.LOGIN)) {
            if (it is LoginResponse) {
                it.loginDTO?.also { loginDTO ->
                    supported.value = (loginDTO.signUpSettings?.partnerSignUp == true)
                            && (loginDTO.organization.type == OrganizationType.PERSONAL)
                    // Reloads only when the login carried a loginDTO; loadContractor itself checks
                    // the freshly computed flag.
                    loadContractor()
                }
            }
        }

        service?.register(this, shortArrayOf(Action.CANCEL_CONTRACTOR_INVITE)) {
            // A failed cancel leaves the current state untouched.
            if (it.isSuccess) {
                state.value = ContractorNotFound
            }
        }
        service?.register(this, shortArrayOf(Action.GET_CONTRACTOR)){
            if (it is ContractorResponse) {
                // The state receives the response object and the `contractor` field its clone.
                // Later in-place edits through updateContractor therefore change the state's
                // object and not the baseline.
                it.objectBody?.also { contractor ->
                    this@ContractorViewModel.contractor.value = contractor.clone()
                    state.value = ContractorLoaded(contractor)
                } ?: let {
                    // A GET_CONTRACTOR response without a body means the user has no contractor,
                    // whereas edit or invite responses without a body change nothing.
                    state.value = ContractorNotFound
                }
            }
        }
        service?.register(this, shortArrayOf(Action.EDIT_CONTRACTOR_INVITE, Action.INVITE_CONTRACTOR)){
            if (it is ContractorResponse) {
                it.objectBody?.also { contractor ->
                    this@ContractorViewModel.contractor.value = contractor.clone()
                    state.value = ContractorLoaded(contractor)
                }
            }
        }
        // Runs after every handler is registered, so the GET_CONTRACTOR response has a listener.
        loadContractor()
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    fun loadContractor() {
        if (supported.value == true) {
            state.value = ContractorLoading
            service?.send(GetContractorAction())
        }
    }

    fun fetchContractor(){
        // Unlike loadContractor, sends regardless of `supported` and does not switch the state to
        // loading.
        service?.send(GetContractorAction())
    }

    fun updateContractor(contractor: Contractor) {
        // Mutates the object inside the current Loaded state through `set`. The LiveData value is
        // not reassigned, so observers are not notified, and nothing happens in any other state.
        if (state.value is ContractorLoaded){
            (state.value as ContractorLoaded).contractor.set(contractor)
        }
    }

    fun updateInvite(){
        (state.value as? ContractorLoaded)?.also { state ->
            if (state.contractor != contractor.value) {
                // Compared with `!=`, i.e. equals, against the load-time clone, so an unchanged
                // contractor sends nothing.
                service?.send(UpdateContractorInviteAction(state.contractor))
            }
        }
    }

    companion object {
        private const val KEY_SUPPORTED = "supported"
        private const val KEY_CONTRACTOR = "contractor"
        private const val KEY_STATE = "state"
    }

}
