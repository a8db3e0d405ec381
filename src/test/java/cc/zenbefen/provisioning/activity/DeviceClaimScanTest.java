/*
 * Claims a device by scanning. signIn grants the camera permission on the app before any screen
 * opens. The test registers a claim code, opens DeviceClaimActivity from DeviceClaimContract and
 * taps the scan button. Once the fragment tagged 1 has been added, it hands the code to
 * CameraScene.show for the scanner to read. The test then waits for the done view and checks that
 * the account holds one device with the registered name.
 */
package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.camera.core.CameraScene;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.provisioning3.DeviceClaimContract;

/**
 * Claiming a device by its QR code: with the camera allowed, the scanner reads the code held up
 * to the (stand-in) camera and the server gives the account the device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceClaimScanTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("quinn@example.org");
        // Granted on the app before the claim screen exists, so its permission check already
        // passes when the scanner opens.
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        // CameraScene.show is static, so null clears the shown code before the next test.
        CameraScene.show(null);
        signedIn.stop();
    }

    @Test
    public void scannedCodeClaimsTheDevice() throws Exception {
        signedIn.server.addClaimCode("ZB-CLAIM-0042", "Garage door");
        Intent intent = new DeviceClaimContract().createIntent(signedIn.app, null);
        DeviceClaimActivity activity = Robolectric.buildActivity(DeviceClaimActivity.class, intent).setup().get();
        signedIn.await(() -> activity.findViewById(R.id.claim_scan) != null);

        activity.findViewById(R.id.claim_scan).performClick();
        // Waits for the scanner fragment, tagged 1, so the code is shown only once something is
        // there to read it.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null);
        CameraScene.show("ZB-CLAIM-0042");
        // The done view appears only after the server has accepted the scanned code.
        signedIn.await(() -> activity.findViewById(R.id.claim_done) != null);

        assertEquals(1, signedIn.account.devices.size());
        assertEquals("Garage door", signedIn.account.devices.get(0).name);
    }
}
