/*
 * Drives a Robolectric host activity that puts the scanner fragment in a plain FrameLayout and
 * records every message the fragment reports through MessageCallback. The test sets the code
 * visible to the camera with CameraScene.show and advances the paused main looper by fixed
 * durations so frames get processed, then checks the recorded list. It also pauses and resumes the
 * activity to check that nothing is read while paused. tearDown clears CameraScene so a code shown
 * here does not carry into the next test.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.camera.core.CameraScene;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.barcode.MessageCallback;

/**
 * The scanner screen: the camera fragment reads the QR code held in front of the (stand-in)
 * camera and hands it to its host once.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentScanTest {

    /**
     * Host for the fragment; because it implements MessageCallback, the fragment's results land in
     * codes in arrival order.
     */
    public static class Host extends FragmentActivity implements MessageCallback {
        final List<String> codes = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // app's theme attributes.
            setTheme(R.style.Theme_Zenbefen);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
            // Only on a fresh start: after a recreation the fragment manager restores the scanner
            // itself, and adding it again would leave two of them.
            if (savedInstanceState == null) {
                // commitNow attaches the fragment before onCreate returns, so it follows the
                // activity through setup() to resumed.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new CameraFragmentFactory().getFragment(), "scanner")
                        .commitNow();
            }
        }

        @Override
        public boolean onMessage(String message, Fragment messageFragment) {
            codes.add(message);
            return true;
        }
    }

    @After
    public void tearDown() {
        // Resets the code shown to the camera, which CameraScene holds through a static call and
        // would otherwise keep for later tests.
        CameraScene.show(null);
    }

    @Test
    public void codeInFrontOfTheCameraReachesTheHostOnce() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();

        // Half a second with nothing in front of the camera must yield no code at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(host.codes.isEmpty());

        CameraScene.show("ZB-CLAIM-0042");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // Exactly one entry after a full second of frames shows the code is reported once, not
        // once per frame.
        assertEquals(1, host.codes.size());
        assertEquals("ZB-CLAIM-0042", host.codes.get(0));

        // Paused, the camera takes no frames: a new code is not read until the screen is back.
        controller.pause();
        CameraScene.show("ZB-CLAIM-0043");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, host.codes.size());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Only the latest entry is checked here, not the count, so the second code must be the
        // last one reported after resume.
        assertEquals("ZB-CLAIM-0043", host.codes.get(host.codes.size() - 1));
    }
}
