/*
 * Configures the shell: tab factories, header and menu logos, action and device-list callbacks,
 * and the drawer menu. Resource flags decide whether the header logo is shown and whether a help
 * link is offered. The device-list callbacks must be attached to the activity before they
 * intercept, because attach creates and registers the launchers that intercept later starts.
 */
package app.di

import android.content.Context
import com.zenbefen.android.R
import cc.zenbefen.shell.DeviceListInterceptor
import app.ui.layout.HeaderLogo
import cc.zenbefen.core.LogoUI
import app.model.NavigationMenuLogoUI
import cc.zenbefen.shell.ActionHandler
import cc.zenbefen.shell.NavigationMenuFactory
import cc.zenbefen.shell.ShellFragmentFactory
import cc.zenbefen.shell.ShellTabsFactory
import cc.zenbefen.shell.activity.ShellActivity
import cc.zenbefen.core.utils.getZenbefenApp
import app.meltevan.ManualCreateLauncher
import app.meltevan.QuickStartLauncher
import app.ui.layout.getDashboardRepository

class ShellFactory {

    fun createTabProvider(): ShellFragmentFactory {
        return ShellTabFragmentFactory()
    }

    fun createHeaderLogo(context: Context): HeaderLogo {
        // With the flag off, HeaderLogo gets only false and no drawable or padding.
        return if (context.resources.getBoolean(R.bool.shell_header_logo)) {
            HeaderLogo(true, R.drawable.shell_header_logo_drawable, R.dimen.shell_header_logo_padding)
        } else {
            HeaderLogo(false)
        }
    }

    fun createLogo(): LogoUI {
        return LogoUI(R.drawable.raypak_ic_logo_header)
    }

    fun createActionHandler(): ActionHandler {
        return ShellActivityListener()
    }

    fun createTabsProvider(): ShellTabsFactory {
        return ShellTabsProvider()
    }

    fun createShellCallbacks(): DeviceListInterceptor {
        return ShellCallbacks()
    }

    fun createHeaderStyle(): NavigationMenuLogoUI {
        return NavigationMenuLogoUI(R.drawable.raypak_ic_logo_header, android.R.color.transparent, true)
    }

    fun createHelpMenu(context: Context): NavigationMenuFactory {
        // The help URL is read only when its flag is set. The fix-it URL is always read, and
        // MenuItemProvider leaves it out if it is empty.
        val helpUrl = if (context.resources.getBoolean(R.bool.shell_help_enabled)) {
            context.getString(R.string.shell_help_uri)
        } else null

        return MenuItemProvider(helpUrl, context.resources.getString(R.string.shell_fix_it_url))
    }

    /**
     * Adding a device in an organization without device templates starts quick start (a first
     * device for a board); in developer mode the device is created from a template. Otherwise
     * the shell offers provisioning and claiming. A created device opens as a provisioned one does.
     */
    private class ShellCallbacks : DeviceListInterceptor {
        /**
         * Both stay null until attach runs. Because intercept uses safe calls, calling it before
         * attach skips the launch but still returns true.
         */
        private var quickStart: QuickStartLauncher? = null
        private var manualCreate: ManualCreateLauncher? = null

        override fun attach(activity: ShellActivity) {
            quickStart = QuickStartLauncher { deviceId -> open(activity, deviceId) }.also { it.register(activity) }
            // Unlike quick start, manual creation opens nothing when it returns a null or negative
            // id.
            manualCreate = ManualCreateLauncher { deviceId ->
                if (deviceId != null && deviceId >= 0) open(activity, deviceId)
            }.also { it.register(activity) }
        }

        override fun intercept(activity: ShellActivity): Boolean {
            // Templates not loaded yet: the shell's own choice.
            val templates = activity.getDashboardRepository().tiles?.getTemplates() ?: return false
            // The checks run in this order, so an empty template list starts quick start even in
            // developer mode.
            if (templates.isEmpty()) {
                quickStart?.launch()
                return true
            }
            if (activity.developerMode.isEnabled(getZenbefenApp(activity).accountRepository)) {
                manualCreate?.launch()
                return true
            }
            return false
        }

        private fun open(activity: ShellActivity, deviceId: Int) {
            // If no tile exists for the id, nothing opens; otherwise the tile is opened through
            // handleUrlAction.
            activity.getDashboardRepository().getTile(deviceId)?.let { activity.handleUrlAction(it) }
        }
    }

}
