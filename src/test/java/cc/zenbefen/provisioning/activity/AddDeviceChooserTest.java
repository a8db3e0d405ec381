/*
 * Goes from the signed-in shell's add-device tile to the provisioning activity. Clicking
 * tiles_tab_add_device shows the chooser fragment tagged deviceCreate. The test then calls the
 * shell's onOptionSelected with the provision option directly instead of clicking inside the
 * chooser. SignedInApp.await waits for the next started activity, which must be
 * DeviceProvisioningActivity, and by then the server account must hold exactly one device.
 */
package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.shell.activity.MainActivity;
import id.ViewIds;

/**
 * Adding a device from the shell's devices tab: the chooser offers Wi-Fi provisioning and claiming;
 * provisioning asks the server for a new device and opens the provisioning screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddDeviceChooserTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("theo@example.org");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    @Test
    public void provisioningFromTheChooserOpensTheWizardForANewDevice() throws Exception {
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The tile exists only once the shell has loaded, so the click waits for it.
        signedIn.await(() -> shell.findViewById(R.id.tiles_tab_add_device) != null);
        shell.findViewById(R.id.tiles_tab_add_device).performClick();
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("deviceCreate") != null);
        assertNotNull(shell.getSupportFragmentManager().findFragmentByTag("deviceCreate"));

        // Delivers the provision choice straight to the shell's handler under the chooser's tag,
        // without touching the chooser's views.
        shell.onOptionSelected("deviceCreate", ViewIds.provisionOption);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        signedIn.await(() -> shadowOf(shell).peekNextStartedActivity() != null);
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(DeviceProvisioningActivity.class.getName(), started.getComponent().getClassName());
        // The server already holds the new device by the time the wizard's intent has been
        // started.
        assertEquals(1, signedIn.account.devices.size());
    }
}
