/*
 * Maps each ComponentManager request to an Intent for one activity. Callers pass a Context and
 * sometimes a model object, and get back an intent to start; no method starts anything itself.
 * Some intents are built directly from the activity class, while others come from the target
 * activity's own factory, which decides the extras. createSupportIntent returns null, so callers
 * must be ready for a missing intent.
 */
package app.di

import android.content.Context
import android.content.Intent
import cc.zenbefen.login.activity.SignUpActivity
import app.di.ComponentManager
import cc.zenbefen.about.activity.AboutActivity
import cc.zenbefen.automation.activity.EditAutomationActivity
import cc.zenbefen.constructor.activity.WelteRaActivity
import cc.zenbefen.constructor.activity.WidgetListActivity
import cc.zenbefen.device.activity.DeviceActivity
import cc.zenbefen.organization.activity.OrganizationActivity
import cc.zenbefen.pages.activity.WidgetPageDashboardActivity
import cc.zenbefen.profile.activity.ProfileActivity
import cc.zenbefen.settings.activity.SettingsActivity
import cc.zenbefen.shell.activity.ClientActivity
import cc.zenbefen.shell.activity.MainActivity
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.core.device.LogEvent
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class IntentModule {

    class AppIntentFactory : ComponentManager {

        override fun createOrganizationIntent(context: Context): Intent =
            Intent(context, OrganizationActivity::class.java)

        override fun createAboutIntent(context: Context): Intent =
            Intent(context, AboutActivity::class.java)

        override fun createWelteRaIntent(context: Context, editMode: Boolean): Intent =
            WelteRaActivity.createIntent(context, editMode)

        /**
         * Always null, so any support entry must check the result before starting it.
         */
        override fun createSupportIntent(context: Context): Intent? = null

        override fun createClientIntent(context: Context, client: Client, tabIndex: Int): Intent =
            ClientActivity.createIntent(context, client, tabIndex)

        override fun createDeviceIntent(context: Context, logEvent: LogEvent): Intent =
            DeviceActivity.createIntent(context, logEvent.deviceId, logEvent)

        /**
         * The dashboard, page id and page type go straight to WidgetListActivity.getPageIntent,
         * which builds the extras.
         */
        override fun createWidgetListIntent(
            context: Context,
            dashboardId: Long,
            pageId: Int,
            pageType: PageType
        ): Intent = WidgetListActivity.getPageIntent(context, dashboardId, pageId, pageType)

        override fun createProfileIntent(context: Context): Intent =
            Intent(context, ProfileActivity::class.java)

        override fun createSettingsIntent(context: Context): Intent =
            Intent(context, SettingsActivity::class.java)

        /**
         * The group and tile widget lists use the same activity and differ only in the
         * DashBoardType: GROUP here, TILE in createTileWidgetListIntent.
         */
        override fun createGroupWidgetListIntent(context: Context, dashboardId: Long): Intent =
            WidgetListActivity.getIntent(context, DashBoardType.GROUP, dashboardId)

        override fun createMainIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the current task's activities, so MainActivity
            // becomes the only screen and Back does not return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }

        /**
         * Only the automation's id goes into the intent; the edit screen gets the rest from that
         * id.
         */
        override fun createEditAutomationIntent(context: Context, automation: Automation): Intent =
            EditAutomationActivity.createIntent(context, automation.id)

        override fun createSignUpIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }

        override fun createRelaunchIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Like createMainIntent, but it also adds CLEAR_TOP and so clears any existing
            // MainActivity instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }

        override fun createTileWidgetListIntent(context: Context, dashboardId: Long): Intent =
            WidgetListActivity.getIntent(context, DashBoardType.TILE, dashboardId)

        override fun createLicensesIntent(context: Context): Intent {
            val intent = Intent(context, OssLicensesMenuActivity::class.java)
            // NEW_TASK lets the licenses screen start even from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * The device and page ids go straight to WidgetPageDashboardActivity.createIntent.
         */
        override fun createWidgetPageIntent(context: Context, deviceId: Int, pageId: Int): Intent =
            WidgetPageDashboardActivity.createIntent(context, deviceId, pageId)
    }

    /**
     * Each call returns a new AppIntentFactory, but the factory keeps no state.
     */
    fun createIntentFactory(): ComponentManager = AppIntentFactory()
}
