/*
 * Launches MainActivity from the package's launch intent for the app that SignedInApp builds for
 * the account, then drives the tab bar and reads fragments and view models to check the timeline
 * tab's rows, its empty text, and that saving a setting keeps the tab. Every step that waits on
 * the server or on posted work goes through await, which runs the main looper and sleeps until a
 * condition holds or 15 seconds pass. Views are found by depth-first search restricted to shown
 * views. When the timeline test fails, its message carries a text dump of the tab fragments' view
 * trees.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;
import com.zenbefen.android.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.hilt.injection.NotificationsFragment;
import cc.zenbefen.logevents.notifications.viewmodel.NotificationsViewModel;
import com.zenbefen.android.model.core.device.LogEvent;
import log.events.LogEventAdapter;
import app.injection2.NavigationShellFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.settings.viewmodel.SettingsViewModel;
import cc.zenbefen.shell.viewmodel.ShellViewModel;
import standin.server.StandInServer;
import uistate.LoadingState;

/**
 * The shell of a signed-in user, started from the manifest's launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Started by timelineViewer and stopped after each test by stopServer.
     */
    private StandInServer server;

    private MainActivity launch(App app) throws InterruptedException {
        // The same intent the launcher would send, so the manifest decides which activity is
        // started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume with its views attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // If the NavigationShellFragment never appears within the timeout, the activity is
        // returned anyway and later lookups fail.
        await(() -> main(activity) instanceof NavigationShellFragment);
        return activity;
    }

    private static Fragment main(MainActivity activity) {
        // Null until a fragment has been committed into the main content container.
        return activity.getSupportFragmentManager().findFragmentById(activity.getMainContentId());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs the tasks due now on the main looper, unlike ShellSignIn's idleFor,
            // which also advances the clock; the sleep gives the server and background threads
            // time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle after the condition holds or the deadline passes, so work posted by the
        // last answer has run before the caller looks; the loop never throws on timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order depth-first search returning the first match that is shown; a match that is not
     * shown is skipped and its children are still searched.
     */
    private static <T> T find(View view, Class<T> type) {
        // The shell holds a navigation rail and a bottom bar; only the shown one carries the tabs.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        // Exact, case-sensitive match; a matching TextView that is not shown returns false and the
        // caller's loop moves on to its siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void dump(View view, StringBuilder out, int depth) {
        // Keeps the failure message bounded: nothing below depth 12, and no new line once the text
        // has passed 6000 characters, so the last line may run past that count.
        if (depth > 12 || out.length() > 6000) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(" vis=").append(view.getVisibility())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append('\'');
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            // An item count of -1 means the list has no adapter yet.
            out.append(" items=").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    .append(" lm=").append(list.getLayoutManager());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out, depth + 1);
            }
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in server with an admin account that may view the timeline. */
    private StandInServer.Account timelineViewer() throws Exception {
        // Each test calls this once; the server is kept in the field so stopServer stops it.
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("bob@example.com", "secret");
        account.role = StandInServer.adminRole();
        account.role.addProperty("permissionGroup3", 0x20);
        return account;
    }

    /** A user who may view the timeline gets the shell with tabs; the timeline tab lists the events the server sends. */
    @Test
    public void timelineTabListsTheDevicesEvents() throws Exception {
        StandInServer.Account account = timelineViewer();
        // The event happened on 5 March 2026 at 14:30 here.
        account.addEvent(account.addDevice("Boiler"), "CRITICAL", "Overheat", "Water above 90").addProperty("ts",
                java.time.LocalDateTime.of(2026, 3, 5, 14, 30).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        account.addDevice("Pump");
        // The app comes from SignedInApp for this account and server; launch returns once the
        // shell fragment is in place.
        MainActivity activity = launch(new SignedInApp(server, account.email).app);

        FragmentManager children = openTimelineTab(activity);
        // The rows are read from the timeline's list.
        await(() -> timelineEvent(children) != null);
        // The tree is built before asserting so a failure shows which fragments and views existed
        // when no event was found.
        StringBuilder tree = new StringBuilder();
        for (Fragment f : children.getFragments()) {
            if (f.getView() != null) {
                dump(f.getView(), tree, 0);
            }
        }
        // Read again after the dump; it is the event at adapter position 1, the first one
        // timelineEvent accepts.
        LogEvent event = timelineEvent(children);
        assertTrue(children.getFragments() + "\n" + tree, event != null);
        assertEquals("Overheat", event.getName());
        // The list is laid out by hand (see above); the row shows the event's day and time.
        androidx.recyclerview.widget.RecyclerView list = find(timelineFragment(children).requireView(), androidx.recyclerview.widget.RecyclerView.class);
        // Measuring and laying the list out at an exact 1080x2000 makes it bind rows; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Position 1 is the same row timelineEvent reads the event from.
        TextView time = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.zenbefen.android.R.id.primaryText);
        // Replacing U+202F with a plain space accepts either spacing before the AM/PM marker; the
        // timestamp was built in the system zone, so the shown hour matches whatever zone the test
        // runs in.
        assertEquals("Mar 5, 2026, 2:30 PM", time.getText().toString().replace('\u202f', ' '));
    }

    /** Once the server answers a timeline with no events, the timeline tab says so instead of loading on. */
    @Test
    public void timelineTabWithoutEventsShowsTheEmptyText() throws Exception {
        StandInServer.Account account = timelineViewer();
        account.addDevice("Pump");
        MainActivity activity = launch(new SignedInApp(server, account.email).app);

        FragmentManager children = openTimelineTab(activity);
        // An empty answer from the server sets the state LoadingState.
        NotificationsViewModel events = new ViewModelProvider(activity).get(NotificationsViewModel.class);
        // Waits for both the fragment's view and the state of the activity-scoped view model
        // before checking the text.
        await(() -> timelineFragment(children) != null && events.getEvents().getValue() instanceof LoadingState);
        // Only the timeline fragment's view is searched, so the same text shown elsewhere does not
        // count.
        assertTrue(showsText(timelineFragment(children).requireView(), activity.getString(com.zenbefen.android.R.string.empty_title)));
    }

    /** Saving a setting in a shell opened over the cached tiles keeps the tabs that need tiles. */
    @Test
    public void savingASettingKeepsTheTimelineTab() throws Exception {
        StandInServer.Account account = timelineViewer();
        account.addDevice("Boiler");
        account.addDevice("Pump");
        MainActivity activity = launch(new SignedInApp(server, account.email).app);
        // The timeline tab must exist before the setting changes, or the final check would prove
        // nothing.
        await(() -> timelineTab(activity) != null);
        SettingsViewModel settings = new ViewModelProvider(activity).get(SettingsViewModel.class);
        settings.setNotificationsDisabled(true, true);
        settings.saveSettings();
        ShellViewModel shell = new ViewModelProvider(activity).get(ShellViewModel.class);
        // Waits until the shell view model's profile settings report notifications disabled, so
        // the tabs are checked after the change has reached the shell.
        await(() -> shell.getProfileSettingsLiveData().getValue().getNotificationSettings().isDisabled());

        assertTrue(timelineTab(activity) != null);
    }

    /** The shell's timeline tab in its shown tab bar, or null. */
    private static MenuItem timelineTab(MainActivity activity) {
        // Only the shown tab bar is searched; while none is shown tabs is null and the loop
        // returns null at once.
        NavigationBarView tabs = find(main(activity).requireView(), NavigationBarView.class);
        String timeline = activity.getString(com.zenbefen.android.R.string.shell_notifications_title);
        for (int i = 0; tabs != null && i < tabs.getMenu().size(); i++) {
            // Tabs are matched by their visible title from the string resource, not by item id.
            if (timeline.contentEquals(tabs.getMenu().getItem(i).getTitle())) {
                return tabs.getMenu().getItem(i);
            }
        }
        return null;
    }

    /** Selects the shell's timeline tab once the tabs are shown; returns the fragments of the shell's tabs. */
    private static FragmentManager openTimelineTab(MainActivity activity) throws InterruptedException {
        // Waits until a shown bar has at least two items before selecting one.
        await(() -> find(main(activity).requireView(), NavigationBarView.class) != null
                && find(main(activity).requireView(), NavigationBarView.class).getMenu().size() > 1);
        NavigationBarView tabs = find(main(activity).requireView(), NavigationBarView.class);
        Menu menu = tabs.getMenu();
        String timeline = activity.getString(com.zenbefen.android.R.string.shell_notifications_title);
        // Each matching item is selected in turn, so if several share the title the last one stays
        // selected.
        for (int i = 0; i < menu.size(); i++) {
            if (timeline.contentEquals(menu.getItem(i).getTitle())) {
                tabs.setSelectedItemId(menu.getItem(i).getItemId());
            }
        }
        // The tabs are the children of the shell (ShellFragment) inside the launcher's NavigationShellFragment.
        return main(activity).getChildFragmentManager()
                .findFragmentById(com.zenbefen.android.R.id.shell_container).getChildFragmentManager();
    }

    private static Fragment timelineFragment(FragmentManager children) {
        // The first NotificationsFragment whose view exists; fragments without a view are skipped.
        for (Fragment f : children.getFragments()) {
            if (f instanceof NotificationsFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The first event of the timeline tab's list, or null while it has none. */
    private static LogEvent timelineEvent(FragmentManager children) {
        for (Fragment f : children.getFragments()) {
            if (f instanceof NotificationsFragment && f.getView() != null) {
                androidx.recyclerview.widget.RecyclerView list = find(f.getView(), androidx.recyclerview.widget.RecyclerView.class);
                // Requires more than one item so position 1 exists; position 0 is never read as an
                // event.
                if (list != null && list.getAdapter() instanceof LogEventAdapter && list.getAdapter().getItemCount() > 1) {
                    return ((LogEventAdapter) list.getAdapter()).getEvent(1);
                }
            }
        }
        return null;
    }
}
