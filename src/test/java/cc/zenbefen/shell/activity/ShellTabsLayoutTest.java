/*
 * Signs a user in through ShellSignIn against a StandInServer that each test seeds, waits until
 * the expected text is shown, then compares window rectangles from bounds to check how tiles, a
 * tapped tile's dashboard and the automations tab are arranged. Each test calls account once; it
 * starts the server and keeps it in a field so stopServer can stop it after the test, even when an
 * assertion fails. Views are looked up by their shown text through ShellSignIn.shown, so a lookup
 * finds nothing until the matching view is visible.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.permissions.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton;
import cc.zenbefen.dashboard.views.weltera.tile.TileGaugeView;
import cc.zenbefen.ui.ViewSearch;
import id.ViewIds;
import standin.server.StandInServer;

/**
 * The shell's tabs as a user sees them after signing in through the form: a device's tile shows its
 * name, the status chip under it and the value large under both; the dashboard of a tapped tile lays
 * its widgets across the width on the template's grid, an outline button with its stroke; the
 * automations tab shows a rule's name beside its switch and a scene's name above its action count;
 * an offline device's tile in gauge mode shows its name, "Offline" under it, and the arc under both
 * with the value in its middle and the label below the value.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTabsLayoutTest {

    /**
     * Set by account; it stays null in a test that fails before starting a server, which is why
     * stopServer checks it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts a fresh server, makes this JVM trust it, and adds an admin account whose password is
     * "secret", the one ShellSignIn types into the form.
     */
    private StandInServer.Account account(String email) {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount(email, "secret");
        account.role = StandInServer.adminRole();
        return account;
    }

    /** Where the view is on the screen: left, top, right, bottom. */
    private static int[] bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Indexes 0 and 2 are left and right, 1 and 3 are top and bottom, in window pixels: a view
        // at (10, 40) sized 100x20 gives {10, 40, 110, 60}. A check of bounds(a)[3] <=
        // bounds(b)[1] therefore means a ends at or above where b starts.
        return new int[] {at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    @Test
    public void tileShowsNameChipAndAReadableValue() throws Exception {
        StandInServer.Account account = account("ann@example.org");
        StandInServer.Device lamp = account.addDevice("Kitchen lamp");
        JsonObject temperature = new JsonObject();
        temperature.addProperty("id", 6);
        temperature.addProperty("pin", 6);
        temperature.addProperty("pinType", "VIRTUAL");
        // Adds a virtual pin 6 datastream to the account's tiles; the device's "v6" value set
        // below is the "21.5" the test then waits to see.
        account.tileDataStreams.add(temperature);
        lamp.values.put("v6", "21.5");
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        // Waits until the value is shown so the lookups below find it; await gives up silently
        // after 15 seconds, and the cast or assertions then fail.
        user.await(() -> ShellSignIn.shown(root, "21.5") != null);
        TextView name = (TextView) ShellSignIn.shown(root, "Kitchen lamp");
        // The chip is looked up among the name's siblings, so it belongs to this tile and not to
        // another.
        View chip = ((View) name.getParent()).findViewById(R.id.chip);
        TextView value = (TextView) ShellSignIn.shown(root, "21.5");

        assertTrue(bounds(name)[3] <= bounds(chip)[1]);
        assertTrue(bounds(chip)[3] <= bounds(value)[1]);
        // The value's font must be at least twice the name's: a 14 px name needs a value of 28 px
        // or more.
        assertTrue(value.getTextSize() >= 2 * name.getTextSize());
        // drawn in the template's text colour, not transparent
        assertTrue(Color.alpha(value.getCurrentTextColor()) > 0);
    }

    @Test
    public void offlineGaugeTileShowsEachPartInItsPlace() throws Exception {
        StandInServer.Account account = account("dee@example.org");
        StandInServer.Device boiler = account.addDevice("Boiler");
        JsonObject temperature = new JsonObject();
        temperature.addProperty("id", 6);
        temperature.addProperty("pin", 6);
        temperature.addProperty("pinType", "VIRTUAL");
        account.tileDataStreams.add(temperature);
        // Saves a gauge-mode tile template with value and label shown, which is what puts the arc,
        // the "40" and the "Heat" label on the tile.
        account.savedTileTemplate = JsonParser.parseString("{\"mode\":\"GAUGE\",\"showValue\":true,"
                + "\"showLabel\":true,\"label\":\"Heat\",\"lineWidth\":20}").getAsJsonObject();
        boiler.values.put("v6", "40");
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "40") != null);
        int[] name = bounds(ShellSignIn.shown(root, "Boiler"));
        int[] status = bounds(ShellSignIn.shown(root, "Offline"));
        int[] gauge = bounds(ViewSearch.find(root, TileGaugeView.class));
        int[] value = bounds(ShellSignIn.shown(root, "40"));
        int[] label = bounds(ShellSignIn.shown(root, "Heat"));

        assertTrue(name[3] <= status[1] && status[3] <= gauge[1]);
        // The value lies within the arc's width, starts strictly below the arc's top edge, and
        // ends at or above the label's top.
        assertTrue(gauge[0] <= value[0] && value[2] <= gauge[2] && gauge[1] < value[1] && value[3] <= label[1]);
        // The label also stays within the arc's left, right and bottom edges.
        assertTrue(gauge[0] <= label[0] && label[2] <= gauge[2] && label[3] <= gauge[3]);
    }

    @Test
    public void tappedTilesDashboardFillsTheWidthWithAnOutlinedButton() throws Exception {
        StandInServer.Account account = account("bob@example.org");
        StandInServer.Device lamp = account.addDevice("Lamp");
        JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 4, 2);
        button.addProperty("label", "Light");
        button.addProperty("color", 0x23C890FF);
        account.widgets.add(button);
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);
        user.tapTile("Lamp");
        user.await(() -> ShellSignIn.shown(root, "Light") != null);
        // The dashboard is the fragment tagged "tile_" plus the device id; searching only its view
        // keeps a button elsewhere in the window from matching.
        WidgetZenbefenMaterialButton body = ViewSearch.find(
                user.shell.getSupportFragmentManager().findFragmentByTag("tile_" + lamp.id).requireView(),
                WidgetZenbefenMaterialButton.class);

        // 4 of the template's 8 columns: half the screen (on 24 columns it was a sixth)
        assertTrue(body.getWidth() > root.getWidth() / 3);
        // A stroke width above zero is what marks the button as outlined.
        assertTrue(body.getStrokeWidth() > 0);
    }

    @Test
    public void automationsTabShowsRulesAndScenes() throws Exception {
        StandInServer.Account account = account("cy@example.org");
        // Both automation permission codes are OR-ed into one value under permissionGroup3 on the
        // admin role.
        account.role.addProperty("permissionGroup3", Permission.AUTOMATION_VIEW.code | Permission.AUTOMATION_EDIT.code);
        account.addDevice("Pump");
        account.addAutomation(JsonParser.parseString("{\"name\":\"Night\",\"isActive\":true,"
                + "\"automationRule\":{\"type\":\"TIME\",\"actions\":[]}}").getAsJsonObject());
        account.addAutomation(JsonParser.parseString("{\"name\":\"Movie\",\"isActive\":true,"
                + "\"automationRule\":{\"type\":\"SCENE\",\"actions\":[]}}").getAsJsonObject());
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        // Waits for the devices tab to show its tile before switching tabs.
        user.await(() -> ShellSignIn.shown(root, "Pump") != null);
        ((NavigationBarView) user.shell.findViewById(R.id.bottomNavigation)).setSelectedItemId(ViewIds.automations);
        user.await(() -> ShellSignIn.shown(root, "Night") != null && ShellSignIn.shown(root, "Movie") != null);
        View night = ShellSignIn.shown(root, "Night");
        View movie = ShellSignIn.shown(root, "Movie");

        assertTrue(night.getWidth() > 0);
        // The rule's name must end at or left of the switch's left edge; findViewById returns the
        // first automationSwitch found in the shell's views.
        assertTrue(bounds(night)[2] <= bounds(user.shell.findViewById(R.id.automationSwitch))[0]);
        // The titleText is looked up in the scene name's own parent, so the view it is compared
        // with belongs to the same row.
        assertTrue(bounds(movie)[3] <= bounds(((View) movie.getParent()).findViewById(R.id.titleText))[1]);
    }
}
