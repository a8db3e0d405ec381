/*
 * Stores app settings, saved Wi-Fi passwords and the signed-in user's login data in a
 * SharedPreferences file named "user", reached through the shared instance from getInstance. init
 * must run first: until it sets preferences, setters leave the file alone, boolean getters return
 * false, id getters return -1, Wi-Fi getters return null, and server and port fall back to
 * defaults that are themselves still null and 0. Beside the file, the user field holds an
 * in-memory User that setUser and loadUser replace with a new copy. clearSession wipes session
 * keys, including every key that begins with the form-values or Wi-Fi prefix.
 */
package com.zenbefen.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.model.additional.User;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

import app.util.SharedPreferencesUtils;

public class AppPreferences {

    private static final String PREF_USER_FILE = "user";
    private static final String PREFERENCES_CRASHLYTICS_ENABLED = "crashlyticsEnabled";
    private static final String PREFERENCES_LOGS_ENABLED = "logsEnabled";
    private static final String PREFERENCES_ANALYTICS_ENABLED = "analyticsEnabled";
    private static final String PREFERENCES_BIOMETRIC_ENABLED = "biometricEnabled";
    private static final String PREFERENCES_USER_ID = "userId";
    private static final String PREFERENCES_ORGANIZATION_ID = "organizationId";
    private static final String PREFERENCES_GEO_SERVER = "geoServer";
    private static final String PREFERENCES_SERVER = "server";
    private static final String PREFERENCES_PORT = "port";
    private static final String PREFERENCES_LOGIN = "login";
    private static final String PREFERENCES_PASSWORD = "password";
    private static final String PREFERENCES_LOGGED = "logged";
    private static final String PREFERENCES_LAST_USED_WIFI = "last_used_wifi";
    /**
     * Prefixes matched with startsWith in clearSession; any key beginning with either one is
     * removed there along with the fixed session keys.
     */
    private static final String PREFERENCES_FORM_VALUES_KEY = "form_values_";
    private static final String PREFERENCES_WIFI_KEY = "wifi_";
    /**
     * Key for one saved Wi-Fi password: String.format turns the SSID Home into wifi_Home, and a
     * null SSID into wifi_null. Such keys start with the wifi_ prefix, which is how clearSession
     * finds them; last_used_wifi does not, so clearSession removes it by name.
     */
    private static final String PREFERENCES_WIFI = "wifi_%s";

    /**
     * Created eagerly when the class loads; its preferences stay null until init is called on it.
     */
    private static final AppPreferences instance = new AppPreferences();

    private SharedPreferences preferences;

    /**
     * Set only by init; before that getServer returns null and getPort returns 0.
     */
    private int defaultPort;
    /**
     * Never null: the constructor creates an empty User and every later assignment stores a new
     * User built from another one.
     */
    private User user;
    private String defaultServer;

