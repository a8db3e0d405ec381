/*
 * Checks that AppPreferences keeps its data in the application's shared storage. One instance
 * writes a user, an organization and several flags after init, and a second instance started with
 * the same server and port reads them back. Every instance is given init before any getter or
 * setter. clearSession must drop the organization, the user id, the analytics flag and the Wi-Fi
 * entries while the stored login stays readable.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.model.additional.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private Context context;

    @Before
    public void setUp() {
        // Both instances in a test use this Robolectric application context, so what one instance
        // saves is visible to the next.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void userOrganizationAndFlagsSurviveANewInstance() {
        AppPreferences first = new AppPreferences();
        first.init(context, "eu.example.test", 443);
        // The user is built from the host and port that init stored, so the loaded user's host and
        // port can later be compared with the values given to init.
        User user = User.createUser("ann@example.test", "secret", true, first.getServer(), first.getPort());
        user.geoIP = "geo.example.test";
        first.setUser(user);
        first.setOrganizationId(7);
        first.setAnalyticsEnabled(false);
        first.setBiometricEnabled(true);
        first.setWifi("home", "pw");

        // A fresh instance acts as an app restart: it starts without the first instance's fields,
        // so the checks below read from storage.
        AppPreferences restarted = new AppPreferences();
        restarted.init(context, "eu.example.test", 443);
        User loaded = restarted.loadUser();

        assertEquals("ann@example.test", loaded.login);
        // The stored password is the hash made from password and login, not the plain text; the
        // expected value rebuilds that hash from the same two arguments.
        assertEquals(User.createPasswordHash("secret", "ann@example.test"), loaded.password);
        assertTrue(loaded.logged);
        assertEquals("geo.example.test", loaded.geoIP);
        assertEquals("eu.example.test", loaded.host);
        assertEquals(443, loaded.port);
        assertEquals("ann@example.test", restarted.getUser().login);
        assertEquals(7, restarted.getOrganizationId());
        // Analytics was saved as false, so the default of true passed here must not win.
        assertFalse(restarted.isAnalyticsEnabled(true));
        assertTrue(restarted.isBiometricEnabled());
        assertEquals("pw", restarted.getLastUsedWifiPassword());
    }

    @Test
    public void clearSessionForgetsSessionDataButKeepsTheLogin() {
        AppPreferences preferences = new AppPreferences();
        preferences.init(context, "eu.example.test", 443);
        preferences.setUser(User.createUser("bob@example.test", "pw", true, "eu.example.test", 443));
        preferences.setOrganizationId(3);
        preferences.setUserId(12);
        preferences.setAnalyticsEnabled(false);
        preferences.setWifi("office", "wifi-pw");

        preferences.clearSession();

        AppPreferences restarted = new AppPreferences();
        restarted.init(context, "eu.example.test", 443);
        assertEquals("bob@example.test", restarted.loadUser().login);
        // After clearSession removed the ids, both getters report -1.
        assertEquals(-1, restarted.getOrganizationId());
        assertEquals(-1, restarted.getUserId());
        // The analytics flag was removed, so the default argument of true comes back.
        assertTrue(restarted.isAnalyticsEnabled(true));
        assertNull(restarted.getLastUsedWifi());
        assertNull(restarted.getWifiPassword("office"));
    }
}
