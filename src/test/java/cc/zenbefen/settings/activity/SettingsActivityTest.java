/*
 * Opens the notification settings the way the signed-in MainActivity does, through its intent
 * provider. The test toggles the mute row and leaves the screen, then waits until the account's
 * profile settings on the server show pushes as disabled. The notification permission is granted
 * first, and the list is measured and laid out by hand so the mute row's view holder exists to be
 * found.
 */
package cc.zenbefen.settings.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.notifications.NotificationSettingsFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.shell.activity.MainActivity;
import com.zenbefen.android.R;

/**
 * The notification settings as the signed-in shell opens them (its intent factory's settings
 * screen): muting the pushes is saved to the server when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Set inside the test, so stop() checks it for null before stopping.
     */
    private SignedInApp signedIn;

    @After
    public void stop() {
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    /**
     * True only when profileSettings holds a notificationSettings object whose isDisabled is true;
     * a missing object or key counts as not muted.
     */
    private static boolean muted(JsonObject profileSettings) {
        JsonObject notifications = profileSettings.getAsJsonObject("notificationSettings");
        return notifications != null && notifications.has("isDisabled") && notifications.get("isDisabled").getAsBoolean();
    }

    @Test
    public void mutedPushesAreSavedToTheServerOnLeaving() throws Exception {
        signedIn = new SignedInApp("mia@example.org", account -> account.addDevice("Boiler"));
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        // The shell is launched and its looper idled first, because the settings intent comes from
        // its intent provider.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shell.getIntentProvider().createSettingsIntent(shell);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        signedIn.await(() -> !controller.get().getSupportFragmentManager().getFragments().isEmpty());
        NotificationSettingsFragment screen = (NotificationSettingsFragment)
                controller.get().getSupportFragmentManager().getFragments().get(0);
        // Robolectric does no layout on its own here, so the list is measured and laid out at 1080
        // x 4000. findViewHolderForItemId only finds holders that are bound, which needs that
        // layout.
        RecyclerView list = (RecyclerView) screen.requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder mute = list.findViewHolderForItemId(R.id.notif_mute);
        assertNotNull(mute);
        // The account starts unmuted, so the later check shows a change made by this screen.
        assertFalse(muted(signedIn.account.profileSettings));

        ((Checkable) mute.itemView).toggle();
        // Nothing is saved at the toggle itself; pausing, stopping and destroying the screen is
        // what sends the setting to the server.
        controller.pause().stop().destroy();
        signedIn.await(() -> muted(signedIn.account.profileSettings));
        assertTrue(String.valueOf(signedIn.account.profileSettings), muted(signedIn.account.profileSettings));
    }
}
