package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.permissions.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.automation.list2.AutomationListFragment;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.automation.activity.CreateAutomationActivity;
import app.tiles.TileListFragment2;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import app.tiles.TileListMenuTest;
import id.ViewIds;
import standin.server.StandInServer;

/**
 * The tabs' menus in the launcher's shell, after signing in through the form: the devices tab's
 * menu (the shell toolbar's menu item) sorts and groups the listed devices and adds another
 * device; the automations tab's own menu button opens its sort menu in the shell, whose Add
 * starts a new automation of the type picked in the new-automation sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMenusTest {

    /**
     * Set only by account(); it stays null when a test fails before reaching that call.
     */
    private StandInServer server;

    /**
     * Runs after every test, failed ones included, so the next test starts its own server; the
     * null check covers a test that never started one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts a new server and registers the account with the password "secret" and an admin role;
     * tests later add permission values to that same role object before signing in.
     */
    private StandInServer.Account account(String email) {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount(email, "secret");
        account.role = StandInServer.adminRole();
        return account;
    }

    /**
     * The container that hosts whichever tab's menu is open; its isShown tells the tests whether a
     * menu is currently open.
     */
    private static View tabMenu(ShellSignIn user) {
        return user.shell.findViewById(R.id.shell_tab_menu);
    }

    /**
     * Looks the menu fragment up through the child fragment manager of ShellSignIn.main(shell),
     * because that is where the container's fragment is placed.
     */
    private static Fragment tabMenuFragment(ShellSignIn user) {
        return ShellSignIn.main(user.shell).getChildFragmentManager().findFragmentById(R.id.shell_tab_menu);
    }

    /**
     * Idling after the click lets the work it posts, such as fragment transactions or sort
     * updates, finish before the next lookup or assertion.
     */
    private static void click(ShellSignIn user, View view) {
        view.performClick();
        user.idle();
    }

    /** The adapter position of the shown tile with this device name, or -1. */
    private static int position(ShellSignIn user, String name) {
        RecyclerView tiles = user.shell.findViewById(R.id.tile_list_recycler_view);
        // Only laid-out children are checked, so a tile scrolled out of view counts as absent
        // (-1); with "Garage door" in the first bound row this returns 0.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            int position = tiles.getChildAdapterPosition(tiles.getChildAt(i));
            // a row being animated away has no position
            if (position != RecyclerView.NO_POSITION && ShellSignIn.shown(tiles.getChildAt(i), name) != null) {
                return position;
            }
        }
        return -1;
    }

    private static void openDevicesMenu(ShellSignIn user) {
        // The devices menu is opened from the shell toolbar's action button; the checks confirm
        // the button was visible and that the opened container hosts the device list's fragment,
        // naming the actual fragment on failure.
        View menu = user.shell.findViewById(R.id.shell_toolbar).findViewById(R.id.shell_action_menu);
        assertTrue(menu.isShown());
        click(user, menu);
        assertTrue(tabMenu(user).isShown());
        assertTrue(String.valueOf(tabMenuFragment(user)), tabMenuFragment(user) instanceof TileListFragment2);
    }

    @Test
    public void devicesMenuSortsGroupsAndAddsADevice() throws Exception {
        StandInServer.Account account = account("ann@example.org");
        // The role gets this extra permissionGroup1 value on top of the admin role.
        account.role.addProperty("permissionGroup1", 0x04000000);
        StandInServer.Device lamp = account.addDevice("Kitchen lamp");
        account.addDevice("Garage door");
        // Only the lamp goes into "Kitchen", so grouping has exactly one group to show.
        TileListMenuTest.addGroup(account, "Kitchen", lamp.id);
        ShellSignIn user = new ShellSignIn(server, account.email);
        // Tiles arrive from the server asynchronously, so the test waits until both are bound
        // before using the menu.
        user.await(() -> position(user, "Kitchen lamp") >= 0 && position(user, "Garage door") >= 0);

        // A to Z, then Z to A: each reorders the listed devices.
        openDevicesMenu(user);
        click(user, tabMenu(user).findViewById(R.id.tile_list_sorting_alphabetical_asc));
        // Ascending order puts "Garage door" (G) before "Kitchen lamp" (K), so they end up at
        // positions 0 and 1.
        user.await(() -> position(user, "Garage door") == 0 && position(user, "Kitchen lamp") == 1);
        assertEquals(0, position(user, "Garage door"));
        openDevicesMenu(user);
        click(user, tabMenu(user).findViewById(R.id.tile_list_sorting_alphabetical_desc));
        // Picking a sort option closes the menu straight away.
        assertFalse(tabMenu(user).isShown());
        user.await(() -> position(user, "Kitchen lamp") == 0 && position(user, "Garage door") == 1);
        assertEquals(1, position(user, "Garage door"));

        openDevicesMenu(user);
        click(user, tabMenu(user).findViewById(R.id.tile_list_grouping_on));
        // With grouping on, the tab row appears and the single group sits at tab index 1.
        TabLayout groups = user.shell.findViewById(R.id.tile_list_tab_layout);
        assertTrue(groups.isShown());
        assertEquals("Kitchen", groups.getTabAt(1).getText().toString());

        // With devices listed (no empty list's button), the menu adds another device.
        openDevicesMenu(user);
        // The container must not show an "Add device" button, which confirms the list isn't empty
        // and the menu's entry is the route under test.
        assertFalse(ShellSignIn.shown(user.shell.findViewById(R.id.shell_container), "Add device") != null);
        View addDevice = tabMenu(user).findViewById(R.id.tile_list_action_add_device);
        assertTrue(addDevice.isShown());
        click(user, addDevice);
        assertFalse(tabMenu(user).isShown());
        // Either outcome counts as starting the add flow: a dialog tagged "deviceCreate" on the
        // activity's fragment manager, or a started activity.
        assertTrue(user.shell.getSupportFragmentManager().findFragmentByTag("deviceCreate") != null
                || shadowOf(user.shell).getNextStartedActivity() != null);
    }

    /** A single device in single-device mode: the devices menu opens the tile constructor in edit mode. */
    @Test
    public void singleDeviceMenuOpensTheTileConstructor() throws Exception {
        StandInServer.Account account = account("cy@example.org");
        // With single-device mode in the profile settings and one device, the devices menu shows
        // the constructor entry.
        account.profileSettings.addProperty("singleDeviceModeOn", true);
        account.addDevice("Boiler");
        ShellSignIn user = new ShellSignIn(server, account.email);
        user.await(() -> position(user, "Boiler") >= 0);

        openDevicesMenu(user);
        View constructor = tabMenu(user).findViewById(R.id.tile_list_action_developer_mode);
        assertTrue(constructor.isShown());
        click(user, constructor);

        assertFalse(tabMenu(user).isShown());
        // Robolectric records the started activity instead of launching it, so the test checks the
        // recorded intent's target class.
        assertEquals(WelteRaActivity.class.getName(), shadowOf(user.shell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void automationsMenuOpensInTheShell() throws Exception {
        StandInServer.Account account = account("bob@example.org");
        // The role is given both automation codes combined with OR, which the automations tab
        // needs to list and edit rules.
        account.role.addProperty("permissionGroup3", Permission.AUTOMATION_VIEW.code | Permission.AUTOMATION_EDIT.code);
        account.addDevice("Pump");
        // One TIME rule with no actions, so the automations tab has a row to show.
        account.addAutomation(JsonParser.parseString("{\"name\":\"Night\",\"isActive\":true,"
                + "\"automationRule\":{\"type\":\"TIME\",\"actions\":[]}}").getAsJsonObject());
        ShellSignIn user = new ShellSignIn(server, account.email);
        // Any "Pump" text in the window shows that the devices tab has loaded after sign-in.
        user.await(() -> ShellSignIn.shown(user.shell.getWindow().getDecorView(), "Pump") != null);
        NavigationBarView tabs = user.shell.findViewById(R.id.bottomNavigation);
        // After switching tabs, the test waits until the automations tab's own menu button exists
        // and is visible.
        tabs.setSelectedItemId(ViewIds.automations);
        user.await(() -> user.shell.findViewById(R.id.actionMenu) != null && user.shell.findViewById(R.id.actionMenu).isShown());

        click(user, user.shell.findViewById(R.id.actionMenu));

        assertTrue(tabMenu(user).isShown());
        // The same shell container that held the devices menu now hosts the automations list's
        // fragment.
        assertTrue(String.valueOf(tabMenuFragment(user)), tabMenuFragment(user) instanceof AutomationListFragment);
        click(user, tabMenu(user).findViewById(R.id.option_one));
        assertFalse(tabMenu(user).isShown());

        // the menu's Add opens the new-automation sheet; its time row starts a new time rule
        click(user, user.shell.findViewById(R.id.actionMenu));
        // The menu's apply button acts as Add; the sheet it opens lives in the menu fragment's
        // child fragment manager under the tag "create".
        click(user, tabMenu(user).findViewById(R.id.apply_button));
        DialogFragment sheet = (DialogFragment) tabMenuFragment(user).getChildFragmentManager().findFragmentByTag("create");
        RecyclerView types = (RecyclerView) sheet.requireView();
        // The sheet's list is measured and laid out by hand at 1080×4000 so its rows get bound;
        // without this, findViewHolderForAdapterPosition has no holder for the time row.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 4000);
        // indexOf maps the time type's id to its adapter position, so the click doesn't depend on
        // the order of the rows.
        click(user, types.findViewHolderForAdapterPosition(
                ((ZenbefenListAdapter) types.getAdapter()).indexOf(R.id.automation_type_time)).itemView);
        // The new automation is started for a result, so the test reads it from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        assertEquals(CreateAutomationActivity.class.getName(),
                shadowOf(user.shell).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
