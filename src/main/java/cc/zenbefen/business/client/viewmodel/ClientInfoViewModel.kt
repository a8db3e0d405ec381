/*
 * Holds the editable fields of one existing client invite (the client, name, notes and address) in
 * LiveData backed by the saved-state handle, so they survive process recreation. A screen calls
 * populate with a Client to seed the fields and edits them through the exposed LiveData. It then
 * calls submitChanges, which sends an UpdateClientInviteAction through the dispatcher. When a
 * successful EDIT_CLIENT_INVITE response with a ClientResponse body arrives, the fields are
 * overwritten with the server's values. The listener registered in init is removed in onCleared.
 */
package cc.zenbefen.business.client.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.core.organization.OrgAddress
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.UpdateClientInviteAction
import com.zenbefen.android.model.protocol.response.organization.ClientResponse

class ClientInfoViewModel(stateHandle: SavedStateHandle, serverActionDispatcher: ServerActionDispatcher?) : ViewModel() {

    /**
     * Has no default, so it stays null until populate runs or a saved value is restored, and
     * submitChanges returns early while it is null.
     */
    private val client: MutableLiveData<Client> = stateHandle.getLiveData(CLIENT)
    fun getClient() : MutableLiveData<Client> {
        return client
    }

    private val address: MutableLiveData<OrgAddress> = stateHandle.getLiveData(ADDRESS, OrgAddress())
    fun getAddress() : MutableLiveData<OrgAddress> {
        return address
    }

    private val name: MutableLiveData<String> = stateHandle.getLiveData(NAME, "")
    fun getName() : MutableLiveData<String> {
        return name
    }

    private val notes: MutableLiveData<String> = stateHandle.getLiveData(NOTES, "")
    fun getNotes() : MutableLiveData<String> {
        return notes
    }

    private var service : ServerActionDispatcher? = serverActionDispatcher

    init {
        if (service != null) {
            // Every successful edit response sent to the dispatcher updates this model, not only
            // one started here.
            service!!.register(this, shortArrayOf(Action.EDIT_CLIENT_INVITE)) { response ->
                if (response.isSuccess && response is ClientResponse) {
                    val body = response.objectBody
                    if (body != null) {
                        name.value = body.clientName
                        notes.value = body.clientNotes
                        // A body without an address sets the address to null, not to an empty
                        // OrgAddress.
                        address.value = body.address?.let { OrgAddress(it) }

                        val existingClient = client.value
                        // Keeps the email of the client already held, or null if none is held.
                        client.value = Client(body, existingClient?.email)
                    }
                }
            }
        }
    }

    fun populate(clientModel: Client) {
        client.value = Client(clientModel)
        // Falls back to the client's name when clientName is null.
        name.value = clientModel.clientName ?: clientModel.name
        notes.value = clientModel.clientNotes
        address.value = if (clientModel.address == null) OrgAddress() else OrgAddress(clientModel.address)
    }

     fun submitChanges() {
        val existingClient = client.value ?: return

        if (existingClient.clientName != name.value ||
            existingClient.clientNotes != notes.value ||
            address != this.address.value
        ) {
            service?.send(
                UpdateClientInviteAction(
                    existingClient.token, name.value, notes.value,
                    // Address empty => null
                    this.address.value?.fullAddress.isNullOrEmpty().run {
                        if (this) null else address.value
                    }
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        // With the reference gone, later submitChanges calls do nothing through the safe call.
        service = null
    }

    companion object {
        const val CLIENT = "client"
        const val ADDRESS = "address"
        const val NAME = "name"
        const val NOTES = "notes"
    }
}
