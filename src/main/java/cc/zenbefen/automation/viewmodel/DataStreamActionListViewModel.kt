/*
 * Loads the data streams of one selected device for use as automation actions, lets the user
 * enable them and set their values, and tracks whether any is enabled. The device id, scan state
 * and available flag live in the saved-state handle, so a recreated screen keeps them.
 * selectDevice stores the id and requests the list; the handler registered in init turns each
 * reply into an error, empty or available state. The setters edit the items inside the current
 * available state and do nothing in any other state.
 */
package cc.zenbefen.automation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AvailableDataStreamActionListState
import app.automation2.DataStreamActionErrorState
import app.automation2.DataStreamColorItem
import app.automation2.EmptyDataStreamActionState
import app.automation2.EnumDataStreamValueItem
import app.automation2.Idle
import app.automation2.NumberDataStreamValueItem
import app.automation2.ScanState
import app.automation2.StatusItem
import app.automation2.SwitchDataStreamValueItem
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.GetDeviceDataStreamListForAutomationAction
import com.zenbefen.android.model.protocol.response.automation.DataStreamListForAutomationResponse

class DataStreamActionListViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Idle means no list is loaded yet or a request is pending.
     */
    private val state = stateHandle.getLiveData("state", Idle as ScanState)
    /**
     * True when at least one item is enabled, as kept by setDataStreamEnabled, or once
     * markAvailable is called.
     */
    private val available = stateHandle.getLiveData("available", false)

    /**
     * Has no initial value, so refresh and reload send nothing until selectDevice has stored an
     * id.
     */
    private val deviceId = stateHandle.getLiveData<Int>("deviceId")

    init {
        service?.register(this, shortArrayOf(Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION)) { response ->
            if (response is DataStreamListForAutomationResponse) {
                val actions = response.objectBody
                if (actions == null) {
                    state.value = DataStreamActionErrorState(response.errorMessage)
                } else if (actions.isEmpty()) {
                    state.value = EmptyDataStreamActionState.EMPTY
                } else {
                    state.value = AvailableDataStreamActionListState(actions)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
    }

    fun getAvailable(): LiveData<Boolean> {
        return available
    }

    fun getState(): LiveData<ScanState> {
        return state
    }

    /**
     * Matches id against each item's level field and returns null whenever no list is loaded or
     * nothing matches.
     */
    fun findDataStream(id: Int): StatusItem? {
        val state = state.value
        if (state is AvailableDataStreamActionListState) {
            for (item in state.actions) {
                if (item.level == id) {
                    return item
                }
            }
        }
        return null
    }

    fun selectDevice(deviceId: Int) {
        // Skips the request only when the same device already shows a loaded list; a different
        // device, or an error, empty or pending state, triggers a fresh load.
        if (this.deviceId.value != deviceId || this.state.value !is AvailableDataStreamActionListState) {
            this.deviceId.value = deviceId
            this.state.value = Idle
            this.service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    /**
     * Unlike reload, shows Idle while waiting; the state is reset even when no device has been
     * selected.
     */
    fun refresh() {
        state.value = Idle

        val deviceId = this.deviceId.value
        if (deviceId != null) {
            service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    fun reload() {
        val deviceId = this.deviceId.value
        if (deviceId != null) {
            service?.send(GetDeviceDataStreamListForAutomationAction(deviceId, false, true))
        }
    }

    fun markAvailable() {
        available.value = true
    }

    /**
     * Enabling always makes available true; disabling recomputes it over all items, e.g. with two
     * enabled items, disabling one leaves it true and disabling the second makes it false. The
     * flag is recomputed even if no item matches id.
     */
    fun setDataStreamEnabled(id: Int, isEnabled: Boolean) {
        val state = state.value
        if (state is AvailableDataStreamActionListState) {
            val actionItems = state.actions
            val action = actionItems.find { item -> item.level == id }
            // Items are changed in place without assigning state, so observers of getState are not
            // notified of the edit.
            action?.isEnabled = isEnabled

            available.value =
                if (!isEnabled) actionItems.any { item -> item.isEnabled } else true
        }
    }

    fun setIntValue(id: Int, value: Int) {
        val state = state.value
        if (state is AvailableDataStreamActionListState) {
            val action = state.actions.find { item -> item.level == id }
            // Only colour items take an int value; any other kind of item is ignored.
            if (action is DataStreamColorItem) {
                action.color = value
            }
        }
    }

    fun setEnumValue(id: Int, enumValue: DataStreamEnumValue) {
        val state = state.value
        if (state is AvailableDataStreamActionListState) {
            val action = state.actions.find { item -> item.level == id }
            if (action is EnumDataStreamValueItem) {
                action.key = enumValue.key
                action.value = enumValue.value
            }
        }
    }

    /**
     * Switch and number items both store the value as a Double; other kinds are left unchanged.
     */
    fun setDoubleValue(id: Int, value: Double) {
        val state = state.value
        if (state is AvailableDataStreamActionListState) {
            val action = state.actions.find { item -> item.level == id }
            when (action) {
                is SwitchDataStreamValueItem -> action.value = value
                is NumberDataStreamValueItem -> action.value = value
                else -> {}
            }
        }
    }

    companion object

}
