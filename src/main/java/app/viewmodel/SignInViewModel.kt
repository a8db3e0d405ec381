/*
 * Exposes sign-in input as LiveData backed by the saved-state handle under fixed keys; state
 * starts at 0 only when nothing is already saved under its key.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SignInViewModel(stateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val EMAIL = "email"
        private const val PASSWORD = "password"
        private const val STATE = "state"
        private const val TOKEN = "token"
    }

    val email = stateHandle.getLiveData<String>(EMAIL)
    val password = stateHandle.getLiveData<String>(PASSWORD)
    val token = stateHandle.getLiveData<String>(TOKEN)
    val state = stateHandle.getLiveData(STATE, 0)

}
