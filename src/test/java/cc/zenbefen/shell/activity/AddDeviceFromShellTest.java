/*
 * Covers the devices tab's add device button in the signed-in shell for two account set-ups. The
 * addDevice helper signs in with the given set-up, launches MainActivity, and taps the button. It
 * returns the intent of the screen that was started, which each test then builds and drives to see
 * what device the server ends up with. With the device template deleted, quick start opens; with
 * role id 0, JalneTraCreateActivity opens. There an empty name creates nothing and a typed one
 * creates the device.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.Consumer;

import app.jalnetra.JalneTraCreateFragment;
import app.jalnetra.QuickStartFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import standin.server.StandInServer;

/**
 * The shell's add device where the chooser of provisioning and claiming doesn't apply: an
 * organization without device templates gets quick start, a developer (super admin) creates the
 * device from a template, whose form wants a name.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddDeviceFromShellTest {

    /**
     * Assigned in addDevice, which every test calls, so stop() needs no null check.
     */
    private SignedInApp signedIn;

    @After
    public void stop() {
        signedIn.stop();
    }

    /** Signs in with the account set up so, and taps the devices tab's add device; the screen it starts. */
    private Intent addDevice(Consumer<StandInServer.Account> setUp) throws Exception {
        signedIn = new SignedInApp("dana@example.org", setUp);
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The add device button appears only after sign-in has filled the tab, so its presence is
        // awaited before the click.
        signedIn.await(() -> shell.findViewById(R.id.tiles_tab_add_device) != null);
        shell.findViewById(R.id.tiles_tab_add_device).performClick();
        // peekNextStartedActivity doesn't consume the intent; getNextStartedActivity below then
        // takes it off the shadow's queue.
        signedIn.await(() -> shadowOf(shell).peekNextStartedActivity() != null);
        return shadowOf(shell).getNextStartedActivity();
    }

    @Test
    public void withoutTemplatesAddDeviceStartsQuickStart() throws Exception {
        // tileTemplateDeleted makes the account have no device template, which sends add device to
        // quick start.
        Intent started = addDevice(account -> account.tileTemplateDeleted = true);
        assertEquals(DeviceQuickStartActivity.class.getName(), started.getComponent().getClassName());

        DeviceQuickStartActivity quickStart = Robolectric.buildActivity(DeviceQuickStartActivity.class, started).setup().get();
        signedIn.await(() -> quickStart.getSupportFragmentManager().getFragments().size() > 0
                && quickStart.getSupportFragmentManager().getFragments().get(0) instanceof QuickStartFragment
                && quickStart.findViewById(R.id.button) != null);
        // No board is picked, so the create button uses the default selection; the server's new
        // device is named "ESP32".
        quickStart.findViewById(R.id.button).performClick();
        signedIn.await(quickStart::isFinishing);
        assertEquals(1, signedIn.account.devices.size());
        assertEquals("ESP32", signedIn.account.devices.get(0).name);
    }

    @Test
    public void aDeveloperCreatesANamedDeviceFromATemplate() throws Exception {
        // Role id 0 is the account set-up that leads add device to JalneTraCreateActivity.
        Intent started = addDevice(account -> account.roleId = 0);
        assertEquals(JalneTraCreateActivity.class.getName(), started.getComponent().getClassName());

        JalneTraCreateActivity create = Robolectric.buildActivity(JalneTraCreateActivity.class, started).setup().get();
        signedIn.await(() -> JalneTraCreateActivityTest.shown(create) != null
                && JalneTraCreateActivityTest.rowWithText(JalneTraCreateActivityTest.shown(create).requireView(), "Device") != null);
        // Tapping the "Device" row replaces the shown fragment with JalneTraCreateFragment,
        // awaited on the next line.
        JalneTraCreateActivityTest.rowWithText(JalneTraCreateActivityTest.shown(create).requireView(), "Device").performClick();
        signedIn.await(() -> JalneTraCreateActivityTest.shown(create) instanceof JalneTraCreateFragment);
        ZenbefenTextInputLayout name = create.findViewById(R.id.inputLayout);
        // An empty name is not sent.
        name.getEditText().setText("");
        create.findViewById(R.id.button).performClick();
        // With an empty name no device is expected, so this await runs until it gives up; the
        // assertion after it then checks the list is still empty.
        signedIn.await(() -> !signedIn.account.devices.isEmpty());
        assertTrue(signedIn.account.devices.isEmpty());

        name.getEditText().setText("Porch light");
        create.findViewById(R.id.button).performClick();
        // A non-empty name gets the device created, and the activity finishing marks the end of
        // that flow.
        signedIn.await(create::isFinishing);
        assertEquals(1, signedIn.account.devices.size());
        assertEquals("Porch light", signedIn.account.devices.get(0).name);
    }
}
