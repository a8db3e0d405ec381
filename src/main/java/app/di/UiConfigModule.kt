/*
 * Builds the shell's UI settings from boolean resources, along with the default screen fragment
 * and tab factories.
 */
package app.di

import android.content.Context
import app.screen.ScreenFragmentFactory
import app.screen.ScreenTabsFactory
import app.screen.impl.DefaultScreenFragmentFactory
import app.screen.impl.DefaultScreenTabsFactory
import com.zenbefen.android.model.additional.ZenbefenUI
import com.zenbefen.android.R

class UiConfigModule {

    fun createUiConfig(context: Context): ZenbefenUI {
        // Both flags are read from resources on each call, so resource qualifiers such as screen
        // size can change them.
        return ZenbefenUI(
            forcedOneTileUiOn = context.resources.getBoolean(R.bool.shell_one_tile_dashboard_enabled),
            persistentOfflineStatus = context.resources.getBoolean(R.bool.shell_tile_dashboard_indefinite_offline_toast)
        )
    }

    fun createNavigator(): ScreenFragmentFactory = DefaultScreenFragmentFactory()

    fun createViewRouter(): ScreenTabsFactory = DefaultScreenTabsFactory()
}
