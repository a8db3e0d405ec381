/*
 * Backs a contractor-invite form whose e-mail, access and control flags and access period are kept
 * in the SavedStateHandle, so they survive recreation of the process. `ready` gates the form while
 * a request is in flight. invite() clears `ready` and sends an InviteContractorAction built from
 * the current values. The INVITE_CONTRACTOR handler registered in init sets `ready` back and, when
 * a contractor came back, clears the e-mail. After onCleared drops the dispatcher, invite() only
 * clears `ready` and nothing is sent.
 */
package cc.zenbefen.business.contractor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.enums.AccessPeriod
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.InviteContractorAction
import com.zenbefen.android.model.protocol.response.organization.ContractorResponse

class ContractorInviteViewModel(state: SavedStateHandle, private var service: ServerActionDispatcher?) : ViewModel() {

    /**
     * Starts true and is false only between invite() and the matching INVITE_CONTRACTOR response.
     */
    val ready = MutableLiveData(true)

    /**
     * State-backed values are null until the UI or reset() sets them.
     */
    val email = state.getLiveData<String>(KEY_EMAIL)

    val allowAccess = state.getLiveData<Boolean>(KEY_ALLOW_ACCESS)
    val allowControl = state.getLiveData<Boolean>(KEY_ALLOW_CONTROL)
    val accessPeriod = state.getLiveData<AccessPeriod>(KEY_ACCESS_PERIOD)

    init {
        // Invite response: unlock the form and clear the e-mail once a contractor came back
        service?.register(this, shortArrayOf(Action.INVITE_CONTRACTOR)) {
            ready.value = true
            if (it is ContractorResponse && it.objectBody != null) {
                // An error response or an empty body still re-enables the form but keeps the
                // e-mail, so the user can retry.
                email.value = null
            }
        }
    }

    fun reset(){
        // Sets the e-mail to an empty string rather than null, and leaves accessPeriod as it was.
        email.value = ""
        allowAccess.value = true
        allowControl.value = false
        ready.value = true
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        // With the dispatcher nulled, every later `service?.` call does nothing.
        service = null
    }

    fun invite() {
        // `ready` stays false until the registered handler sees the response. Unset flags are sent
        // as false, an unset period as PERMANENT, and the e-mail as it is, possibly null.
        ready.value = false
        service?.send(
            InviteContractorAction(
                email.value, allowAccess.value ?: false, allowControl.value ?: false,
                accessPeriod.value ?: AccessPeriod.PERMANENT
            )
        )
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_ACCESS_PERIOD = "accessPeriod"
        private const val KEY_ALLOW_ACCESS = "allowAccess"
        private const val KEY_ALLOW_CONTROL = "allowControl"
    }

}
