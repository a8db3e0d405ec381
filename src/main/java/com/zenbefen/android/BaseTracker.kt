/*
 * Keeps a Crashlytics on/off flag, default true, in AppPreferences. setEnabled saves it and calls
 * onEnabledChanged before updating the field, so getEnabled inside the hook still returns the old
 * value.
 */
package com.zenbefen.android

open class BaseTracker(val alwaysEnabled: Boolean = true) {

    private var enabled: Boolean = AppPreferences.getInstance().isCrashlyticsEnabled(true)

    open fun onEnabledChanged(enabled:Boolean) {}

    open fun onUserIdChanged(userId: String) {}

    fun setEnabled(enabled: Boolean) {
        AppPreferences.getInstance().setCrashlyticsEnabled(enabled)
        onEnabledChanged(enabled)
        this.enabled = enabled
    }

    fun getEnabled(): Boolean = enabled
}
