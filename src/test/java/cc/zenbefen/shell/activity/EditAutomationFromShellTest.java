/*
 * Runs the launcher shell against a StandInServer. Each test gives the account a lamp and the
 * lamp's automation data streams, and stores one scene automation on the server. It then signs in
 * through ShellSignIn, switches to the Automations tab and taps the scene. The resulting
 * EditAutomationActivity is built by hand from the intent the shell started for a result, because
 * Robolectric records that intent without running the activity. The first two tests read the
 * device action row. The third drives the Add action chooser, the action form and the editor's
 * save, then polls the server's stored automation.
 */
package cc.zenbefen.shell.activity;

import static cc.zenbefen.ui.ViewSearch.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.ActionType;
import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;
import com.zenbefen.android.model.core.permissions.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import actiontype.ActionTypeDialogFragment;
import app.gson.GsonFactory;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.automation.activity.EditAutomationActivity;
import cc.zenbefen.theme.list.widget.ZenbefenListItemAutomationDeviceActionLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import editor.AutomationListFragment;
import id.ViewIds;
import standin.server.StandInServer;

/**
 * A saved automation opened from the launcher's shell (the typed sign-in, the Automations tab, a
 * tap on the automation): its device action names the device with the action's values, and the
 * editor's Add action adds an action that Save sends to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAutomationFromShellTest {

    /**
     * Set by accountWithLamp and read by openSavedScene and savedActions, so each test calls
     * accountWithLamp first; user is set by openSavedScene and used afterwards to idle the looper.
     */
    private StandInServer server;
    private StandInServer.Account account;
    private ShellSignIn user;

    @After
    public void stopServer() {
        // Null when a test failed before accountWithLamp started the server.
        if (server != null) {
            server.stop();
        }
    }

    /** An account that may edit automations, with a lamp whose Brightness (0..100) automations may set. */
    private int accountWithLamp() {
        server = StandInServer.start();
        server.trustOnThisJvm();
        account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        // The view and edit permission codes are ORed into one group value, so this role may both
        // open and change automations.
        account.role.addProperty("permissionGroup3", Permission.AUTOMATION_VIEW.code | Permission.AUTOMATION_EDIT.code);
        // The lamp's id is returned so the tests' actions can point at this device.
        int lamp = account.addDevice("Lamp").id;
        JsonObject brightness = new JsonObject();
        // Stream id 2 is the id the first test's action sets; with this label the row is expected
        // to read "Brightness: 40".
        brightness.addProperty("id", 2);
        brightness.addProperty("label", "Brightness");
        brightness.addProperty("automationType", "RANGE");
        brightness.addProperty("min", 0);
        brightness.addProperty("max", 100);
        JsonArray streams = new JsonArray();
        streams.add(brightness);
        // Keyed by device id, so a later put for the same lamp replaces this list.
        account.automationDataStreams.put(lamp, streams);
        return lamp;
    }

    /** Saves a scene of these actions on the server; signs in, taps it in the Automations tab: its editor. */
    private EditAutomationActivity openSavedScene(String name, SceneAutomationRule rule) throws InterruptedException {
        Automation automation = new Automation();
        automation.setName(name);
        automation.setRule(rule);
        account.addAutomation(GsonFactory.toJsonTree(GsonFactory.getGson(), automation).getAsJsonObject());
        // The scene is stored before signing in, so it is already on the server when the shell
        // loads the account.
        user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        // Waiting for the lamp means the account's data has loaded before the tab switch.
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);
        ((NavigationBarView) user.shell.findViewById(R.id.bottomNavigation)).setSelectedItemId(ViewIds.automations);
        user.await(() -> ShellSignIn.shown(root, name) != null);
        user.tapTile(name); // its row in the tab's list
        user.idle();
        // setup() runs create, start and resume on the editor built from the recorded intent.
        EditAutomationActivity editor = Robolectric.buildActivity(EditAutomationActivity.class,
                shadowOf(user.shell).getNextStartedActivityForResult().intent).setup().get();
        // The editor counts as open once it shows the scene's name.
        user.await(() -> ShellSignIn.shown(editor.getWindow().getDecorView(), name) != null);
        return editor;
    }

    /** The actions of the server's (one) automation. */
    private JsonArray savedActions() {
        // Reads get(0), which relies on each test storing exactly one automation; the actions sit
        // under automationRule in the stored JSON.
        return account.automations.get(0).getAsJsonObject().getAsJsonObject("automationRule").getAsJsonArray("actions");
    }

    @Test
    public void deviceActionNamesItsDeviceWithItsValues() throws Exception {
        int lamp = accountWithLamp();
        SceneAutomationRule rule = new SceneAutomationRule();
        // One value sets stream 2 to 40, inside the stream's 0..100 range.
        rule.getActions().add(new SetDataStreamAutomationAction(lamp, new DataStreamIdValue[] {new DataStreamIdValue<>(2, 40)}));
        EditAutomationActivity editor = openSavedScene("Dim", rule);

        View row = find(editor.getWindow().getDecorView(), ZenbefenListItemAutomationDeviceActionLayout.class);
        assertNotNull(ShellSignIn.shown(row, "Lamp"));
        View values = ShellSignIn.shown(row, "Brightness: 40");
        // A height above 0 means the values text was laid out and not collapsed.
        assertTrue(values != null && values.getHeight() > 0);
        // The missing-action text is absent when the action's device and stream were matched.
        assertNull(ShellSignIn.shown(row, editor.getString(R.string.editor_missing_action)));
    }

    @Test
    public void switchActionReadsOnOrOff() throws Exception {
        int lamp = accountWithLamp();
        JsonArray streams = new JsonArray();
        for (String label : new String[] {"Light", "Fan"}) {
            JsonObject stream = new JsonObject();
            // streams.size() + 3 gives Light id 3 and Fan id 4, the two ids the action below sets.
            stream.addProperty("id", streams.size() + 3);
            stream.addProperty("label", label);
            stream.addProperty("automationType", "SWITCH");
            stream.addProperty("min", 0);
            stream.addProperty("max", 1);
            streams.add(stream);
        }
        // Replaces the Brightness list for this lamp with the two SWITCH streams.
        account.automationDataStreams.put(lamp, streams);
        SceneAutomationRule rule = new SceneAutomationRule();
        rule.getActions().add(new SetDataStreamAutomationAction(lamp,
                new DataStreamIdValue[] {new DataStreamIdValue<>(3, 1), new DataStreamIdValue<>(4, 0)}));
        EditAutomationActivity editor = openSavedScene("Evening", rule);

        View row = find(editor.getWindow().getDecorView(), ZenbefenListItemAutomationDeviceActionLayout.class);
        assertNotNull(ShellSignIn.shown(row, "Light: ON"));
        assertNotNull(ShellSignIn.shown(row, "Fan: OFF"));
    }

    @Test
    public void addedActionIsSavedToTheServer() throws Exception {
        accountWithLamp();
        // An empty rule means the saved action list starts empty, so the later wait for a
        // non-empty list waits for this test's save.
        EditAutomationActivity editor = openSavedScene("Movie", new SceneAutomationRule());

        View add = ShellSignIn.shown(editor.getWindow().getDecorView(), editor.getString(R.string.editor_add_action));
        assertTrue(add != null && add.getHeight() > 0);
        add.performClick();
        user.idle();
        // Scans every fragment for the chooser; if several matched, the last one would be kept.
        ActionTypeDialogFragment sheet = null;
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActionTypeDialogFragment) sheet = (ActionTypeDialogFragment) fragment;
        }
        assertNotNull("Add action opens the action chooser", sheet);
        RecyclerView types = (RecyclerView) sheet.requireView();
        // Measuring and laying out the list at 1080 x 4000 px creates the row view holders, so
        // findViewHolderForAdapterPosition can return one.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 4000);
        // the chooser's rows are numbered by the action type (ordinal + 1)
        types.findViewHolderForAdapterPosition(((ZenbefenListAdapter) types.getAdapter()).indexOf(ActionType.WAIT.ordinal() + 1))
                .itemView.performClick();
        user.idle();
        // Clicks Save on the action form that the WAIT choice opened, found by its create_action_
        // tag prefix and only while it is visible.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("create_action_") && fragment.isVisible()) {
                ShellSignIn.shown(fragment.requireView(), editor.getString(R.string.automation_save)).performClick();
            }
        }
        user.idle();
        // The editor's own toolbar save then sends the whole automation to the server.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AutomationListFragment) {
                find(fragment.requireView(), ZenbefenMaterialToolbar.class).getMenu().performIdentifierAction(R.id.editor_menu_save, 0);
            }
        }

        // Saving is asynchronous, so the server's list is polled until an action arrives.
        user.await(() -> savedActions().size() > 0);
        JsonArray actions = savedActions();
        assertEquals(1, actions.size());
        assertEquals("WAIT", actions.get(0).getAsJsonObject().get("type").getAsString());
    }
}
