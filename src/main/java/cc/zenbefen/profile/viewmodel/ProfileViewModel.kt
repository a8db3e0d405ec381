/*
 * Keeps two copies of the signed-in user's account for the profile screen: an untouched original
 * and an editable working copy, plus the name, developer-mode flag and whether that option is
 * offered, all in SavedStateHandle. The copies are filled from AccountRepository at creation. They
 * are refilled whenever the server dispatcher delivers a login or user-account response. UI edits
 * change only the working copy through nameLiveData, onMetaFieldChanged and the developer-mode
 * methods. saveAccount sends an edit action only when the working copy no longer equals the
 * original.
 */
package cc.zenbefen.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.organization.OrgAddress
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.user.EditOwnUserAction
import com.zenbefen.android.model.protocol.action.user.GetUserAccountAction
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.user.UserAccountResponse
import metafields.AppMetaField
import metafields.MetaFieldGroup
import app.repository.AccountRepository

class ProfileViewModel(
    state: SavedStateHandle,
    accountRepository: AccountRepository,
    devMode: DeveloperMode,
    serverActionDispatcher: ServerActionDispatcher?,
) : ViewModel() {
    private var connection: ServerActionDispatcher?
    private var developerMode: DeveloperMode = devMode

    /**
     * Untouched baseline that saveAccount compares against; it is replaced only by repository or
     * server data, never by local edits.
     */
    private val originalAccount = state.getLiveData<Account?>("accountOriginal")
    private val account = state.getLiveData<Account?>("account")
    private val name = state.getLiveData<String?>("name")

    private val developerModeLive = state.getLiveData<Boolean>("developerMode", false)
    private val developerModeEdited = MutableLiveData<Boolean>(false)
    private val profileOptionEnabled = state.getLiveData<Boolean?>("developerModeEnabled", false)

    init {
        // Keep the edited account's name in sync with the name field
        name.observeForever { account.value?.name = it }

        // Both copies are separate clones, so edits to the working copy cannot change the baseline
        // or the repository's object.
        accountRepository.account?.let {
            originalAccount.value = it.clone()
            account.value = it.clone()
            name.value = it.name
            developerModeLive.setValue(it.isDeveloper)
        }
        profileOptionEnabled.value = developerMode.isProfileOptionEnabled(accountRepository)

        connection = serverActionDispatcher
        // A login replaces both copies and re-evaluates whether the developer option is offered,
        // using the login's organization and sign-up settings. It leaves developerModeLive
        // unchanged.
        connection?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                loginDTO?.let {
                    originalAccount.value = it.account.clone()
                    account.value = it.account.clone()
                    name.value = it.account.name
                    profileOptionEnabled.value =
                        developerMode.isProfileOptionEnabled(it.account, it.organization, it.signUpSettings)
                }
            }
        }

        // Server replies to fetch and edit both reset the baseline to what the server holds, so
        // after a successful save the copies compare equal again.
        connection?.register(
            this,
            shortArrayOf(Action.GET_OWN_USER, Action.EDIT_OWN_USER)
        ) { response: ServerResponse ->
            if (response is UserAccountResponse) {
                val objectBody = response.objectBody
                objectBody?.let {
                    originalAccount.value = it.clone()
                    account.value = it.clone()
                    name.value = it.name
                }
            }
            // This check runs for every response delivered to this handler, whatever its type. It
            // clears the pending-edit flag that setDeveloperMode raised.
            if (response.actionId.toInt() == 175) {
                if (isDeveloperModeEdited) {
                    developerModeEdited.value = false
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops callbacks into a cleared ViewModel. Nulling the connection turns
        // later send calls into no-ops.
        connection?.unregister(this)
        connection = null
    }


    fun saveAccount() {
        // If either copy has not been loaded yet, nothing is sent.
        val account = accountLiveData.value ?: return
        val originalAccount = originalAccount.value ?: return

        account.name = name.value
        // The developer flag is written only when the option is offered; otherwise the account
        // keeps whatever flag it already had.
        if (profileOptionEnabledLiveData.value == true) {
            account.isDeveloper = developerModeLiveData.value ?: false
        }

        // This relies on Account equality. An unchanged profile sends no request.
        if (originalAccount != account) {
            connection?.send(EditOwnUserAction(account))
        }
    }

    val accountLiveData: LiveData<Account?>
        get() = account

    val developerModeLiveData: LiveData<Boolean>
        get() = developerModeLive

    val profileOptionEnabledLiveData: LiveData<Boolean?>
        get() = profileOptionEnabled

    val nameLiveData: MutableLiveData<String?>
        get() = name

    val isDeveloperModeEdited: Boolean
        get() = developerModeEdited.value ?: false

    fun refreshAccount() {
        // Saving first sends local edits before the fetch reply overwrites the working copy and
        // name.
        saveAccount()
        connection?.send(GetUserAccountAction())
    }


    fun toggleDeveloperMode() {
        // A null value counts as not false, so it turns into disabled. False becomes true and true
        // becomes false.
        val enabled = developerModeLive.value == false
        developerModeLive.value = enabled
        this.accountLiveData.value?.isDeveloper = enabled
        // Toggling changes only local state. Nothing is sent until saveAccount runs.
        developerModeEdited.value = false
    }

    fun setDeveloperMode(enabled: Boolean) {
        // Unlike toggleDeveloperMode, this sends immediately, and it sends the whole working copy,
        // including any other unsaved edits.
        developerModeEdited.value = true
        developerModeLive.value = enabled

        this.accountLiveData.value?.let {
            it.isDeveloper = enabled
            this.connection?.send(EditOwnUserAction(it))
        }
    }

    /**
     * Copies a meta field edit into the working copy only. Ids not listed are ignored, and nothing
     * is persisted until saveAccount.
     */
    fun onMetaFieldChanged(metaField: AppMetaField) {
        when (metaField.id) {
            13, 32 -> {
                account.value?.title = metaField.value.toString()
            }

            111 -> {
                account.value?.let { account ->
                    account.address = account.address ?: OrgAddress()
                    if (metaField is MetaFieldGroup) {
                        account.address?.setCity(metaField.third)
                        account.address?.setState(metaField.fourth)
                        account.address?.setCountry(metaField.second)
                        account.address?.setFullAddress(metaField.first)
                        account.address?.setZip(metaField.fifth)
                    }
                }
            }

            // Custom fields are keyed by the meta field's name, so a later edit with the same name
            // overwrites the earlier value.
            15, 16, 17, 41, 42, 43 -> account.value?.customFields?.put(
                metaField.name,
                metaField.value.toString()
            )

            33 -> account.value?.nickname = metaField.value.toString()
            18, 40 -> account.value?.phoneNumber = metaField.value.toString()
        }
    }

    companion object
}
