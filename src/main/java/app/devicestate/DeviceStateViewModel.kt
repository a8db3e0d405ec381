/*
 * Keeps one device screen state in a LiveData backed by the SavedStateHandle: updateDevice
 * replaces it with a state built from the device, resetState puts back the empty item, and
 * getState hands it out typed as LiveData.
 */
package app.devicestate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.automation2.DataStreamListActionCreationState
import app.automation2.EmptyValueItem
import app.automation2.UiEvent

import com.zenbefen.android.model.core.Device

class DeviceStateViewModel(stateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The empty item is used only when the handle holds nothing under KEY_STATE, so a state saved
     * earlier is restored instead.
     */
    private val state: MutableLiveData<UiEvent?> =
        stateHandle.getLiveData(KEY_STATE, EmptyValueItem.EMPTY)

    fun getState(): LiveData<UiEvent?> {
        return state
    }

    fun updateDevice(device: Device) {
        state.setValue(
            DataStreamListActionCreationState(
                device.id,
                device.name,
                device.getIconName(),
                device.isExcludeFromAutomations
            )
        )
    }

    fun resetState() {
        state.setValue(EmptyValueItem.EMPTY)
    }

    companion object {
        const val KEY_STATE: String = "state"
    }
}
