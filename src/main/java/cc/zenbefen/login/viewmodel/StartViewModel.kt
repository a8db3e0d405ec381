/*
 * Fetches the app settings once at creation and turns the outcome into a state telling whether
 * sign-up is offered. The pending call is kept so that onCleared can cancel it.
 */
package cc.zenbefen.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.network.ZenbefenHttpClient
import app.repository.AccountRepository
import com.zenbefen.android.model.core.AppSettings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StartViewModel(
        stateHandle: SavedStateHandle,
        private var accountRepository: AccountRepository?,
        zenbefenHttpClient: ZenbefenHttpClient,
): ViewModel() {

    // 1: request failed, 2: sign-up disabled, 3: sign-up available
    val state: LiveData<Int>
        get() = stateLive
    /**
     * Stays 0 until the request finishes.
     */
    private val stateLive = stateHandle.getLiveData<Int>("state", 0)

    private var settingsCall: Call<AppSettings>? = null

    init {
        zenbefenHttpClient.getAppSettings().also { settingsCall = it }.enqueue(object: Callback<AppSettings> {
            override fun onResponse(call: Call<AppSettings?>, response: Response<AppSettings?>) {
                val settings = response.body()
                // Any response counts as answered, even an error status with no body. A null body
                // yields 2.
                stateLive.value = if (settings?.clientSignUp == true || settings?.partnerSignUp == true) 3 else 2
            }

            override fun onFailure(call: Call<AppSettings?>, t: Throwable) {
                stateLive.value = 1
            }
        })
    }

    companion object {

    }

    override fun onCleared() {
        super.onCleared()
        accountRepository = null
        settingsCall?.cancel()
        settingsCall = null
    }

}
