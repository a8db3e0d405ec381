/*
 * Holds one alias being edited, its device id and the editable label in saved state. showAlias
 * seeds all three, and saveAlias sends a rename request only when the label differs from the
 * alias's current name. No response is handled here; the list view model's SET_ALIAS callback
 * updates the shown list.
 */
package cc.zenbefen.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import com.zenbefen.android.model.protocol.action.device.SetDeviceDataStreamAliasAction

class AliasViewModel(state: SavedStateHandle, service: ServerActionDispatcher?) : ViewModel() {

    companion object

    private var service: ServerActionDispatcher? = service

    private val alias: MutableLiveData<AliasNameAndLabel> = state.getLiveData("alias")
    val aliasLiveData: LiveData<AliasNameAndLabel> = alias

    private val deviceId: MutableLiveData<Int> = state.getLiveData("deviceId")
    private val deviceIdLiveData: LiveData<Int> = deviceId

    val label = state.getLiveData<String>("label")

    override fun onCleared() {
        super.onCleared()

        service = null
    }

    fun showAlias(aliasViewModel: AliasNameAndLabel, deviceId: Int) {
        this.deviceId.setValue(deviceId)
        alias.setValue(aliasViewModel)
        label.setValue(aliasViewModel.alias)
    }

    /**
     * Returns without sending when the label or alias is unset or the label is unchanged, and a
     * missing device id is sent as 0.
     */
    fun saveAlias() {
        val label: String? = label.value
        label ?: return

        val alias: AliasNameAndLabel? = alias.value
        @Suppress("FoldInitializerAndIfToElvis")
        if (alias == null) {
            return
        }

        // check if the value is the same
        if (alias.alias == label) {
            return
        }

        service?.send(SetDeviceDataStreamAliasAction(
            deviceId.value ?: 0,
            alias.dataStreamId,
            label
        ))
    }

}
