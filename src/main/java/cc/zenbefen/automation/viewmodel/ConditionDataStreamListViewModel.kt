/*
 * Loads a device's data streams for conditions and keeps the result as a ConnectionState in a
 * SavedStateHandle, so it survives recreation. setDeviceId saves the id and sends a request, and
 * resetAndLoad and loadDataStreams repeat it for the saved id. Requests here pass false as the
 * third argument of GetDeviceDataStreamListForAutomationAction, and the registered callback turns
 * each reply into an error, empty or available state.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AvailableDataStreamListState
import app.automation2.ConnectionState
import app.automation2.EmptyDataStreamState
import app.automation2.ErrorDataStreamListState
import app.automation2.Paused
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.GetDeviceDataStreamListForAutomationAction
import com.zenbefen.android.model.protocol.response.automation.DataStreamListForAutomationResponse

class ConditionDataStreamListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Paused is the default; a value saved under STATE takes precedence.
     */
    private val mutableState: MutableLiveData<ConnectionState> = stateHandle.getLiveData(STATE, Paused)
    /**
     * No default, so it stays null until setDeviceId runs or a saved value is restored; the reload
     * methods do nothing while it is null.
     */
    private val deviceId: MutableLiveData<Int> = stateHandle.getLiveData(DEVICE_ID)

    val state: LiveData<ConnectionState>
        get() = mutableState

    init {
        service?.register(this, shortArrayOf(Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION)) { response ->
            if (response is DataStreamListForAutomationResponse) {
                val dataStreams: Array<DataStreamForAutomationDTO>? = response.objectBody
                // Example: a reply with a null body shows its error message, zero streams give
                // EmptyDataStreamState.EMPTY, and two streams give an available state holding that
                // array.
                mutableState.value = when {
                    dataStreams == null -> {
                        ErrorDataStreamListState(response.errorMessage)
                    }
                    dataStreams.isEmpty() -> {
                        EmptyDataStreamState.EMPTY
                    }
                    else -> {
                        AvailableDataStreamListState(dataStreams)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops this ViewModel from receiving further GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION
        // replies.
        service?.unregister(this)
    }

    /**
     * The id must be stored before the send so that later reloads use the same device.
     */
    fun setDeviceId(id: Int) {
        deviceId.value = id
        mutableState.value = Paused
        service?.send(GetDeviceDataStreamListForAutomationAction(id, true, false))
    }

    /**
     * Resets the view to Paused before asking again; with no stored id it only resets.
     */
    fun resetAndLoad() {
        mutableState.value = Paused
        deviceId.value?.let { id ->
            service?.send(GetDeviceDataStreamListForAutomationAction(id, true, false))
        }
    }

    /**
     * Leaves the current state in place while the new request is pending.
     */
    fun loadDataStreams() {
        deviceId.value?.let { id ->
            service?.send(GetDeviceDataStreamListForAutomationAction(id, true, false))
        }
    }

    companion object {
        private const val STATE = "state"
        private const val DEVICE_ID = "deviceId"
    }
}
