/*
 * Shows a notification-settings screen on a surface-coloured frame and saves the edited settings
 * through the view model when the service callback is unregistered. onCreate adds the fragment
 * only when none exists yet and then logs a view event. The fragment class is chosen by the
 * device's SDK level.
 */
package cc.zenbefen.settings.activity

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.layout.getZenbefenApp
import cc.zenbefen.settings.viewmodel.SettingsViewModel
import com.zenbefen.android.R
import app.notifications.BaseFragment
import app.notifications.LegacyNotificationsFragment
import app.notifications.NotificationSettingsFragment
import app.notifications.OreoNotificationsFragment
import app.theme.ThemeColors.resolveViewColor

/**
 * Activity that contains a fragment for the editable profile properties.
 * Depending on SDK versions uses dedicated fragments for notifications.
 */
class SettingsActivity : SettingsActivityBase() {

    /**
     * Scoped to the activity, so edited settings survive configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun unregisterServiceCallback() {
        // Runs before the base class unregisters. saveSettings sends only when the settings differ
        // from the originals.
        viewModel.saveSettings()
        super.unregisterServiceCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.contentFrame.setBackgroundColor(
            resolveViewColor(binding.root, R.attr.colorSurfaceContainer),
        )

        // After recreation the fragment manager restores its fragments itself, so this check
        // avoids replacing one that was restored.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .replace(binding.contentFrame.id, createFragment())
                .commit()
        }

        getZenbefenApp().sessionTracker.trackEvent("bl_view_usersettings")
    }

    companion object {

        /**
         * Creates an instance of the fragment.
         */
        private fun createFragment(): BaseFragment {
            // Checks go from newest to oldest. On API 33 both conditions hold, and the order picks
            // NotificationSettingsFragment; API 26–32 gets the Oreo fragment and lower levels the
            // legacy one.
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    NotificationSettingsFragment()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    OreoNotificationsFragment()
                }
                else -> {
                    LegacyNotificationsFragment()
                }
            }
        }
    }
}
