/*
 * Holds a user's name, email and role as LiveData backed by the SavedStateHandle, so the values
 * survive process recreation. Name and email default to empty strings, and role defaults to
 * Role.NONE.
 */
package app.organization.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenbefen.android.model.core.permissions.Role

class UserInfoViewModel(state: SavedStateHandle) : ViewModel() {

    private val nameData = state.getLiveData("name", "")
    private val emailData = state.getLiveData("email", "")
    private val roleData = state.getLiveData("role", Role.NONE)

    val role: MutableLiveData<Role>
        get() = roleData

    val email: MutableLiveData<String>
        get() = emailData

    val name: MutableLiveData<String>
        get() = nameData

    companion object
}
