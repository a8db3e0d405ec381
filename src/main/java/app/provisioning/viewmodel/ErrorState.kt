/*
 * Keeps an error screen's title, message and manual flag in SavedStateHandle-backed LiveData, so
 * values survive saved-state restoration. titleRes, messageRes and retryEnabled return the same
 * LiveData objects under other names.
 */
package app.provisioning.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ErrorState(stateHandle: SavedStateHandle) : ViewModel() {

    companion object {

    }

    val errorTitle: MutableLiveData<Int> = stateHandle.getLiveData("errorTitle")
    val errorMessage: MutableLiveData<Int> = stateHandle.getLiveData("errorMessage")
    /**
     * Starts at false when nothing is saved under this key.
     */
    val errorManual: MutableLiveData<Boolean> = stateHandle.getLiveData("errorManual", false)

    // The names the provisioning activity sets them by.
    val titleRes: MutableLiveData<Int> get() = errorTitle
    val messageRes: MutableLiveData<Int> get() = errorMessage
    val retryEnabled: MutableLiveData<Boolean> get() = errorManual

}
