/*
 * Starts the real SettingsActivity under Robolectric and inspects the notification screens through
 * their list adapter and their laid-out RecyclerView. Each test first makes ZenbefenService
 * unbindable, grants POST_NOTIFICATIONS and seeds the account repository with ProfileSettings. It
 * then starts the activity and idles the main looper so that the screen's fragment is attached.
 * Toggles go through the row views, looked up by item id, and the results are read back from the
 * view model's NotificationSettings and from the adapter's items.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ZenbefenListAdapter;
import app.listitem.ListItem;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.settings.activity.SettingsActivity;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.NotificationSettings;
import com.zenbefen.android.model.core.ProfileSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.settings.DevicePushFragment;

/**
 * The push settings (SettingsActivity, Android 13 screen): muting greys the categories out, and a
 * category's panel turns its pushes off, which the list's badge then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    @Test
    public void muteGreysTheCategoriesAndTheDevicePanelTurnsDevicePushOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, Robolectric would try to bind ZenbefenService when the activity starts;
        // declaring it unbindable makes such binds fail at once.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ZenbefenService.class));
        // Granted before the activity starts, so the screen opens with notifications allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ((App) app).getAccountRepository().setProfileSettings(new ProfileSettings());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        // Runs posted work so the first fragment is attached before getFragments().get(0) reads
        // it.
        idle();
        NotificationSettingsFragment screen = (NotificationSettingsFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        // Laying out creates the row views that row() looks up by id.
        RecyclerView list = laidOut(screen);
        ZenbefenListAdapter adapter = screen.getListAdapter();
        // With default ProfileSettings the device push item starts enabled and labelled on.
        assertTrue(adapter.findItem(R.id.notif_device_push).isEnabled());
        assertEquals(R.string.notif_state_on, label(adapter, R.id.notif_device_push));

        ((Checkable) row(list, R.id.notif_mute)).toggle();
        // Toggling the mute row writes through to the settings object held by the view model.
        NotificationSettings edited = screen.getViewModel().getSettings().getValue().getNotificationSettings();
        assertTrue(edited.isDisabled());
        assertFalse(adapter.findItem(R.id.notif_device_push).isEnabled());
        ((Checkable) row(list, R.id.notif_mute)).toggle();
        // Unmuting enables the item again, so the greying follows the mute switch both ways.
        assertTrue(adapter.findItem(R.id.notif_device_push).isEnabled());

        // Clicking the row opens the panel through a fragment transaction; idle commits it before
        // the lookup by the tag "device_notifs".
        row(list, R.id.notif_device_push).performClick();
        idle();
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("device_notifs");
        assertTrue(panel instanceof DevicePushFragment);
        // The panel's own list must be laid out before its switch row can be found.
        Checkable devicePush = (Checkable) row(laidOut(panel), R.id.notif_push_enabled);
        assertTrue(devicePush.isChecked());
        devicePush.toggle();
        idle();
        // The panel's switch changes the same view model that the main screen reads.
        assertTrue(screen.getViewModel().getSettings().getValue().getNotificationSettings().isDevicePushDisabled());
        // The label is read again from screen.getListAdapter(); that item now shows the off state.
        assertEquals(R.string.notif_state_off, label(screen.getListAdapter(), R.id.notif_device_push));
    }

    /**
     * The push settings before Android 8 (LegacyNotificationsFragment): muting greys the channel
     * switches out and unmuting brings them back, each showing the choice saved for it.
     */
    @Test
    public void legacyMuteGreysTheChannelsAndKeepsTheirChoices() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ZenbefenService.class));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Device push is saved as off before the screen opens, so the mute round trip can be
        // checked to keep that choice.
        ProfileSettings settings = new ProfileSettings();
        settings.getNotificationSettings().setDevicePushDisabled(true);
        ((App) app).getAccountRepository().setProfileSettings(settings);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        idle();
        // Replaces the activity's first fragment in its container with the legacy screen;
        // commitNow attaches it synchronously.
        LegacyNotificationsFragment screen = new LegacyNotificationsFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(activity.getSupportFragmentManager().getFragments().get(0).getId(), screen).commitNow();
        idle();
        RecyclerView list = laidOut(screen);
        ZenbefenListAdapter adapter = screen.getListAdapter();
        // Device push starts unchecked from the saved setting, and automation push starts checked.
        assertFalse(switchItem(adapter, R.id.notif_device_push).isChecked());
        assertTrue(switchItem(adapter, R.id.notif_automation_push).isChecked());

        ((Checkable) row(list, R.id.notif_mute)).toggle();
        assertTrue(screen.getViewModel().getSettings().getValue().getNotificationSettings().isDisabled());
        // Muting disables both channel items but leaves their checked state as it was.
        assertFalse(adapter.findItem(R.id.notif_device_push).isEnabled());
        assertFalse(adapter.findItem(R.id.notif_automation_push).isEnabled());
        assertTrue(switchItem(adapter, R.id.notif_automation_push).isChecked());

        ((Checkable) row(laidOut(screen), R.id.notif_mute)).toggle();
        // After unmuting, both items are enabled again and each switch still shows its saved
        // choice: device off, automation on.
        assertTrue(adapter.findItem(R.id.notif_device_push).isEnabled());
        assertFalse(switchItem(adapter, R.id.notif_device_push).isChecked());
        assertTrue(switchItem(adapter, R.id.notif_automation_push).isChecked());
        // The stored setting also survives the mute round trip.
        assertTrue(screen.getViewModel().getSettings().getValue().getNotificationSettings().isDevicePushDisabled());
    }

    /**
     * The cast is unchecked, so an id that maps to a non-switch item fails with
     * ClassCastException.
     */
    private static ListItem.SwitchListItem switchItem(ZenbefenListAdapter adapter, int id) {
        return (ListItem.SwitchListItem) adapter.findItem(id);
    }

    /**
     * Returns the block item's label resource id, which the asserts compare with R.string values
     * rather than with resolved text.
     */
    private static int label(ZenbefenListAdapter adapter, int id) {
        return ((ListItem.BlockListItem) adapter.findItem(id)).getLabelResId();
    }

    /**
     * Requires the fragment's root view to be the RecyclerView itself, then sizes it to an exact
     * 1080 x 4000 and lays it out so its rows exist.
     */
    private static RecyclerView laidOut(Fragment fragment) {
        RecyclerView list = (RecyclerView) fragment.requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int id) {
        // Lookup by item id works only when the adapter has stable ids equal to the R.id values;
        // the assert names the missing id instead of failing later on null.
        RecyclerView.ViewHolder holder = list.findViewHolderForItemId(id);
        assertNotNull("row " + id, holder);
        return holder.itemView;
    }

    /**
     * Runs every task due on the main looper, such as posted fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
