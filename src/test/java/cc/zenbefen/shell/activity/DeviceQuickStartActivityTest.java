/*
 * Opens DeviceQuickStartActivity with the intent QuickStartContract builds, picks the "Arduino"
 * board, and taps create. It then checks the server gained one device of that name. The activity
 * should finish with RESULT_OK and a result intent that the same contract parses back to the new
 * device's id.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.jalnetra.QuickStartFragment;
import app.meltevan.QuickStartContract;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import standin.server.StandInServer;

/**
 * Quick start as the add-device chooser opens it (QuickStartContract): pick the board, create, and
 * the server's new device goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceQuickStartActivityTest {

    /**
     * A fresh signed-in account for each test, created in signIn and stopped in stop.
     */
    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("quinn@example.org");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    @Test
    public void createsADeviceForThePickedBoardAndReturnsItsId() throws Exception {
        // The contract is given null as its input; the activity is started only from the intent it
        // builds.
        Intent intent = new QuickStartContract().createIntent(signedIn.app, null);
        DeviceQuickStartActivity activity = Robolectric.buildActivity(DeviceQuickStartActivity.class, intent).setup().get();
        signedIn.await(() -> activity.findViewById(R.id.pickerStart) != null);
        // ESP32 over Wi-Fi until something else is picked
        assertEquals("ESP32", ((ZenbefenPickerLayout) activity.findViewById(R.id.pickerStart)).getText());

        // The board picker's dialog hands its pick to the screen
        QuickStartFragment screen = (QuickStartFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment is told of the pick directly, as the picker dialog would do, so no dialog
        // has to be opened.
        screen.onSelectionChanged("boards", 0, "Arduino");
        signedIn.await(() -> "Arduino".equals(((ZenbefenPickerLayout) activity.findViewById(R.id.pickerStart)).getText()));
        // The create button is tapped only after the picker shows "Arduino", so the device is
        // created for the new pick.
        activity.findViewById(R.id.button).performClick();
        signedIn.await(activity::isFinishing);

        assertEquals(1, signedIn.account.devices.size());
        StandInServer.Device device = signedIn.account.devices.get(0);
        assertEquals("Arduino", device.name);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // parseResult reads the result intent back into the id, which has to match the id the
        // server gave the device.
        assertEquals(device.id, new QuickStartContract().parseResult(Activity.RESULT_OK, result).intValue());
    }
}
