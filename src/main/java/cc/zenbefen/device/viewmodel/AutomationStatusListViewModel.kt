/*
 * Loads the automation statuses of one device into a saved-state LiveData and tracks whether the
 * signed-in role may view automations. Support is read from the account role at construction and
 * updated from each login response, which also reloads the statuses when viewing is allowed.
 * Status responses are applied only when their device id matches the selected device, and they
 * become error, empty or available states. loadStatuses and selectDevice reset to the initial
 * state before sending, while refreshStatuses keeps the current state until the response arrives.
 */
package cc.zenbefen.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetDeviceAutomationStatusesAction
import com.zenbefen.android.model.protocol.dto.LoginDTO
import com.zenbefen.android.model.protocol.response.device.DeviceAutomationStatusesResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.repository.AccountRepository
import app.device.state.AutomationStatusListStateBase
import app.device.state.AvailableAutomationStatusListState
import app.device.state.EmptyAutomationStatusListState
import app.device.state.ErrorAutomationStatusListState
import app.device.state.InitialAutomationStatusListState
import com.zenbefen.android.model.protocol.Action

class AutomationStatusListViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    service: ServerActionDispatcher?,
) : ViewModel() {

    companion object

    private val supported: MutableLiveData<Boolean> = stateHandle.getLiveData("supported")
    private val deviceId: MutableLiveData<Int> = stateHandle.getLiveData("deviceId")
    private val state = stateHandle.getLiveData<AutomationStatusListStateBase>(
        "state", InitialAutomationStatusListState
    )

    fun getStateLiveData(): LiveData<AutomationStatusListStateBase> = state

    private var service: ServerActionDispatcher? = service

    init {
        // If the role is null here, supported keeps any saved value or stays unset, and an unset
        // value makes isSupported report false.
        accountRepository.role?.let { role ->
            supported.setValue(role.hasPermission(Permission.AUTOMATION_VIEW))
        }

        service?.register(
            this,
            shortArrayOf(Action.LOGIN)
        ) { response ->
            if (response is LoginResponse) {
                val loginInfo: LoginDTO? = response.loginDTO
                if (loginInfo != null) {
                    val role = loginInfo.role
                    if (role != null) {
                        val isSupported = role.hasPermission(Permission.AUTOMATION_VIEW)
                        supported.setValue(isSupported)
                        if (isSupported) {
                            loadStatuses()
                        }
                    }
                }
            }
        }

        service?.register(this, shortArrayOf(Action.GET_AUTOMATIONS_FOR_DEVICE_INFO)) { response: ServerResponse ->
            if (response is DeviceAutomationStatusesResponse) {
                val deviceId = response.deviceId
                val currentDeviceId = this.deviceId.value
                // Responses for a previously selected device are dropped, so a late reply cannot
                // overwrite the current device's list.
                if (currentDeviceId != null && deviceId == currentDeviceId) {

                    val statuses = response.objectBody
                    val status = when {
                        statuses == null -> {
                            ErrorAutomationStatusListState(response.errorMessage)
                        }
                        statuses.isEmpty() -> {
                            EmptyAutomationStatusListState
                        }
                        else -> {
                            AvailableAutomationStatusListState(statuses)
                        }
                    }
                    state.setValue(status)
                }
            }
        }

        // Runs after both callbacks are registered, and it sends nothing unless a device id was
        // restored from saved state.
        loadStatuses()
    }

    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
        service = null
    }

    fun selectDevice(deviceId: Int) {
        val currentDeviceId = this.deviceId.value
        // Selecting the device that is already selected does nothing, so its list is not reloaded.
        if (currentDeviceId == null || currentDeviceId != deviceId) {
            this.deviceId.setValue(deviceId)
            state.setValue(InitialAutomationStatusListState)
            service?.send(GetDeviceAutomationStatusesAction(deviceId))
        }
    }

    val isSupported: Boolean
        get() {
            return supported.value ?: false
        }

    fun hasStatuses(): Boolean {
        // True once a response with a body has been applied, whether or not it held any statuses;
        // the initial and error states give false.
        return state.value is AvailableAutomationStatusListState
                || state.value is EmptyAutomationStatusListState
    }

    fun loadStatuses() {
        val deviceId = deviceId.value ?: return

        state.setValue(InitialAutomationStatusListState)
        service?.send(GetDeviceAutomationStatusesAction(deviceId))
    }

    fun refreshStatuses() {
        val deviceId = deviceId.value ?: return

        // Unlike loadStatuses, this does not reset the state, so the current list stays shown
        // until the response replaces it.
        service?.send(GetDeviceAutomationStatusesAction(deviceId))
    }
}
