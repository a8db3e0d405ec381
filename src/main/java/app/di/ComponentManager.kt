/*
 * Declares the intent factories that screens call to navigate. Each method takes the Context the
 * Intent is built from, plus only the data its target needs, such as a client with a tab index, a
 * log event, an automation, or dashboard, page and device ids.
 */
package app.di

import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.core.device.LogEvent
import com.zenbefen.android.model.core.enums.PageType

/**
 * Builds the intents of the app's screens, so a screen opens another without naming its class.
 */
interface ComponentManager {
    fun createOrganizationIntent(context: Context): Intent

    fun createAboutIntent(context: Context): Intent

    fun createWelteRaIntent(context: Context, editMode: Boolean): Intent

    /**
     * This is the only factory here whose return type allows null, so a caller must check the
     * result before starting it.
     */
    fun createSupportIntent(context: Context): Intent?

    fun createClientIntent(context: Context, client: Client, tabIndex: Int): Intent

    fun createDeviceIntent(context: Context, logEvent: LogEvent): Intent

    fun createWidgetListIntent(context: Context, dashboardId: Long, pageId: Int, pageType: PageType): Intent

    fun createProfileIntent(context: Context): Intent

    fun createSettingsIntent(context: Context): Intent

    fun createGroupWidgetListIntent(context: Context, dashboardId: Long): Intent

    fun createMainIntent(context: Context): Intent

    fun createSignUpIntent(context: Context): Intent

    fun createEditAutomationIntent(context: Context, automation: Automation): Intent

    fun createRelaunchIntent(context: Context): Intent

    fun createTileWidgetListIntent(context: Context, dashboardId: Long): Intent

    fun createLicensesIntent(context: Context): Intent

    /**
     * This one takes a device id and a page id, both Int. The widget list factories above take a
     * Long dashboard id instead.
     */
    fun createWidgetPageIntent(context: Context, deviceId: Int, pageId: Int): Intent
}
