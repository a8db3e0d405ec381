/*
 * Tests the tile list's menu fragment against a StandInServer account with an admin role, two
 * devices and one group, and provides helpers that the other tile tests share. showTiles mounts
 * SettingsComponent in the host activity's container, optionally adds the menu over the content
 * view, and waits until both device tiles are bound. position finds a tile by scanning the
 * RecyclerView's attached children for the name, and await polls a condition while idling the
 * paused main looper. Each test clicks a menu view, idles, and then checks tile order, tab
 * visibility or the action held by the activity's view model.
 */
package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.AddTileAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import app.viewmodel.ActivityViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The devices tab's menu (TileListFragment2) beside the tile list it drives (SettingsComponent,
 * with TileListFragment), against the stand-in server: its sort buttons reorder the tiles, its
 * grouping shows the group tabs, and its add-device entry asks the activity to add a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileListMenuTest {

    private StandInServer server;
    private App app;
    private TileListTabTest.HostActivity activity;
    private TileListFragment2 menu;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            // The role is set inside the account setup together with one extra property, so the
            // menu sees it from its first load; the add-device test expects its entry to be
            // visible.
            ann.role = StandInServer.adminRole();
            ann.role.addProperty("permissionGroup1", 0x04000000);
            StandInServer.Device lamp = ann.addDevice("Kitchen lamp");
            ann.addDevice("Garage door");
            addGroup(ann, "Kitchen", lamp.id);
        });
        server = signedIn.server;
        app = signedIn.app;
        await(() -> app.getAccountRepository().getAccount() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A device group of one device, as the groups tab creates it, with its group template (the app drops a group without one). */
    public static void addGroup(StandInServer.Account account, String name, int deviceId) {
        // The group's templateId of 3 matches this template's id, and that match is what ties the
        // group to its template. The group id 900 is fixed, so two calls on one account add two
        // groups with the same id and two copies of the template.
        JsonObject template = new JsonObject();
        template.addProperty("id", 3);
        template.addProperty("name", "Lights");
        template.addProperty("mode", "SWITCH_3LABELS");
        account.groupTemplates.add(template);
        JsonObject group = new JsonObject();
        group.addProperty("id", 900);
        group.addProperty("templateId", 3);
        group.addProperty("name", name);
        JsonArray deviceIds = new JsonArray();
        deviceIds.add(deviceId);
        group.add("deviceIds", deviceIds);
        account.groups.add(group);
    }

    /**
     * Polls for up to 15 seconds, idling the paused main looper and sleeping 20 ms between checks
     * so that work posted from other threads can run. On timeout it returns without failing, so
     * callers assert afterwards. The final idle runs anything posted after the last check.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tile list in the host's container, and the menu over it, as the shell shows both. */
    static TileListTabTest.HostActivity showTiles(TileListFragment2 menu) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its content container
        // exists before any fragment is placed.
        TileListTabTest.HostActivity activity = Robolectric.buildActivity(TileListTabTest.HostActivity.class).setup().get();
        // The only child of the content view is the FrameLayout the host made in onCreate, and its
        // generated id becomes the fragment container.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new SettingsComponent()).commitNow();
        // A null menu shows only the tile list; TileListGroupTabsTest and TileValueTest call it
        // this way.
        if (menu != null) {
            // The menu is added to the content view on top of the container rather than replacing
            // it, so both fragments stay attached.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        }
        await(() -> position(activity, "Kitchen lamp") >= 0 && position(activity, "Garage door") >= 0);
        return activity;
    }

    /** The adapter position of the tile that shows this device name, or -1. */
    static int position(TileListTabTest.HostActivity activity, String name) {
        // Only attached children are checked, so a tile that is off screen or not yet laid out
        // gives -1 even if the adapter holds it.
        RecyclerView tiles = activity.findViewById(R.id.tile_list_recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (hasText(tiles.getChildAt(i), name)) {
                // Maps the child view to its adapter position; for example, after a descending
                // sort the lamp's child reports 0.
                return tiles.getChildAdapterPosition(tiles.getChildAt(i));
            }
        }
        return -1;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against whatever CharSequence getText returns, which need not be
        // a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void click(View view) {
        // Idling runs the work posted by the click before the test checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortButtonsReorderTheTiles() throws Exception {
        menu = new TileListFragment2();
        activity = showTiles(menu);

        click(menu.requireView().findViewById(R.id.tile_list_sorting_alphabetical_asc));
        // In ascending name order Garage door comes before Kitchen lamp, so it takes position 0
        // and the lamp position 1.
        await(() -> position(activity, "Garage door") == 0);
        assertEquals(1, position(activity, "Kitchen lamp"));

        click(menu.requireView().findViewById(R.id.tile_list_sorting_alphabetical_desc));
        await(() -> position(activity, "Kitchen lamp") == 0);
        assertEquals(1, position(activity, "Garage door"));
    }

    @Test
    public void groupingOnShowsTheGroupTabs() throws Exception {
        menu = new TileListFragment2();
        activity = showTiles(menu);
        TabLayout tabs = activity.findViewById(R.id.tile_list_tab_layout);
        // Before grouping is turned on, the tab layout is not visible.
        assertTrue(tabs.getVisibility() != View.VISIBLE);

        click(menu.requireView().findViewById(R.id.tile_list_grouping_on));

        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        // Tab 0 is All, and the account's one group follows under its name, which gives the count
        // of 2.
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Kitchen", tabs.getTabAt(1).getText().toString());

        click(menu.requireView().findViewById(R.id.tile_list_grouping_off));
        assertTrue(tabs.getVisibility() != View.VISIBLE);
    }

    @Test
    public void addDeviceAsksTheActivity() throws Exception {
        menu = new TileListFragment2();
        activity = showTiles(menu);
        View addDevice = menu.requireView().findViewById(R.id.tile_list_action_add_device);
        assertEquals(View.VISIBLE, addDevice.getVisibility());

        click(addDevice);

        // assertSame requires the very AddTileAction singleton in the activity-scoped
        // ActivityViewModel, not just an equal value.
        assertSame(AddTileAction.INSTANCE,
                new ViewModelProvider(activity).get(ActivityViewModel.class).getActions().getValue());
    }
}
