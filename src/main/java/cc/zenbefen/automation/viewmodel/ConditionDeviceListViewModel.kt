/*
 * Loads the devices that can serve as automation conditions from the server and publishes the
 * outcome as one observable state kept in the saved-state handle. A response handler registered in
 * init turns each device-list reply into an error, empty or available state, while Finished marks
 * that a request is pending. A request goes out at creation only when the restored state is still
 * Finished, and the handler is dropped in onCleared.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AvailableDeviceListState
import app.automation2.ErrorDeviceListState
import app.automation2.Finished
import app.automation2.NoneAction
import app.automation2.SealedParcelable
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.protocol.action.device.GetDevicesForAutomationAction
import com.zenbefen.android.model.protocol.response.device.DeviceListForAutomationResponse
import com.zenbefen.android.model.protocol.Action

class ConditionDeviceListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Key "state" keeps the last result across process recreation; Finished is used only when
     * nothing was saved.
     */
    private val state = stateHandle.getLiveData("state", Finished as SealedParcelable)

    init {
        service?.register(this, shortArrayOf(Action.GET_DEVICES_FOR_AUTOMATION)) { response ->
            if (response is DeviceListForAutomationResponse) {
                val devices = response.objectBody
                // A null body is treated as failure and carries the server's error message; an
                // empty list becomes NoneAction rather than an empty available state.
                if (devices == null) {
                    state.value = ErrorDeviceListState(response.errorMessage)
                } else if (devices.isEmpty()) {
                    state.value = NoneAction
                } else {
                    state.value = AvailableDeviceListState(devices)
                }
            }
        }

        if (state.value is Finished) {
            service?.let {
                it.send(GetDevicesForAutomationAction.createGetConditionDevicesAction())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
    }

    fun getState(): LiveData<SealedParcelable> = state

    /**
     * Resets to Finished first so observers see the pending state, then sends the same request as
     * init.
     */
    fun reload() {
        state.value = Finished

        service?.let {
            val action = GetDevicesForAutomationAction.createGetConditionDevicesAction()
            it.send(action)
        }
    }

    /**
     * Requests again without touching the state, so the current list stays visible until the reply
     * replaces it.
     */
    fun refresh() {
        service?.let {
            val action = GetDevicesForAutomationAction.createGetConditionDevicesAction()
            it.send(action)
        }
    }

    companion object

}
