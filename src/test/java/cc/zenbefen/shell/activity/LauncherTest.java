/*
 * Checks the app as its manifest declares it. The Robolectric application must be MainApplication,
 * and the package's launch intent must name MainActivity. Starting that activity with nobody
 * signed in must put LoginFragment in the main content container.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.zenbefen.core.MainApplication;
import cc.zenbefen.service.ZenbefenService;
import login.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The manifest's Application and launcher start the shell, which shows the sign-in screen
     * when nobody is signed in.
     */
    @Test
    public void launcherFromManifestOpensShellWithSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        // Nobody is signed in, so the shell needs no server connection: the service stays unbound.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ZenbefenService.class));
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs the fragment work posted during setup before the container
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // getMainContentId gives the container that holds the shell's current main fragment.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(((MainActivity) activity).getMainContentId());
        assertTrue(String.valueOf(main), main instanceof LoginFragment);
    }
}
