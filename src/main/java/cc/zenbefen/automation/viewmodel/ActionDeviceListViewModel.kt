/*
 * Keeps the device list shown when picking an automation action, as a state held in
 * SavedStateHandle under "state". It requests the list from ServerActionDispatcher and turns each
 * matching response into an error, an empty or an available-devices state. A fetch starts on
 * creation only while the state is Finished, so a state that is restored is not fetched again.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetDevicesForAutomationAction
import com.zenbefen.android.model.protocol.response.device.DeviceListForAutomationResponse
import app.automation2.AvailableDeviceListState
import app.automation2.ErrorDeviceListState
import app.automation2.Finished
import app.automation2.NoneAction
import app.automation2.SealedParcelable
import com.zenbefen.android.model.protocol.Action

class ActionDeviceListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    companion object

    private val stateLiveData: MutableLiveData<SealedParcelable> =
            stateHandle.getLiveData("state", Finished)

    val state: LiveData<SealedParcelable>
        get() = stateLiveData

    init {
        // Registered before the first fetch so that the reply is not missed; the result is posted
        // because the callback may run off the main thread.
        service?.register(this, shortArrayOf(Action.GET_DEVICES_FOR_AUTOMATION)) { response: ServerResponse ->
            if (response is DeviceListForAutomationResponse) {
                val devices = response.objectBody
                stateLiveData.postValue(
                    when {
                        // A null body means failure, while an empty list gives NoneAction rather
                        // than an error.
                        devices == null -> ErrorDeviceListState(response.errorMessage)
                        devices.isEmpty() -> NoneAction
                        else -> AvailableDeviceListState(devices)
                    }
                )
            }
        }

        // The value is read right after getLiveData, so it is either the restored state or the
        // Finished default.
        stateLiveData.value?.also {
            if (it is Finished) {
                fetchDevices()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
    }

    fun reload() {
        // Resets to Finished before the new request so that observers can show the loading state;
        // with a null service the state stays Finished.
        stateLiveData.postValue(Finished)
        fetchDevices()
    }

    fun fetchDevices() {
        service?.send(
                GetDevicesForAutomationAction.createGetActionDevicesAction()
        )
    }
}
