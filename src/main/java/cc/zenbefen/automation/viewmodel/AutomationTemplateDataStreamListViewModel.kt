/*
 * Loads one device's data streams through the dispatcher and exposes the outcome as a
 * ConnectionState kept in a SavedStateHandle. setDeviceId stores the id and sends the first
 * request, and resetAndLoad and loadDataStreams send again for the stored id. The
 * GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION callback turns each reply into an error, empty or
 * available state, and Paused covers the time between a reset and that reply.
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

class AutomationTemplateDataStreamListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    /**
     * Starts as Paused unless a value is already saved under STATE.
     */
    private val mutableState: MutableLiveData<ConnectionState> = stateHandle.getLiveData(STATE, Paused)
    /**
     * Has no initial value: until setDeviceId runs or a saved id is restored, it is null and the
     * reload methods send nothing.
     */
    private val deviceId: MutableLiveData<Int> = stateHandle.getLiveData(DEVICE_ID)

    val state: LiveData<ConnectionState>
        get() = mutableState

    init {
        service?.register(
            this,
            shortArrayOf(Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION)
        ) { response ->
            if (response is DataStreamListForAutomationResponse) {
                val dataStreams: Array<DataStreamForAutomationDTO>? = response.objectBody
                // A null body becomes an error state with the server message, an empty array
                // EmptyDataStreamState.EMPTY, and anything else the available list.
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
        // After this the callback is no longer registered for this ViewModel, so later replies are
        // not delivered to it.
        service?.unregister(this)
    }

    /**
     * Stores the id for later reloads, shows Paused, then requests with both boolean arguments set
     * to true.
     */
    fun setDeviceId(id: Int) {
        deviceId.value = id
        mutableState.value = Paused
        service?.send(GetDeviceDataStreamListForAutomationAction(id, true, true))
    }

    /**
     * Like loadDataStreams, but it shows Paused first, even when no id is stored and no request
     * goes out.
     */
    fun resetAndLoad() {
        mutableState.value = Paused
        deviceId.value?.let { id ->
            service?.send(GetDeviceDataStreamListForAutomationAction(id, true, true))
        }
    }

    /**
     * Sends again for the stored id without touching the state, so the previous result stays
     * visible until the reply arrives.
     */
    fun loadDataStreams() {
        deviceId.value?.let { id ->
            service?.send(GetDeviceDataStreamListForAutomationAction(id, true, true))
        }
    }

    companion object {
        private const val STATE = "state"
        private const val DEVICE_ID = "deviceId"
    }
}
