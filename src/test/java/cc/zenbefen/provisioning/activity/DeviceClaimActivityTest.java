/*
 * Opens DeviceClaimActivity with the intent DeviceClaimContract builds and claims a device by
 * typed code against a fresh account on the StandInServer. openAndType waits for the manual-entry
 * button, opens the code field, types the code and submits it, leaving the server's answer to each
 * test's own wait. A known code yields one device with the registered name and a RESULT_OK intent
 * whose deviceId extra the contract's parseResult turns back into the same id. An unknown code
 * leaves the account empty and adds the fragment tagged 3.
 */
package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.provisioning3.DeviceClaimContract;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import standin.server.StandInServer;

/**
 * Claiming a device by a typed code, as the device claim launcher opens the claim screen: the
 * server gives the account the device and the screen hands its id back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceClaimActivityTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("claire@example.org");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    private DeviceClaimActivity openAndType(String code) throws InterruptedException {
        Intent intent = new DeviceClaimContract().createIntent(signedIn.app, null);
        DeviceClaimActivity activity = Robolectric.buildActivity(DeviceClaimActivity.class, intent).setup().get();
        // Each view appears only after the previous step is shown, so each click waits for its
        // target first.
        signedIn.await(() -> activity.findViewById(R.id.claim_manual) != null);
        activity.findViewById(R.id.claim_manual).performClick();
        signedIn.await(() -> activity.findViewById(R.id.claim_code_input) != null);
        ZenbefenTextInputLayout input = activity.findViewById(R.id.claim_code_input);
        EditText text = input.getEditText();
        text.setText(code);
        activity.findViewById(R.id.claim_submit).performClick();
        // Returned right after submit, before the server's answer is known to have arrived.
        return activity;
    }

    @Test
    public void typedCodeClaimsTheDeviceAndReturnsItsId() throws Exception {
        // Registered before the screen opens, so the server recognises the typed code.
        signedIn.server.addClaimCode("ZB-7731", "Thermostat");

        DeviceClaimActivity activity = openAndType("ZB-7731");
        signedIn.await(() -> activity.findViewById(R.id.claim_done) != null);

        assertEquals(1, signedIn.account.devices.size());
        StandInServer.Device device = signedIn.account.devices.get(0);
        assertEquals("Thermostat", device.name);
        activity.findViewById(R.id.claim_done).performClick();
        // Clicking done finishes the activity at once, so no wait is needed before the check.
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The default of 0 in getIntExtra would show up only if the extra were missing.
        assertEquals(device.id, result.getIntExtra("deviceId", 0));
        // The contract's parseResult reads the same extra back as a boxed Integer.
        assertEquals(Integer.valueOf(device.id), new DeviceClaimContract().parseResult(Activity.RESULT_OK, result));
    }

    @Test
    public void unknownCodeShowsTheErrorScreen() throws Exception {
        DeviceClaimActivity activity = openAndType("NOT-A-CODE");
        // The error step is looked up by its tag, 3.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("3") != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isAdded());
        // A refused code must leave the account without any device.
        assertTrue(signedIn.account.devices.isEmpty());
    }
}
