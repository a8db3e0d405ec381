/*
 * Chains the shell, DeviceClaimActivity and DeviceSetupActivity in one Robolectric test. signIn
 * gives the account two template meta fields, a DeviceName field with id 1 and a Number field with
 * id 3 bounded by min 0 and max 10, and registers one claim code with the server. The test claims
 * the device by typed code, opens the setup that the claim screen starts, and moves through the
 * step fragments tagged 0 and 1. It types 3 into the NumberFragment editor and waits until the
 * server's device holds that value in meta field 3. The step, editor and next helpers look up the
 * setup's steps and its child editor and press a step's primary button.
 */
package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.inject.NumberFragment;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import id.ViewIds;
import standin.server.StandInServer;

/**
 * A device claimed from the shell's add-device chooser gets its template's meta fields, so the
 * claim's setup asks for them; a number typed into its field ("3") is the value the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClaimSetupTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("nina@example.org", account -> {
            JsonObject name = DeviceSetupMetaFieldsTest.field("DeviceName", 1, "Name", true);
            account.templateMetaFields.add(name);
            // Field id 3 is the key the test later reads back with device.metaField(3).
            JsonObject floor = DeviceSetupMetaFieldsTest.field("Number", 3, "Floor", false);
            // The value typed later, 3, lies inside these bounds.
            floor.addProperty("min", 0);
            floor.addProperty("max", 10);
            account.templateMetaFields.add(floor);
        });
        // The typed code must match this one, and the claimed device takes the name registered
        // with it.
        signedIn.server.addClaimCode("ZB-4410", "Heat pump");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    @Test
    public void aClaimedDevicesNumberFieldIsSetInItsSetup() throws Exception {
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        signedIn.await(() -> shell.findViewById(R.id.tiles_tab_add_device) != null);
        shell.findViewById(R.id.tiles_tab_add_device).performClick();
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("deviceCreate") != null);
        // The claim option goes straight to the shell's handler under the chooser's tag.
        shell.onOptionSelected("deviceCreate", ViewIds.claimOption);
        signedIn.await(() -> shadowOf(shell).peekNextStartedActivity() != null);
        // The claim screen is built from the intent the shell started, which is taken off the
        // queue here.
        DeviceClaimActivity claim = Robolectric.buildActivity(DeviceClaimActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        signedIn.await(() -> claim.findViewById(R.id.claim_manual) != null);
        claim.findViewById(R.id.claim_manual).performClick();
        signedIn.await(() -> claim.findViewById(R.id.claim_code_input) != null);
        ((ZenbefenTextInputLayout) claim.findViewById(R.id.claim_code_input)).getEditText().setText("ZB-4410");
        claim.findViewById(R.id.claim_submit).performClick();
        // The setup button appears only after the server has claimed the device, so the account's
        // first device is the claimed one.
        signedIn.await(() -> claim.findViewById(R.id.claim_setup) != null);
        StandInServer.Device device = signedIn.account.devices.get(0);

        claim.findViewById(R.id.claim_setup).performClick();
        signedIn.await(() -> shadowOf(claim).peekNextStartedActivity() != null);
        Intent started = shadowOf(claim).getNextStartedActivity();
        assertEquals(DeviceSetupActivity.class.getName(), started.getComponent().getClassName());
        DeviceSetupActivity setup = Robolectric.buildActivity(DeviceSetupActivity.class, started).setup().get();
        // A touch phone: no hardware keyboard out.
        Configuration touch = new Configuration(setup.getResources().getConfiguration());
        touch.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        setup.getResources().updateConfiguration(touch, setup.getResources().getDisplayMetrics());
        // Step fragments are tagged with their index as a string, and each wait needs both the
        // fragment and its view before a button can be clicked.
        signedIn.await(() -> step(setup, "0") != null && step(setup, "0").getView() != null);
        step(setup, "0").requireView().findViewById(R.id.primaryButton).performClick();
        signedIn.await(() -> step(setup, "1") != null && step(setup, "1").getView() != null);
        Fragment fields = step(setup, "1");
        next(fields); // the name, as it is
        // The number field's editor is a NumberFragment in the step's child container; waiting for
        // its view ensures the text goes into a field that exists.
        signedIn.await(() -> editor(fields) instanceof NumberFragment && editor(fields).getView() != null);
        DeviceSetupMetaFieldsTest.input(editor(fields).requireView()).setText("3");
        // A touch phone's input commits the typed number a moment after the last keystroke.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        next(fields);
        // Waits until the server's device has a value in meta field 3, sent by the second next.
        signedIn.await(() -> device.metaField(3).has("value"));
        assertEquals(3, device.metaField(3).get("value").getAsInt());
        // After the last field has been sent, the setup activity closes itself.
        signedIn.await(setup::isFinishing);
        assertTrue(setup.isFinishing());
    }

    /**
     * Returns null until a fragment with that tag has been added.
     */
    private static Fragment step(DeviceSetupActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment editor(Fragment setup) {
        // The current field's editor is the child fragment in fragment_container of the given
        // step.
        return setup.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * await gets a condition that is already true, so it waits on no outcome of the click; callers
     * wait for what follows themselves.
     */
    private void next(Fragment setup) throws InterruptedException {
        setup.requireView().findViewById(R.id.primaryButton).performClick();
        signedIn.await(() -> true);
    }
}