    public AppPreferences() {
        this.user = new User();
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Like the other setters, does nothing before init; apply updates the in-memory map at once
     * and writes to disk later, so a read right after already sees the new value.
     */
    public void setCrashlyticsEnabled(boolean enabled) {
        if (preferences == null) return;
        preferences.edit()
                .putBoolean(PREFERENCES_CRASHLYTICS_ENABLED, enabled)
                .apply();
    }

    public void setLogsEnabled(boolean enabled) {
        if (preferences == null) return;
        preferences.edit()
                .putBoolean(PREFERENCES_LOGS_ENABLED, enabled)
                .apply();
    }

    public void setUserId(long id) {
        if (preferences == null) return;
        preferences.edit()
                .putLong(PREFERENCES_USER_ID, id)
                .apply();
    }

    /**
     * Collects every removal in one editor and commits them with a single apply. Login, password,
     * the logged flag, server and port keys are not touched, so loadUser afterwards still returns
     * the saved credentials.
     */
    void clearSession() {
        if (preferences == null) return;

        SharedPreferences.Editor editor = preferences.edit();

        Set<String> preferencesKeys = null;
        try {
            // If getAll throws SecurityException, the prefix sweep is skipped but the fixed keys
            // below are still cleared. Removing through the editor while iterating the key set is
            // fine because nothing changes until apply.
            preferencesKeys = preferences.getAll().keySet();
        } catch (SecurityException ignore) {
        }

        if (preferencesKeys != null) {
            for (String prefKey : preferencesKeys) {
                if (prefKey != null && (prefKey.startsWith(PREFERENCES_FORM_VALUES_KEY) || prefKey.startsWith(PREFERENCES_WIFI_KEY))) {
                    editor.remove(prefKey);
                }
            }
        }

        // The organization id is overwritten with -1 rather than removed; getOrganizationId yields
        // -1 in both cases.
        editor
                .putInt(PREFERENCES_ORGANIZATION_ID, -1)
                .remove(PREFERENCES_USER_ID)
                .remove(PREFERENCES_GEO_SERVER)
                .remove(PREFERENCES_BIOMETRIC_ENABLED)
                .remove(PREFERENCES_CRASHLYTICS_ENABLED)
                .remove(PREFERENCES_ANALYTICS_ENABLED)
                .remove(PREFERENCES_LOGS_ENABLED)
                .remove(PREFERENCES_LAST_USED_WIFI)
                .apply();
    }

    public int getOrganizationId() {
        if (preferences == null) return -1;
        return preferences.getInt(PREFERENCES_ORGANIZATION_ID, -1);
    }

    @Nullable
    public String getLastUsedWifiPassword() {
        // A missing or empty last-used SSID short-circuits to null without building a wifi_ key.
        String lastUsedWifi = getLastUsedWifi();
        return TextUtils.isEmpty(lastUsedWifi) ? null : getWifiPassword(lastUsedWifi);
    }

    @Nullable
    public String getLastUsedWifi() {
        if (preferences == null) return null;
        return preferences.getString(PREFERENCES_LAST_USED_WIFI, null);
    }

    @Nullable
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The stored value wins; the init default is used when the key is absent or before init.
     */
    public String getServer() {
        return preferences == null ? defaultServer : preferences.getString(PREFERENCES_SERVER, defaultServer);
    }

    public int getPort() {
        return preferences == null ? defaultPort : preferences.getInt(PREFERENCES_PORT, defaultPort);
    }

    /**
     * Returns the held object itself, so a caller's changes show up here until setUser or loadUser
     * replaces it.
     */
    @NotNull
    public User getUser() {
        return user;
    }

    public long getUserId() {
        return preferences == null ? -1 : preferences.getLong(PREFERENCES_USER_ID, -1);
    }

    @Nullable
    public String getWifiPassword(String wifi) {
        if (preferences == null) return null;
        String key = String.format(PREFERENCES_WIFI, wifi);
        return preferences.getString(key, null);
    }

    /**
     * May be called again; each call swaps in the preferences named user and new defaults, which
     * later reads of absent keys then use.
     */
    public void init(@NonNull Context context, String defaultServer, int defaultPort) {
        this.preferences = SharedPreferencesUtils.getSharedPreferences(context, PREF_USER_FILE);
        this.defaultServer = defaultServer;
        this.defaultPort = defaultPort;
    }

    /**
     * Before init the result is false whatever default is passed; after init the passed default
     * applies only when the key is absent, as it is after clearSession. The Crashlytics and logs
     * getters below follow the same rule.
     */
    public boolean isAnalyticsEnabled(boolean defaultAnalyticsEnabled) {
        if (preferences == null) return false;
        return preferences.getBoolean(PREFERENCES_ANALYTICS_ENABLED, defaultAnalyticsEnabled);
    }

    public boolean isBiometricEnabled() {
        if (preferences == null) return false;
        return preferences.getBoolean(PREFERENCES_BIOMETRIC_ENABLED, false);
    }

    public boolean isCrashlyticsEnabled(boolean defaultCrashlyticsEnabled) {
        if (preferences == null) return false;
        return preferences.getBoolean(PREFERENCES_CRASHLYTICS_ENABLED, defaultCrashlyticsEnabled);
    }

    public boolean isLogsEnabled(boolean logsEnabled) {
        if (preferences == null) return false;
        return preferences.getBoolean(PREFERENCES_LOGS_ENABLED, logsEnabled);
    }

    /**
     * Returns tempUser while the user field gets a separate new User built from it. No method here
     * writes the server or port keys, so unless they are set through getPreferences, host and port
     * come from the init defaults; geoIP stays null until setUser stores one.
     */
    public User loadUser() {
        if (preferences == null) {
            User tempUser = User.createEmptyUser(defaultServer, defaultPort);
            this.user = new User(tempUser);
            return tempUser;
        }

        User tempUser = new User();
        tempUser.login = preferences.getString(PREFERENCES_LOGIN, "");
        tempUser.password = preferences.getString(PREFERENCES_PASSWORD, "");
        tempUser.logged = preferences.getBoolean(PREFERENCES_LOGGED, false);
        tempUser.host = preferences.getString(PREFERENCES_SERVER, defaultServer);
        tempUser.port = preferences.getInt(PREFERENCES_PORT, defaultPort);
        tempUser.geoIP = preferences.getString(PREFERENCES_GEO_SERVER, null);
        this.user = new User(tempUser);
        return tempUser;
    }

    /**
     * Empty user for the stored server and port, or for the defaults when absent or before init;
     * unlike loadUser it leaves the user field unchanged.
     */
    User createDefaultUser() {
        if (preferences == null) {
            return User.createEmptyUser(defaultServer, defaultPort);
        }
        return User.createEmptyUser(preferences.getString(PREFERENCES_SERVER, defaultServer),
                preferences.getInt(PREFERENCES_PORT, defaultPort));
    }

    /**
     * Keeps only baseUser's login and pairs it with the stored server and port; a null baseUser or
     * a missing init gives the two-argument empty user instead.
     */
    User createUserForServer(@Nullable User baseUser) {
        if (preferences == null || baseUser == null) {
            return User.createEmptyUser(defaultServer, defaultPort);
        }
        return User.createEmptyUser(baseUser.login,
                preferences.getString(PREFERENCES_SERVER, defaultServer),
                preferences.getInt(PREFERENCES_PORT, defaultPort));
    }

    public void clearLastUsedWifi() {
        if (preferences == null) return;
        preferences.edit()
                .remove(PREFERENCES_LAST_USED_WIFI)
                .apply();
    }

    /**
     * Leaves last_used_wifi as it is; if that named this SSID, getLastUsedWifiPassword then
     * returns null.
     */
    public void removeWifiPassword(String wifi) {
        if (preferences == null) return;
        preferences.edit()
                .remove(String.format(PREFERENCES_WIFI, wifi))
                .apply();
    }

    /**
     * The in-memory copy is updated even before init. Only login, password, the logged flag and
     * geoIP are written; newUser's host and port are not saved, so loadUser reads them from the
     * server and port keys instead.
     */
    public void setUser(@NotNull User newUser) {
        this.user = new User(newUser);

        if (preferences == null) return;
        preferences.edit()
                .putString(PREFERENCES_LOGIN, newUser.login)
                .putString(PREFERENCES_PASSWORD, newUser.password)
                .putBoolean(PREFERENCES_LOGGED, newUser.logged)
                .putString(PREFERENCES_GEO_SERVER, newUser.geoIP)
                .apply();
    }

    public void setOrganizationId(int orgId) {
        if (preferences == null) {
            return;
        }
        preferences.edit()
                .putInt(PREFERENCES_ORGANIZATION_ID, orgId)
                .apply();
    }

    /**
     * Saves the password and marks the SSID as last used in the same apply, so
     * getLastUsedWifiPassword then returns this password.
     */
    public void setWifi(String ssid, String password) {
        if (preferences == null) return;
        preferences.edit()
                .putString(String.format(PREFERENCES_WIFI, ssid), password)
                .putString(PREFERENCES_LAST_USED_WIFI, ssid)
                .apply();
    }

    public void setAnalyticsEnabled(boolean enabled) {
        if (preferences == null) return;
        preferences.edit()
                .putBoolean(PREFERENCES_ANALYTICS_ENABLED, enabled)
                .apply();
    }

    public void setBiometricEnabled(boolean enabled) {
        if (preferences == null) return;
        preferences.edit()
                .putBoolean(PREFERENCES_BIOMETRIC_ENABLED, enabled)
                .apply();
    }
}
