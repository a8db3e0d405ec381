/*
 * Holds login screen state: login and password are read and written through the saved-state handle
 * under their keys, while attempts and timestamp are plain LiveData starting at zero.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class LoginViewModel(stateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val LOGIN = "login"
        private const val PASSWORD = "password"
    }

    val login = stateHandle.getLiveData<String>(LOGIN)
    val password = stateHandle.getLiveData<String>(PASSWORD)

    val attempts = MutableLiveData<Int>(0)
    val timestamp = MutableLiveData(0L)

}
