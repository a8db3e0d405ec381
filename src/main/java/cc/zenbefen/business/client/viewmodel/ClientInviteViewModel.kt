/*
 * Collects the fields of a new client invitation (email, name, notes and address) in LiveData
 * backed by the saved-state handle. submit sends them through the dispatcher as an
 * InviteClientAction. reset puts every field back to its empty default and sets ready to true. No
 * response listener is registered, and within this class only reset writes ready.
 */
package cc.zenbefen.business.client.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.organization.OrgAddress
import com.zenbefen.android.model.protocol.action.organization.InviteClientAction

class ClientInviteViewModel(state: SavedStateHandle, serverActionDispatcher: ServerActionDispatcher?) : ViewModel() {

    /**
     * Not kept in the saved-state handle, so it starts as true again after recreation.
     */
    private val ready: MutableLiveData<Boolean> = MutableLiveData(true)
    fun getReady(): MutableLiveData<Boolean> {
        return ready
    }
    private val email: MutableLiveData<String> = state.getLiveData(EMAIL, "")
    fun getEmail() : MutableLiveData<String> {
        return email
    }
    private val name: MutableLiveData<String> = state.getLiveData(NAME, "")
    fun getName() : MutableLiveData<String> {
        return name
    }
    private val notes: MutableLiveData<String> = state.getLiveData(NOTES, "")
    fun getNotes() : MutableLiveData<String> {
        return notes
    }
    private val address: MutableLiveData<OrgAddress> = state.getLiveData(ADDRESS, OrgAddress())
    fun getAddress() : MutableLiveData<OrgAddress> {
        return address
    }

    private var service : ServerActionDispatcher? = serverActionDispatcher

    fun reset() {
        email.value = ""
        name.value = ""
        notes.value = ""
        address.value = OrgAddress()
        ready.value = true
    }

    fun submit() {
        service?.send(InviteClientAction(
            email.value, name.value, notes.value,
        // Address empty => null
        address.value?.fullAddress.isNullOrEmpty().run {
            if (this) null else address.value
        })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // There is nothing to unregister, and clearing the reference makes later submit calls do
        // nothing.
        service = null
    }

    companion object {
        const val EMAIL = "email"
        const val NAME = "name"
        const val NOTES = "notes"
        const val ADDRESS = "address"
    }
}
