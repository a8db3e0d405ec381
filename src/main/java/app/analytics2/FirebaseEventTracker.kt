/*
 * Forwards analytics calls to Firebase Analytics once initialize has supplied a context, and does
 * nothing until then. Events sent through logEvent and setCurrentScreen go out only if their name
 * is in the supportedEvents allow-list. Login, sign-up, provisioning errors, screen events and
 * unfiltered events go straight through without that check. User id, user properties and the
 * collection switch are passed on unchanged. The only mutable state is the nullable
 * FirebaseAnalytics reference, which initialize sets and every other method reads.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * supportedEvents is an allow-list checked only by setCurrentScreen and logEvent. With the default
 * BASE_EVENTS, for example, logEvent("bl_view_promo_plus", bundle) is dropped because that name is
 * not in the array.
 */
class FirebaseEventTracker(private val supportedEvents: Array<String> = BASE_EVENTS) : AnalyticsTracker {
    /**
     * Stays null until initialize runs, so every earlier call is a no-op through the safe calls;
     * nothing is kept to be sent later.
     */
    private var analytics: FirebaseAnalytics? = null

    override fun setUserProperty(property: String, value: String?) {
        analytics?.setUserProperty(property, value)
    }

    override fun setUserId(userId: String?) {
        analytics?.setUserId(userId)
    }

    override fun setCurrentScreen(event: String) {
        // The allow-list check is a linear scan with exact, case-sensitive string equality, and an
        // unlisted name returns without any signal.
        if (event !in supportedEvents) {
            return
        }

        // The screen name itself becomes the event name, sent with no parameters.
        analytics?.logEvent(event, null)
    }

    /**
     * Unlike logEvent, this skips the allow-list, so any name is forwarded with its bundle.
     */
    override fun logScreenEvent(event: String, bundle: Bundle) {
        analytics?.logEvent(event, bundle)
    }

    /**
     * The event name is fixed and is not checked against supportedEvents.
     */
    override fun logLogin() {
        analytics?.logEvent("login", null)
    }

    /**
     * Any name is forwarded with no parameters, skipping the supportedEvents check.
     */
    override fun logUnfilteredEvent(event: String) {
        analytics?.logEvent(event, null)
    }

    /**
     * The event name is fixed and is not checked against supportedEvents.
     */
    override fun logSignUp() {
        analytics?.logEvent("sign_up", null)
    }

    /**
     * Always logged, whatever supportedEvents holds. Null arguments go into the bundle as null
     * entries. The elvis makes the whole expression Unit both when analytics is null and after
     * logging.
     */
    override fun logProvisioningError(
        ssid: String?,
        error: Int,
        templateId: String?,
        firmwareVersion: String?,
        firmwareType: String?
    ) = analytics?.logEvent(
        "bl_provisioning_error", bundleOf(
            "bl_ssid" to ssid,
            "error" to error,
            "bl_template_id" to templateId,
            "bl_firmware_version" to firmwareVersion,
            "bl_firmware_type" to firmwareType
        )
    ) ?: Unit

    /**
     * getInstance returns Firebase's shared instance for the app; call this first, or every other
     * method does nothing.
     */
    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * The same allow-list gate as setCurrentScreen, but the caller's bundle is kept.
     */
    override fun logEvent(event: String, bundle: Bundle) {
        if (event !in supportedEvents) {
            return
        }

        analytics?.logEvent(event, bundle)
    }

    /**
     * Before initialize, the flag is dropped rather than remembered.
     */
    override fun setEnabled(enabled: Boolean) {
        analytics?.setAnalyticsCollectionEnabled(enabled)
    }

