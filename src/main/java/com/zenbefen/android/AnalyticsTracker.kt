/*
 * Wraps an analytics backend and gates some logging on a flag read from AppPreferences when the
 * instance is built. The event, bundle and screen methods check that flag first, while
 * provisioning errors, login, sign-up and user data always go straight to the backend. setEnabled
 * keeps the stored preference, the backend and the in-memory flag in step.
 */
package com.zenbefen.android

import app.analytics.AnalyticsTracker as Analytics
import android.os.Bundle

class AnalyticsTracker(
    private val analytics: Analytics,
    val trackingAllowed:Boolean = true
) {

    /**
     * Read once at construction with true as the default; after that only setEnabled on this
     * instance changes it, so a change made through another instance is not seen here.
     */
    private var enabled = AppPreferences.getInstance().isAnalyticsEnabled(true)

    fun getEnabled(): Boolean = enabled

    fun trackEvent(eventName: String) {
        if(enabled)
        analytics.logUnfilteredEvent(eventName)
    }

    fun trackEventWithBundle(eventName: String, bundle: Bundle) {
        if(enabled)
        analytics.logScreenEvent(eventName, bundle)
    }

    fun trackScreen(eventName: String) {
        if (!enabled) return
        analytics.setCurrentScreen(eventName)
    }

    fun logEventWithBundle(eventName: String, bundle: Bundle) {
        if (!enabled) return
        analytics.logEvent(eventName, bundle)
    }

    /**
     * Not gated by enabled, unlike the track methods; provisioning errors are logged even when
     * analytics is off.
     */
    fun trackProvisioningError(
        ssid: String?,
        error: Int,
        templateId: String?,
        firmwareVersion: String?,
        firmwareType: String?
    ) {
        analytics.logProvisioningError(
            ssid,
            error,
            templateId,
            firmwareVersion,
            firmwareType
        )
    }

    fun trackLogin() {
        analytics.logLogin()
    }

    fun trackSignUp() {
        analytics.logSignUp()
    }

    fun setEnabled(enabled: Boolean) {
        AppPreferences.getInstance().setAnalyticsEnabled(enabled)
        analytics.setEnabled(enabled)
        this.enabled = enabled
    }

    fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    fun setUserProperty(property: String, value: String) {
        analytics.setUserProperty(property, value)
    }
}
