/*
 * Stores UI settings in a private SharedPreferences file named "ui" that is only attached by
 * initialize. Until then every setter writes nothing and every getter returns its default. Theme
 * and theme-style values are also cached in memory, so repeated reads skip storage. Tile grouping
 * and sorting are kept per profile by appending the profile id to the key.
 */
package com.zenbefen.android

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenbefen.android.model.core.widget.weltera.SortType

object UiPreferences  {

    // -100 marks a theme that has not been resolved yet
    private var theme = -100

    private var defaultTheme = 1

    private var preferences: SharedPreferences? = null

    fun setAlarmNotificationEnabled(enabled: Boolean) {
        preferences?.edit {
            putBoolean("app_alarm_notification", enabled)
        }
    }

    fun setTheme(theme: Int) {
        preferences?.edit {
            putInt("app_theme", theme)
        }
        // The cache is set even when preferences is null, so getTheme returns this value for the
        // session although nothing was saved.
        this.theme = theme
    }

    fun getTheme(): Int {
        // Resolves lazily from cache, then the stored "app_theme", then defaultTheme; with no
        // stored key this yields 1 and caches it, so later writes to storage that bypass setTheme
        // are not seen.
        if (theme == -100) {
            theme = readStoredTheme()
            if (theme == -100) {
                theme = defaultTheme
            }
        }
        return theme
    }

    fun readStoredTheme() =
            preferences?.getInt("app_theme", -100)
                    ?: -100

    fun setAlarmSound(soundUri: String) {
        preferences?.edit {
            putString("app_alarm_sound", soundUri)
        }
    }

    fun getAlarmSound(): String? = preferences?.getString("app_alarm_sound", null)

    fun isAlarmNotificationEnabled(): Boolean {
        return preferences?.getBoolean("app_alarm_notification", false) ?: false
    }

    private var themeStyleCache: Boolean? = null

    fun isThemeStyleEnabled(): Boolean {
        var enabled = themeStyleCache
        if (enabled == null) {
            enabled = preferences?.getBoolean("app_theme_style", true) ?: true
            themeStyleCache = enabled
        }
        return enabled
    }

    fun setThemeStyleEnabled(enabled: Boolean) {
        preferences?.edit {
            putBoolean("app_theme_style", enabled)
        }
        themeStyleCache = enabled
    }

    fun isKeepScreenOn(): Boolean {
        // Comparing with true turns a null preferences into false.
        return preferences?.getBoolean("keep_screen_on", false) == true
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        preferences?.edit {
            putBoolean("keep_screen_on", keepScreenOn)
        }
    }

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("ui", Context.MODE_PRIVATE)
    }

    fun getPreferences() = preferences

    fun setTilesGrouping(grouping: Boolean, profileId: Int) {
        preferences?.edit {
            // The id is appended with no separator, so profile 12 uses the key "tiles_grouping12".
            putBoolean("tiles_grouping" + profileId, grouping)
        }
    }

    fun isTilesGrouping(profileId: Int): Boolean {
        return preferences?.getBoolean("tiles_grouping" + profileId, false)
                ?: false
    }

    fun setTilesSorting(sortType: SortType, profileId: Int) {
        preferences?.edit {
            putString("tiles_sorting" + profileId, sortType.name)
        }
    }

    fun getTilesSorting(profileId: Int): SortType {
        val sortTypeString =
                preferences?.getString("tiles_sorting" + profileId, null)
                        ?: return SortType.DEVICE_CREATED_DESC
        // A stored name that matches no SortType constant falls back to DEVICE_CREATED_DESC, the
        // same as a missing key.
        return try {
            SortType.valueOf(sortTypeString)
        } catch (e: IllegalArgumentException) {
            SortType.DEVICE_CREATED_DESC
        }
    }

    // Removes every key except the "fte_" ones
    fun clearPreferences() {
        preferences?.let {
            // The key set is read before the edit starts, and the removals are applied when the
            // edit block ends.
            val keys = it.all.keys
            // The theme and theme-style caches are not reset here, so their getters keep returning
            // cached values until their setters run again.
            it.edit {
                for (key in keys) {
                    if (!key.startsWith("fte_")) {
                        remove(key)
                    }
                }
            }
        }
    }

}
