/*
 * Opens the heater's device screen and drives its info tab into two side panels. It checks what
 * each panel shows and what reaches the account data held by StandInServer. signIn gives the
 * account one device with data streams 5 and 6 and two automation statuses. openDevice waits until
 * the info tab's list has a row for each data stream. The panels are found in the activity's
 * fragment manager by tag: "alias_" followed by the data stream id, and "automation_statuses".
 * infoTab searches the whole fragment tree, depth first, because the info tab is not looked up
 * under a fixed tag.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.device.AliasNameAndLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import alias.AliasEditorFragment;
import app.automation.ui.AutomationStatusListFragment;
import app.device.state.AvailableAliasListState;
import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import cc.zenbefen.device.viewmodel.AliasListViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import infotab.InfoTabFragment;
import standin.server.StandInServer;

/**
 * The device screen's data-stream and automation panels, opened from its info tab: a data
 * stream's alias is renamed on the server (82, 83), and the device's automations are listed
 * (54) with the switch that leaves the device out of them (43).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceAliasAndAutomationPanelsTest {

    private SignedInApp signedIn;
    /**
     * Set inside the sign-in callback. The tests use its id to open the screen, and read its
     * aliases and its exclusion flag after saving.
     */
    private StandInServer.Device heater;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("ines@example.org", account -> {
            heater = account.addDevice("Heater");
            // These two streams become the two rows openDevice waits for. The tests expect row 0
            // to open alias_5 and row 1 to open alias_6.
            heater.addDataStream(5, "Temperature");
            heater.addDataStream(6, "Humidity");
            // Two automations, together with the switch and the header, make the four items the
            // automation panel is expected to list.
            heater.addAutomationStatus("Night mode", "ACCEPTED");
            heater.addAutomationStatus("Frost guard", "SENT");
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    private DeviceActivity openDevice() throws InterruptedException {
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(heater.id, null));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        // The list fills after loading. Waiting only for the tab would let rows(activity) report
        // fewer than two rows.
        signedIn.await(() -> infoTab(activity.getSupportFragmentManager()) != null
                && rows(activity).getCount() == 2);
        return activity;
    }

    /**
     * Returns the first InfoTabFragment that has a view, searching the given manager and then,
     * recursively, the child manager of each added fragment. Returns null if none is found.
     */
    private static InfoTabFragment infoTab(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof InfoTabFragment && fragment.getView() != null) {
                return (InfoTabFragment) fragment;
            }
            // getChildFragmentManager throws for a fragment that is not attached to a host, so
            // only added fragments are searched.
            InfoTabFragment child = fragment.isAdded() ? infoTab(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static ListView rows(DeviceActivity activity) {
        // Throws if the info tab is missing. It is used only after openDevice, or in await
        // conditions right after infoTab returned non-null.
        return infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items);
    }

    private static String aliasOf(DeviceActivity activity, int dataStreamId) {
        // ViewModelProvider returns the instance already stored for the activity and creates one
        // only if there was none.
        AliasListViewModel aliases = new ViewModelProvider(activity).get(AliasListViewModel.class);
        // A state of another type fails the cast. The method returns null when no alias has the
        // given stream id.
        for (AliasNameAndLabel alias : ((AvailableAliasListState) aliases.getStateLiveData().getValue()).getList()) {
            if (alias.dataStreamId == dataStreamId) {
                return alias.alias;
            }
        }
        return null;
    }

    @Test
    public void aDataStreamIsRenamedInItsPanelAndOnTheServer() throws Exception {
        DeviceActivity activity = openDevice();
        assertEquals(2, rows(activity).getCount());
        // With a null view, position 0 and id 0 are passed to the list's item click listener. The
        // tests expect that to open the panel for stream 5.
        rows(activity).performItemClick(null, 0, 0);
        // The panel is added under its tag and gets its view later, so the wait covers both the
        // fragment and its view before requireView is called.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("alias_5") != null
                && activity.getSupportFragmentManager().findFragmentByTag("alias_5").getView() != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("alias_5");
        assertTrue(panel instanceof AliasEditorFragment);

        ((EditText) panel.requireView().findViewById(R.id.prov_network_ssid)).setText("Water");
        // The primary button saves. The following wait covers the round trip until the view
        // model's alias list holds the new name.
        panel.requireView().findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> "Water".equals(aliasOf(activity, 5)));
        // The account data keeps aliases keyed by stream id as a string, here "5".
        assertEquals("Water", heater.aliases.getAsJsonObject("5").get("alias").getAsString());
        assertEquals("Water", aliasOf(activity, 5));
        // The info tab's row shows the new name.
        assertTrue(String.valueOf(rows(activity).getItemAtPosition(0)), ((String) rows(activity).getItemAtPosition(0)).endsWith(": Water"));
    }

    /** The alias panel closed and opened again, for another data stream. */
    @Test
    public void anAliasPanelOpensAgain() throws Exception {
        DeviceActivity activity = openDevice();
        rows(activity).performItemClick(null, 0, 0);
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("alias_5") != null
                && activity.getSupportFragmentManager().findFragmentByTag("alias_5").getView() != null);
        // The secondary button closes the panel. The fragment disappearing from the manager shows
        // it was removed and not just hidden.
        activity.getSupportFragmentManager().findFragmentByTag("alias_5").requireView().findViewById(R.id.prov_step_secondary).performClick();
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("alias_5") == null);

        // Position and id 1 give the second row, stream 6. Its panel has to start with its own
        // name, Humidity, after the first panel was closed.
        rows(activity).performItemClick(null, 1, 1);
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("alias_6") != null
                && activity.getSupportFragmentManager().findFragmentByTag("alias_6").getView() != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("alias_6");
        assertEquals("Humidity", ((EditText) panel.requireView().findViewById(R.id.prov_network_ssid)).getText().toString());
    }

    @Test
    public void theAutomationPanelListsTheDevicesAutomationsAndLeavesItOut() throws Exception {
        DeviceActivity activity = openDevice();
        // The info tab's action button opens the automation panel.
        infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_action).performClick();
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("automation_statuses") != null
                && activity.getSupportFragmentManager().findFragmentByTag("automation_statuses").getView() != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("automation_statuses");
        assertTrue(panel instanceof AutomationStatusListFragment);
        RecyclerView list = panel.requireView().findViewById(R.id.list);
        // The switch, the header and one row an automation.
        signedIn.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());

        // The list is measured and laid out by hand at a fixed 1080 x 4000 so that all four items
        // get view holders. Without a layout pass, findViewHolderForItemId finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Looked up by item id. The adapter gives the switch row the switch's view id as its
        // stable id.
        RecyclerView.ViewHolder exclude = list.findViewHolderForItemId(R.id.device_exclude_automations);
        assertNotNull(exclude);
        // The switch shows the device taking part in automations; turning it off leaves it out.
        assertTrue(((Checkable) exclude.itemView).isChecked());
        ((Checkable) exclude.itemView).toggle();
        // The toggle's work runs on the paused looper, and the update reaches the account only
        // later, so the test idles first and then waits on the device flag.
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.await(() -> heater.excludeFromAutomations);
        assertTrue(heater.excludeFromAutomations);
    }
}
