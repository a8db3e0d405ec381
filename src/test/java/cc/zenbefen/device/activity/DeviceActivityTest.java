/*
 * Opens DeviceActivity with the two kinds of intent the app builds, and checks which tabs the
 * device screen offers and which one it shows. Each test signs in through SignedInApp, whose
 * callback gives the account a role, the device, two events and, when infoPage has already been
 * set, a saved template holding that page. A test therefore has to set infoPage before calling
 * signIn. The helpers find the screen by its "device" tag, its TabLayout and the fragment in its
 * container. Each returns null until the needed view exists, so they can be polled in
 * signedIn.await conditions. stop ends the signed-in app after every test that signed in.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.deviceinfo.DeviceInfoFragment;
import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import app.logevents.ui.TimelineFragment;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.core.device.LogEvent;
import infotab.InfoTabFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The device screen as the app opens it (DeviceViewContract from the devices tab, and
 * DeviceActivity.createIntent with a log event from a notification), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceActivityTest {

    private SignedInApp signedIn;
    /**
     * Set inside the sign-in callback. The tests read its id to open the device screen.
     */
    private StandInServer.Device boiler;
    /** A device info page of the devices' template, or null for none. */
    private JsonObject infoPage;

    /** Signs in an account whose role may see the timeline, with a device and two of its events. */
    private void signIn(int permissionGroup3) throws Exception {
        signedIn = new SignedInApp("dora@example.org", account -> {
            JsonObject role = new JsonObject();
            role.addProperty("id", 1);
            role.addProperty("name", "Admin");
            role.addProperty("permissionGroup1", 0x01000000);
            role.addProperty("permissionGroup2", 0);
            // Only this group differs between tests: 0x20 where a timeline tab is expected, 0
            // where it is not.
            role.addProperty("permissionGroup3", permissionGroup3);
            account.role = role;
            boiler = account.addDevice("Boiler");
            account.addEvent(boiler, "CRITICAL", "Overheat", "Water above 90 C");
            account.addEvent(boiler, "WARNING", "Low pressure", "Below 1 bar");
            // Left null, the account gets no saved template, and the screen should then have only
            // the info and timeline tabs.
            if (infoPage != null) {
                JsonArray pages = new JsonArray();
                pages.add(infoPage);
                JsonObject template = new JsonObject();
                template.add("deviceInfoPages", pages);
                account.savedTileTemplate = template;
            }
        });
    }

    @After
    public void stop() {
        // Guarded because a test that fails before signIn leaves signedIn null.
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    private DeviceActivity open(Intent intent) throws InterruptedException {
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        // setup() returns before the tabs exist, so open waits for the screen's tab layout to hold
        // at least one tab.
        signedIn.await(() -> tabs(activity) != null && tabs(activity).getTabCount() > 0);
        return activity;
    }

    private static DeviceInfoFragment screen(DeviceActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("device");
        // A fragment under the tag whose view does not exist yet counts as no screen, so the other
        // helpers never call requireView on a fragment without a view.
        return fragment instanceof DeviceInfoFragment && fragment.getView() != null ? (DeviceInfoFragment) fragment : null;
    }

    private static TabLayout tabs(DeviceActivity activity) {
        DeviceInfoFragment screen = screen(activity);
        return screen == null ? null : screen.requireView().findViewById(R.id.tabLayout);
    }

    private static Fragment tabContent(DeviceActivity activity) {
        DeviceInfoFragment screen = screen(activity);
        // The tab content lives in the screen's child fragment manager, inside its
        // fragmentContainer, and not in the activity's manager.
        return screen == null ? null : screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static List<String> texts(View view, List<String> into) {
        // Collects the text of each shown TextView, depth first and in child order. isShown leaves
        // out views that are hidden themselves or sit under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            into.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** From the devices tab: the info tab first, then the timeline tab lists the device's events. */
    @Test
    public void devicesTabOpensTheDeviceAndItsTimeline() throws Exception {
        signIn(0x20);
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null));
        DeviceActivity activity = open(intent);

        TabLayout tabs = tabs(activity);
        // Without a saved template there are exactly two tabs: info first, then the timeline.
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.device_info_tab_text), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(activity.getString(R.string.log_events_tab_text), String.valueOf(tabs.getTabAt(1).getText()));

        tabs.getTabAt(1).select();
        // The timeline fills in after the tab switch, so the wait covers the fragment, its view
        // and the title of the first event.
        signedIn.await(() -> tabContent(activity) instanceof TimelineFragment && tabContent(activity).getView() != null
                && texts(tabContent(activity).requireView(), new ArrayList<>()).contains("Overheat"));
        List<String> shown = texts(tabContent(activity).requireView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Overheat"));
        assertTrue(shown.toString(), shown.contains("Low pressure"));
    }

    private DeviceActivity openOnEvent() throws InterruptedException {
        // The event is built locally for the boiler's id, and its type and title match the first
        // event the account was given.
        LogEvent event = new LogEvent(1, boiler.id, EventType.CRITICAL, System.currentTimeMillis(), "Overheat", null);
        return open(DeviceActivity.Launcher.createIntent(signedIn.app, boiler.id, event));
    }

    /** A notification's event opens the device on its timeline tab. */
    @Test
    public void eventOpensTheDeviceOnItsTimeline() throws Exception {
        signIn(0x20);
        DeviceActivity activity = openOnEvent();
        // The wait is only for the timeline content. The selected tab position is checked
        // afterwards.
        signedIn.await(() -> tabContent(activity) instanceof TimelineFragment);

        assertTrue(String.valueOf(tabContent(activity)), tabContent(activity) instanceof TimelineFragment);
        // The timeline is the second tab, so position 1 has to be selected.
        assertEquals(1, tabs(activity).getSelectedTabPosition());
    }

    /** A role without the timeline permission gets no timeline tab: the event opens the info tab. */
    @Test
    public void withoutTheTimelinePermissionTheEventOpensTheInfoTab() throws Exception {
        signIn(0);
        DeviceActivity activity = openOnEvent();
        // Without the permission no timeline can appear, so the wait is for any tab content at
        // all.
        signedIn.await(() -> tabContent(activity) != null);

        // With only the info tab left, the whole tab row is hidden rather than showing a single
        // tab.
        assertEquals(View.GONE, tabs(activity).getVisibility());
        assertTrue(String.valueOf(tabContent(activity)), tabContent(activity) instanceof InfoTabFragment);
    }

    /** The template's device info pages follow the timeline as tabs; a tap shows the page's dashboard. */
    @Test
    public void templatePagesAreTabsAfterTheTimeline() throws Exception {
        // infoPage is set before signIn because the sign-in callback reads it when it builds the
        // account.
        infoPage = new JsonObject();
        infoPage.addProperty("id", 5);
        infoPage.addProperty("name", "Status");
        // An empty widgets array gives a page with nothing to draw. Only its id and its name are
        // checked.
        infoPage.add("widgets", new JsonArray());
        signIn(0x20);
        DeviceActivity activity = open(new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null)));
        // The template's page arrives after the first two tabs, so open's wait for one tab is not
        // enough and this waits for the third.
        signedIn.await(() -> tabs(activity).getTabCount() == 3);

        TabLayout tabs = tabs(activity);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Status", String.valueOf(tabs.getTabAt(2).getText()));

        tabs.getTabAt(2).select();
        // Selecting a tab queues its fragment change on the paused main looper. Idling runs that
        // change before the asserts read the selected tab and its content.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs(activity).getSelectedTabPosition());
        // The tab shows the page's dashboard.
        assertTrue(String.valueOf(tabContent(activity)), tabContent(activity) instanceof app.page.hilt.PageDashboardFragment);
        // The page id 5 from infoPage reaches the dashboard fragment as its "page_id" argument.
        assertEquals(5, tabContent(activity).requireArguments().getInt("page_id"));
    }
}
