package cc.zenbefen.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.core.ProfileSettings
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.user.EditProfileSettingsAction
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.repository.AccountRepository

/**
 * View Model for the setting screen.
 */
class SettingsViewModel(
    state: SavedStateHandle,
    accountRepository: AccountRepository,
    service: ServerActionDispatcher?,
) : ViewModel() {

    private var service: ServerActionDispatcher? = service

    /**
     * Has no default, so it stays null until a profile or login supplies a baseline; saveSettings
     * then always sends.
     */
    private val originalSettings = state.getLiveData<ProfileSettings>("settings_original")
    private val settingsData = state.getLiveData("settings", ProfileSettings())

    val settings: LiveData<ProfileSettings>
        get() = settingsData

    init {
        accountRepository.profileSettings?.let {
            // Both are separate clones, so the setters' in-place edits to settingsData never touch
            // the baseline, and the comparison in saveSettings stays meaningful.
            originalSettings.value = it.clone()
            settingsData.value = it.clone()
        }

        // response type 2: login
        service?.register(this, shortArrayOf(Action.LOGIN)) { action ->
            if (action is LoginResponse) {
                action.loginDTO?.profileSettings?.let {
                    // A login refreshes only the baseline; the user's current edits in
                    // settingsData are kept.
                    originalSettings.value = it.clone()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Drops the registration made in init so the dispatcher no longer calls back into a
        // cleared model.
        this.service?.unregister(this)
        this.service = null
    }

    /**
     * Sets whether a notification is sent when the device goes offline.
     *
     * @param isChecked True for notify, false otherwise.
     * @param fromUser  Whenever the toggle event is triggered by user and not automatically.
     */
    fun setNotifyWhenOffline(isChecked: Boolean, fromUser: Boolean = false) {
        // The setters edit the current object in place. Only user-triggered changes reassign the
        // value, so programmatic syncs from the UI do not notify observers.
        val settings = settingsData.value
        if (settings != null) {
            settings.notificationSettings.setNotifyWhenOffline(isChecked)

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets the on/off state of the notifications.
     *
     * @param isDisabled True if disabled.
     */
    fun setNotificationsDisabled(isDisabled: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            settings.notificationSettings.setDisabled(isDisabled)

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets whenever the automation push notification should be enabled.
     *
     * @param isOn True for on state, false otherwise.
     */
    fun setAutomationPushEnabled(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            // The model stores a "disabled" flag, so the toggle state is inverted; isOn = true
            // stores false.
            settings.notificationSettings.isAutomationPushDisabled = !isOn

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets whenever the other notification should be enabled.
     *
     * @param isOn True for on state, false otherwise.
     */
    fun setOtherPushEnabled(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            settings.notificationSettings.isOtherPushDisabled = !isOn

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets whenever the device push notification should be enabled.
     *
     * @param isOn True for on state, false otherwise.
     */
    fun setDevicePushEnabled(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            settings.notificationSettings.isDevicePushDisabled = !isOn

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets whenever the single device mode is enabled or not.
     *
     * @param isOn True for on state, false otherwise.
     */
    fun setSingleDeviceMode(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            settings.setSingleDeviceModeOn(isOn)

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Sets whenever the keep screen on is enabled or not.
     *
     * @param isOn True for on state, false otherwise.
     */
    fun setKeepScreenOn(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            settings.setKeepScreenOn(isOn)

            if (fromUser) {
                settingsData.value = settings
            }
        }

        // Applied to the UI preferences even when no settings object is loaded.
        UiPreferences.setKeepScreenOn(isOn)
    }

    /**
     * Sets the device state change popup flag; the stored value is the inverse of [isOn].
     *
     * @param isOn Toggle state.
     */
    fun setDeviceStateChangePopupEnabled(isOn: Boolean, fromUser: Boolean = false) {
        val settings = settingsData.value
        if (settings != null) {
            // Stored as the inverse of the toggle: isOn = true calls
            // setDeviceStateChangePopupOn(false).
            settings.setDeviceStateChangePopupOn(!isOn)

            if (fromUser) {
                settingsData.value = settings
            }
        }
    }

    /**
     * Saves settings
     */
    fun saveSettings() {
        val settings = settings.value ?: return

        val original = originalSettings.value
        // Sends only when there is no baseline or the edited copy differs from it. Unchanged
        // settings produce no server action.
        if (original == null || original != settings) {
            service?.send(EditProfileSettingsAction(settings))
        }
    }

    companion object
}
