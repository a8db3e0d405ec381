/*
 * Checks that the tile list fragment, placed alone in a test host activity, shows each of the
 * signed-in account's two devices as a tile by name and hides the empty-state view. HostActivity
 * hands fragments the app's Hilt component and Hilt view model factory, and the other tile tests
 * reuse it. The test polls the whole decor view with findText until both names appear, idling the
 * paused main looper between checks.
 */
package app.tiles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The devices tab (SettingsComponent, which the shell's tab factory makes for the tile list tab)
 * against the stand-in server: the signed-in account's devices show as tiles.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileListTabTest {

    /** A host that reaches the app's component the way the app's Hilt activities do. */
    public static class HostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
        /**
         * Built on first use from this activity and then kept, so one manager serves every later
         * call.
         */
        private ActivityComponentManager manager;

        @Override
        public Object generatedComponent() {
            if (manager == null) {
                manager = new ActivityComponentManager(this);
            }
            return manager.generatedComponent();
        }

        /** As the Hilt activity bases do: the app's view models come from the component. */
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            // The activity's own default factory is passed in as the delegate that the Hilt
            // factory wraps.
            return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views inflated later, such as the
            // tile list's, resolve the app's theme attributes.
            setTheme(R.style.Theme_Zenbefen);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Fragment transactions need a container id to replace into, and generateViewId
            // supplies one for this view made in code.
            container.setId(View.generateViewId());
            setContentView(container);
        }
    }

    private StandInServer server;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            ann.addDevice("Kitchen lamp");
            ann.addDevice("Garage door");
        });
        server = signedIn.server;
        app = signedIn.app;
        await(() -> app.getAccountRepository().getAccount() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the same way as TileListMenuTest.await: up to 15 seconds, 20 ms apart, idling the main
     * looper each time, with no failure on timeout.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the string, or null
     * when there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The devices tab lists the account's devices as tiles, by name. */
    @Test
    public void devicesTabShowsTheAccountsDevicesAsTiles() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new SettingsComponent()).commitNow();
        // Searching from the decor view covers every view in the window, not only the fragment
        // container.
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Kitchen lamp") != null && findText(root, "Garage door") != null);

        assertNotNull(findText(root, "Kitchen lamp"));
        assertNotNull(findText(root, "Garage door"));
        // Checking for "not VISIBLE" accepts both GONE and INVISIBLE.
        assertTrue(activity.findViewById(R.id.tiles_tab_empty).getVisibility() != View.VISIBLE);
    }
}
