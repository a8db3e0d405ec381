/*
 * Holds sign-up form state, with every field kept in a SavedStateHandle so that values survive the
 * view model being rebuilt from saved state. It starts from the AccountRepository app settings
 * when there are any. It later replaces them with the sign-up settings from each LOGIN response
 * delivered by the ServerActionDispatcher. option summarises which sign-up kinds the current
 * settings allow and is recomputed whenever they change. onCleared drops the dispatcher
 * registration so that no response reaches a cleared view model.
 */
package cc.zenbefen.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.repository.AccountRepository
import app.textsettings.AppSettingsTextBinder
import com.zenbefen.android.model.additional.AppLinksData
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.response.user.LoginResponse

class SignUpViewModel(
        stateHandle: SavedStateHandle,
        appLinksData: AppLinksData,
        accountRepository: AccountRepository,
        val startSignUpScreen: AppSettingsTextBinder,
        private val serverData: ServerData,
        private var service: ServerActionDispatcher?,
) : ViewModel() {

    val appSettings: LiveData<AppSettings>
        get() = appSettingsLive
    private val appSettingsLive = stateHandle.getLiveData<AppSettings>("appSettings")

    val option: LiveData<Int>
        get() = optionLive
    private val optionLive = stateHandle.getLiveData("option", 0)

    val host: MutableLiveData<String>
        get() = hostLive
    private val hostLive = stateHandle.getLiveData<String>("host")

    val email: MutableLiveData<String>
        get() = emailLive
    private val emailLive = stateHandle.getLiveData<String>("email")

    val password: MutableLiveData<String>
        get() = passwordLive
    private val passwordLive = stateHandle.getLiveData<String>("password")

    val companyName: MutableLiveData<String>
        get() = companyNameLive
    private val companyNameLive = stateHandle.getLiveData<String>("companyName")

    val companyType: MutableLiveData<OrganizationType>
        get() = companyTypeLive
    private val companyTypeLive = stateHandle.getLiveData<OrganizationType>("companyType")

    val token: MutableLiveData<String>
        get() = tokenLive
    private val tokenLive = stateHandle.getLiveData<String>("token")

    val partnerSignUp: MutableLiveData<Boolean>
        get() = partnerSignUpLive
    /**
     * The default true applies only when the saved state has no partnerSignUp yet.
     */
    private val partnerSignUpLive = stateHandle.getLiveData("partnerSignUp", true)

    val errorMessage: MutableLiveData<String>
        get() = errorMessageLive
    private val errorMessageLive = stateHandle.getLiveData<String>("errorMessage")

    val state: MutableLiveData<Int>
        get() = stateLive
    /**
     * Stays -1 until settings are known. init sets 0 only when the repository already has
     * settings.
     */
    private val stateLive = stateHandle.getLiveData("state", -1)

    val dispatcherMail: LiveData<String>
        get() = dispatcherMailLive
    private val dispatcherMailLive : LiveData<String>

    val linksData: MutableLiveData<AppLinksData>
        get() = linksDataLive
    /**
     * Seeded from the constructor's appLinksData only when the saved state holds no linksData.
     */
    private val linksDataLive = stateHandle.getLiveData("linksData", appLinksData)

    /**
     * This block sits after all property initialisers, which Kotlin runs in textual order, so the
     * stateHandle-backed fields already exist when it writes to them.
     */
    init {
        // A null or empty dispatcherMail is stored as an empty string.
        dispatcherMailLive = if (serverData.dispatcherMail.isNullOrEmpty()) {
            MutableLiveData("")
        } else {
            MutableLiveData<String>(serverData.dispatcherMail)
        }

        val settings = accountRepository.appSettings
        if (settings != null) {
            // The view model keeps a clone rather than the repository's own object.
            appSettingsLive.value = settings.clone()
            optionLive.value = calculateOption(settings)
            stateLive.value = 0
        }

        service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                if (loginDTO != null) {
                    // option is set before appSettings, as in setAppSettings, so an appSettings
                    // observer that reads option sees the matching value.
                    optionLive.value = calculateOption(loginDTO.signUpSettings)
                    appSettingsLive.value = loginDTO.signUpSettings.clone()
                    linksDataLive.value = AppLinksData(loginDTO.signUpSettings, serverData)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    /**
     * Unlike the repository and LOGIN paths, this stores the given object itself without cloning.
     */
    fun setAppSettings(appSettings: AppSettings) {
        optionLive.value = calculateOption(appSettings)
        appSettingsLive.value = appSettings
    }

    companion object {
        // 0: no sign-up, 1: client only, 2: partner only, 3: both
        private fun calculateOption(settings: AppSettings?): Int {
            var option = 0
            if (settings != null) {
                if (settings.partnerSignUp == true && settings.clientSignUp == true) {
                    option = 3
                } else if (settings.partnerSignUp == true) {
                    option = 2
                } else if (settings.clientSignUp == true) {
                    option = 1
                }
            }
            return option
        }
    }

}
