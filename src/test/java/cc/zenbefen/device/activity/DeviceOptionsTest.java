/*
 * Drives the device screen's options through DeviceInfoFragment's callbacks and checks the effect
 * on the server's account. signIn gives the account a role, one device and one event on that
 * device. Each test opens DeviceActivity for the device and waits for the fragment tagged "device"
 * to have a view. It then calls onOptionSelected, onDeleteData or onConfirm directly instead of
 * tapping menus. Dialogs are detected by their child-fragment tags. Server effects are polled
 * through signedIn.await, because the looper is paused and requests finish later.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.deviceinfo.DeviceInfoFragment;
import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import cc.zenbefen.provisioning.activity.SignedInApp;
import com.zenbefen.android.model.core.enums.DeleteType;
import standin.server.StandInServer;

/**
 * The device screen's options (its toolbar's options menu, as OptionsDialogs hands the picked
 * entry to the screen): erasing the device's data, deleting the device and the device's notification
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceOptionsTest {

    /**
     * Created in signIn and released in stop after every test.
     */
    private SignedInApp signedIn;
    /**
     * The account's only device: its id opens the screen, and the delete test looks for it in the
     * account's device list.
     */
    private StandInServer.Device boiler;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("erin@example.org", account -> {
            JsonObject role = new JsonObject();
            role.addProperty("id", 1);
            role.addProperty("name", "Admin");
            role.addProperty("permissionGroup1", 0x01000000); // the organization's devices may be deleted
            role.addProperty("permissionGroup2", 0);
            role.addProperty("permissionGroup3", 0);
            account.role = role;
            // The single event gives the erase tests a count to watch fall from 1 to 0.
            boiler = account.addDevice("Boiler");
            account.addEvent(boiler, "CRITICAL", "Overheat", "Water above 90 C");
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    private DeviceInfoFragment openDevice() throws InterruptedException {
        // The request carries the device id and null as its second argument; the contract turns it
        // into the intent DeviceActivity reads.
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        // setup() only runs the lifecycle; with the looper paused the fragment is added and laid
        // out later, so the wait checks both that it exists and that its view was created.
        signedIn.await(() -> screen(activity) != null && screen(activity).getView() != null);
        return screen(activity);
    }

    private static DeviceInfoFragment screen(DeviceActivity activity) {
        // Null while no fragment holds the tag or it has another type, so the await condition can
        // poll before the screen appears without a cast failure.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("device");
        return fragment instanceof DeviceInfoFragment ? (DeviceInfoFragment) fragment : null;
    }

    /** Erase data, all of it: a confirmation first, then the server erases the device's events. */
    @Test
    public void erasingAllDataAsksFirstThenErasesTheDevicesEvents() throws Exception {
        DeviceInfoFragment screen = openDevice();
        // The string resource id names the picked entry, and the first argument is the tag of the
        // dialog that made the pick.
        screen.onOptionSelected("options", R.string.eraseData);
        signedIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("delete") != null);
        assertNotNull(screen.getChildFragmentManager().findFragmentByTag("delete"));

        // Picking ALL leads to a second confirmation tagged deleteData; the event count is checked
        // to still be 1, so nothing is erased before confirming.
        screen.onDeleteData(DeleteType.ALL);
        signedIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("deleteData") != null);
        assertNotNull(screen.getChildFragmentManager().findFragmentByTag("deleteData"));
        assertEquals(1, signedIn.account.events.size());

        // Confirming with the deleteData string id sends the erase, and the wait polls until the
        // server's event list is empty.
        screen.onConfirm(R.string.deleteData);
        signedIn.await(() -> signedIn.account.events.size() == 0);
        assertEquals(0, signedIn.account.events.size());
    }

    /** Erasing some kinds of data only is sent at once, with no confirmation. */
    @Test
    public void erasingSomeKindsOfDataSendsAtOnce() throws Exception {
        DeviceInfoFragment screen = openDevice();
        // Two partial kinds at once: unlike ALL, no deleteData dialog appears and the request goes
        // straight to the server, which clears the single event.
        screen.onDeleteData(DeleteType.LOG_EVENTS, DeleteType.HISTORY_DATA);
        signedIn.await(() -> signedIn.account.events.size() == 0);

        assertEquals(0, signedIn.account.events.size());
        // Checked only after the erase has finished, by which time a confirmation would already
        // have been added.
        assertTrue(screen.getChildFragmentManager().findFragmentByTag("deleteData") == null);
    }

    /** Delete device, confirmed: the server loses the device and the screen closes. */
    @Test
    public void deletingTheDeviceAsksFirstThenClosesTheScreen() throws Exception {
        DeviceInfoFragment screen = openDevice();
        screen.onOptionSelected("options", R.string.deleteDevice);
        signedIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("deleteDevice") != null);
        assertNotNull(screen.getChildFragmentManager().findFragmentByTag("deleteDevice"));

        // Confirming makes the server drop the device and the activity finish; the wait is on
        // finishing, and both effects are asserted.
        screen.onConfirm(R.string.deleteDevice);
        signedIn.await(() -> screen.requireActivity().isFinishing());
        assertFalse(signedIn.account.devices.contains(boiler));
        assertTrue(screen.requireActivity().isFinishing());
    }

    /** Notifications opens the system settings of the device's notification channel. */
    @Test
    public void notificationsOpenTheDevicesChannelSettings() throws Exception {
        DeviceInfoFragment screen = openDevice();
        screen.onOptionSelected("options", R.string.notifications);

        // No await: the assertion right after the call shows the settings intent is recorded
        // within onOptionSelected.
        Intent started = Shadows.shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(signedIn.app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Only the presence of a channel id is checked, not its value.
        assertNotNull(started.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
