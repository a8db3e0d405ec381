/*
 * Loads the data streams of a selected device for forward actions and publishes the result as a
 * saved, observable state. selectDevice stores the device id and sends the request; the handler
 * registered in init turns each reply into an error, EmptyAction or available state, with
 * Cancelled standing for nothing loaded or a request pending. The handler is removed in onCleared.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AvailableForwardActionListState
import app.automation2.Cancelled
import app.automation2.EmptyAction
import app.automation2.ErrorForwardActionListState
import app.automation2.ParcelableDeviceState
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.GetDeviceDataStreamListForAutomationAction
import com.zenbefen.android.model.protocol.response.automation.DataStreamListForAutomationResponse

class ForwardActionListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * The state and the selected device id are kept in the saved-state handle, so a recreated
     * screen resumes with them.
     */
    private val state = stateHandle.getLiveData("state", Cancelled as ParcelableDeviceState)
    private val available = stateHandle.getLiveData("available", false)

    private val deviceId = stateHandle.getLiveData<Int>("deviceId")

    init {
        service?.register(this, shortArrayOf(Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION)) { response ->
            if (response is DataStreamListForAutomationResponse) {
                val actions = response.objectBody
                if (actions == null) {
                    // A null body is a failure carrying the server's message; an empty list
                    // becomes EmptyAction.
                    state.value = ErrorForwardActionListState(response.errorMessage)
                } else if (actions.isEmpty()) {
                    state.value = EmptyAction
                } else {
                    state.value = AvailableForwardActionListState(actions)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
    }

    /**
     * Searches the loaded streams by id; returns null when no list is loaded or none matches.
     */
    fun findDataStream(id: Int): DataStreamForAutomationDTO? {
        val state = state.value
        if (state is AvailableForwardActionListState) {
            for (dataStream in state.dataStreams) {
                if (dataStream.id == id) {
                    return dataStream
                }
            }
        }
        return null
    }

    fun getState(): LiveData<ParcelableDeviceState> {
        return state
    }

    fun selectDevice(deviceId: Int) {
        // A new device, or any state other than a loaded list, resets to Cancelled and requests
        // again; the same device with a loaded list sends nothing.
        if (this.deviceId.value != deviceId || this.state.value !is AvailableForwardActionListState) {
            this.deviceId.value = deviceId
            this.state.value = Cancelled
            this.service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    fun refresh() {
        state.value = Cancelled

        val deviceId = this.deviceId.value
        if (deviceId != null) {
            service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    /**
     * Requests again while leaving the current state visible; with no selected device nothing is
     * sent.
     */
    fun reload() {
        val deviceId = this.deviceId.value
        if (deviceId != null) {
            service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    companion object

}