    companion object {
        /**
         * The default allow-list; order does not matter because only membership is tested.
         */
        private val BASE_EVENTS = arrayOf(
            "bl_tap_add_device",
            "bl_device_added",
            "bl_view_devicedash",
            "bl_view_deviceinfo",
            "bl_view_timeline",
            "bl_tap_devicereconfig",
            "bl_tap_deviceerasedata",
            "bl_tap_devicedelete",
            "bl_tap_devicenotifications",
            "bl_tap_newautomation",
            "bl_automationcreated",
            "bl_view_clients",
            "bl_view_devicelist",
            "bl_view_grouplist",
            "bl_view_automations",
            "bl_view_notifications",
            "bl_view_orgprofile",
            "bl_view_orgmembers",
            "bl_view_orgcontractor",
            "bl_tap_orgchange",
            "bl_view_addmember",
            "bl_memberadded",
            "bl_view_usersettings",
            "bl_tap_mutenotifications",
            "bl_tap_notificationsoffline",
            "bl_tap_keepscreenon",
            "bl_tap_notificationschannel",
            "bl_tap_thememode",
            "bl_tap_themestyle",
            "bl_tap_biometricauth",
            "bl_app_review_request",
            "bl_provisioning_error"
        )

        private val EXTENDED_EVENTS = arrayOf(
            "bl_tap_add_device",
            "bl_device_added",
            "bl_view_devicedash",
            "bl_view_deviceinfo",
            "bl_view_timeline",
            "bl_tap_devicereconfig",
            "bl_tap_deviceerasedata",
            "bl_tap_devicedelete",
            "bl_tap_devicenotifications",
            "bl_tap_newautomation",
            "bl_automationcreated",
            "bl_view_clients",
            "bl_view_devicelist",
            "bl_view_grouplist",
            "bl_view_automations",
            "bl_view_notifications",
            "bl_view_orgprofile",
            "bl_view_orgmembers",
            "bl_view_orgcontractor",
            "bl_tap_orgchange",
            "bl_view_addmember",
            "bl_memberadded",
            "bl_view_usersettings",
            "bl_tap_mutenotifications",
            "bl_tap_notificationsoffline",
            "bl_tap_keepscreenon",
            "bl_tap_notificationschannel",
            "bl_tap_thememode",
            "bl_tap_themestyle",
            "bl_tap_biometricauth",
            "bl_app_review_request",
            "bl_app_improve_request",
            "bl_app_review_confirm",
            "bl_app_improve_confirm",
            "bl_app_review_question",
            "bl_purchase_subscription_try",
            "bl_purchase_processing",
            "bl_purchase_zenbefen_error",
            "bl_purchase_accept",
            "bl_purchase_result",
            "bl_view_promo_pro",
            "bl_view_promo_pro_trial",
            "bl_view_promo_plus",
            "bl_tap_promo_all_plans",
            "bl_tap_promo_action",
            "bl_tap_promo_help",
            "bl_quick_start_device_create",
            "bl_quick_start_device_online",
            "bl_provisioning_error",
            "bl_prov_step_start",
            "bl_prov_step_hardware_select",
            "bl_prov_step_connection_select",
            "bl_prov_step_wifi_network_select",
            "bl_prov_step_eth_network_select",
            "bl_prov_step_hardware_reconnect",
            "bl_prov_step_hardware_connect",
            "bl_prov_step_hardware_config",
            "bl_prov_step_network_connect",
            "bl_prov_step_hardware_wait",
            "bl_prov_step_success",
            "bl_prov_step_error",
            "bl_prov_step_manual_hardware",
            "bl_prov_step_manual_network",
            "bl_prov_step_fmw_update_available",
            "bl_prov_step_fmw_update_progress",
            "bl_prov_step_fmw_update_success",
            "bl_prov_step_fmw_update_failure",
            "bl_prov_step_fmw_update_sent",
            "bl_tap_prov_ip_config",
            "bl_tap_prov_static_ip",
            "bl_prov_scan_ap_hw",
            "bl_prov_scan_ap_app",
            "bl_prov_scan_ap_empty",
            "bl_prov_scan_ap_perms",
            "bl_prov_scan_hw_app",
            "bl_prov_scan_hw_empty",
            "bl_prov_scan_hw_perms",
            "bl_dev_tmpl_mode"
        )
    }
}
