/*
 * Keeps the data stream aliases of one device as a saved-state LiveData that moves between
 * initial, empty, error and available states. The dispatcher callbacks registered at construction
 * drive it: a successful login requests the aliases again, an alias list response rebuilds the
 * state, and an alias-set response renames the matching entry in place. selectDevice must store
 * the device id first, because requestAliases and refreshAliases do nothing while it is unset or
 * -1. Aliases already in the device cache are shown at once, and a fresh request is still sent.
 */
package cc.zenbefen.device.viewmodel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetDeviceDataStreamAliasesAction
import com.zenbefen.android.model.protocol.response.device.DeviceDataStreamAliasesResponse
import com.zenbefen.android.model.protocol.response.device.SetDeviceDataStreamAliasResponse
import app.repository.DeviceCache
import app.device.state.AliasListStateBase
import app.device.state.AvailableAliasListState
import app.device.state.EmptyAliasListState
import app.device.state.ErrorAliasListState
import app.device.state.InitialAliasListState
import app.util.isSparseArrayNullOrEmpty
import com.zenbefen.android.model.protocol.Action

class AliasListViewModel(
    stateHandle: SavedStateHandle,
    deviceRepository: DeviceCache?,
    service: ServerActionDispatcher?,
) : ViewModel() {

    companion object

    private val deviceId: MutableLiveData<Int> = stateHandle.getLiveData("deviceId")

    val alias = MutableLiveData<AliasNameAndLabel>()
    /**
     * Stored in the saved-state handle so the last state survives process recreation, and it
     * starts in the initial (loading) state.
     */
    private val state = stateHandle.getLiveData<AliasListStateBase>(
        "state", InitialAliasListState
    )

    fun getStateLiveData(): LiveData<AliasListStateBase> = state

    private var deviceRepository: DeviceCache? = deviceRepository
    private var service: ServerActionDispatcher? = service

    init {
        service?.register(
            this,
            shortArrayOf(Action.LOGIN)
        ) { response ->
            if (response.isSuccess) {
                requestAliases()
            }
        }

        service?.register(this, shortArrayOf(Action.GET_ALIASES)) { response: ServerResponse ->
            if (response is DeviceDataStreamAliasesResponse) {
                // The body is cast without a check, and a null body is treated as a failed request
                // whose error message is shown.
                val aliases = response.objectBody as SparseArray<AliasNameAndLabel>?
                val data = when {
                    aliases == null -> {
                        ErrorAliasListState(response.errorMessage)
                    }
                    aliases.size() == 0 -> {
                        EmptyAliasListState
                    }
                    else -> {
                        // Values are copied in index order, so the array follows the sparse
                        // array's ascending key order.
                        var dataSnapshot = emptyArray<AliasNameAndLabel>()
                        for (index in 0 until aliases.size()) {
                            dataSnapshot += aliases.valueAt(index)
                        }
                        // the sparse array key is the alias's data stream id
                        for (alias in dataSnapshot) {
                            // indexOfValue compares by reference, so each copied object finds its
                            // own slot, and the key there becomes its dataStreamId; for example,
                            // the value stored under key 7 gets dataStreamId 7.
                            val index = aliases.indexOfValue(alias)
                            if (index >= 0) {
                                alias.dataStreamId = aliases.keyAt(index)
                            }
                        }
                        AvailableAliasListState(dataSnapshot)
                    }
                }
                state.setValue(data)
            }
        }

        service?.register(this, shortArrayOf(Action.SET_ALIAS)) { response: ServerResponse ->
            if (response.isSuccess && response is SetDeviceDataStreamAliasResponse) {
                val state = state.value
                if (state is AvailableAliasListState) {
                    val aliases = state.list
                    val alias = aliases.firstOrNull { it.dataStreamId == response.dataStreamId }
                    alias?.alias = response.aliasName
                    // The entry was renamed in place, so the same state object is set again only
                    // to notify observers; if no entry matched, it is set again unchanged.
                    this.state.value = state
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Unregistering by owner removes the callbacks registered in init, so no response reaches
        // this view model after it is cleared.
        service?.unregister(this)
        service = null
        deviceRepository = null
    }

    fun selectDevice(deviceId: Int) {
        this.deviceId.setValue(deviceId)
        val aliases = deviceRepository?.aliases?.get(deviceId)
        if (aliases.isSparseArrayNullOrEmpty) {
            requestAliases()
        } else {
            var dataSnapshot = emptyArray<AliasNameAndLabel>()
            // The cached list is shown without a reset to the initial state, and the request still
            // goes out so the alias response handler later replaces it with server data.
            for (index in 0 until aliases!!.size()) {
                dataSnapshot += aliases.valueAt(index)
            }
            state.setValue(AvailableAliasListState(dataSnapshot))
            this.service?.send(GetDeviceDataStreamAliasesAction(deviceId))
        }
    }

    fun requestAliases() {
        val deviceId = deviceId.value ?: return
        if (deviceId == -1) {
            return
        }

        // The reset lets the UI show loading until the alias response arrives; refreshAliases
        // skips this step.
        state.setValue(InitialAliasListState)
        service?.send(GetDeviceDataStreamAliasesAction(deviceId))
    }

    fun refreshAliases() {
        val deviceId = deviceId.value ?: return
        if (deviceId == -1) {
            return
        }

        // The current list stays visible until the response replaces it.
        service?.send(GetDeviceDataStreamAliasesAction(deviceId))
    }

}
