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

class ShellFactory {

    fun createTabProvider(): ShellFragmentFactory {
        return ShellTabFragmentFactory()
    }

    fun createHeaderLogo(context: Context): HeaderLogo {
        // The resource flag picks between a logo header with drawable and padding and a header
        // with no logo.
        return if (context.resources.getBoolean(R.bool.shell_header_logo)) {
            HeaderLogo(true, R.drawable.shell_header_logo_drawable, R.dimen.shell_header_logo_padding)
        } else {
            HeaderLogo(false)
        }
    }

    fun createLogo(): LogoUI {
        return LogoUI(R.drawable.raypak_ic_logo_header)
    }

    fun createTabFactory(): ActionHandler {
        return ShellActivityListener()
    }

    fun createTabsProvider(): ShellTabsFactory {
        return ShellTabsProvider()
    }

    fun createShellCallbacks(): DeviceListInterceptor {
        return ShellCallbacks()
    }

    /**
     * The menu header reuses the header logo on a transparent background.
     */
    fun createHeaderStyle(): NavigationMenuLogoUI {
        return NavigationMenuLogoUI(R.drawable.raypak_ic_logo_header, android.R.color.transparent, true)
    }

    fun createHelpMenu(context: Context): NavigationMenuFactory {
        // Help is on only if the flag is set; otherwise the menu gets a null URI and may still
        // show a doc link from the account settings.
        val helpUrl = if (context.resources.getBoolean(R.bool.shell_help_enabled)) {
            context.getString(R.string.shell_help_uri)
        } else null

        // An empty fix-it URL string hides the fix-it entry.
        return MenuItemProvider(helpUrl, context.resources.getString(R.string.shell_fix_it_url))
    }

    private class ShellCallbacks : DeviceListInterceptor

}
