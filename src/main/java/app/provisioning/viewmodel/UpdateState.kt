/*
 * Keeps update screen values in SavedStateHandle-backed LiveData, starting at version "1.0.0",
 * required true and skipOnFailure true when nothing is saved.
 */
package app.provisioning.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class UpdateState(state: SavedStateHandle) : ViewModel() {

    companion object {

    }

    val version: MutableLiveData<String> = state.getLiveData("version", "1.0.0")
    val required: MutableLiveData<Boolean> = state.getLiveData("required", true)
    val skipOnFailure: MutableLiveData<Boolean> = state.getLiveData("skipOnFailure", true)

}
