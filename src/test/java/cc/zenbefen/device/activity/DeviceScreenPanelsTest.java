/*
 * Opens DeviceActivity for a device with meta fields and drives the rows of its info tab into side
 * panels. signIn adds a Text field (id 2) and then a Tz field (id 4), so row 0 opens field 2 and
 * row 1 opens field 4. The rename test also adds a DeviceName field (id 1) before opening. Helpers
 * find the info tab by a recursive search of the fragment tree and click its rows by position.
 * Panels are looked up by the tag "meta_field_" plus the field id, and a panel's editor by the
 * child tag "editor". Saves are checked on the server's device, and the picker's result on the
 * activity's view model.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.device.metafields.TimeZoneMetaField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import app.inject.DeviceMetaFieldPanelFragment;
import app.inject.TextMetaFieldFragment;
import app.zenbefen.slider.ZenbefenListPickerFragment;
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import infotab.InfoTabFragment;
import standin.server.StandInServer;

/**
 * The device screen's side panels, opened from its info tab's rows: a meta field's editor of the
 * field's kind, which saves the field on the server, and the time zone picker.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceScreenPanelsTest {

    /**
     * Created in signIn and stopped after every test.
     */
    private SignedInApp signedIn;
    /**
     * The server-side device whose meta fields and name the tests read back after saving.
     */
    private StandInServer.Device boiler;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("omar@example.org", account -> {
            // The order in which fields are added is the order the tests rely on when they tap
            // rows by position.
            boiler = account.addDevice("Boiler");
            JsonObject room = new JsonObject();
            room.addProperty("type", "Text");
            room.addProperty("id", 2);
            room.addProperty("name", "Room");
            room.addProperty("value", "Cellar");
            boiler.metaFields.add(room);
            JsonObject zone = new JsonObject();
            zone.addProperty("type", "Tz");
            zone.addProperty("id", 4);
            zone.addProperty("name", "Time zone");
            zone.addProperty("value", "UTC");
            boiler.metaFields.add(zone);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    private DeviceActivity openDevice() throws InterruptedException {
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        // Rows arrive after the device loads, so the wait needs the info tab with a view and a
        // list holding at least the two rows the tests tap.
        signedIn.await(() -> infoTab(activity.getSupportFragmentManager()) != null
                && ((ListView) infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items)).getCount() >= 2);
        return activity;
    }

    private static InfoTabFragment infoTab(FragmentManager manager) {
        // Depth-first: a matching fragment counts only once its view exists; otherwise its
        // children are searched, but only when the fragment is added.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof InfoTabFragment && fragment.getView() != null) {
                return (InfoTabFragment) fragment;
            }
            InfoTabFragment child = fragment.isAdded() ? infoTab(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        // Null when no InfoTabFragment with a view exists anywhere below the manager, which keeps
        // the await conditions polling.
        return null;
    }

    private static void tapRow(DeviceActivity activity, int position) {
        ListView rows = infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items);
        // No row view is passed, and the row id is set equal to the position.
        rows.performItemClick(null, position, position);
    }

    @Test
    public void aMetaFieldIsEditedInTheSidePanelAndSavedOnTheServer() throws Exception {
        DeviceActivity activity = openDevice();
        tapRow(activity, 0);
        // The panel is added to the activity's own fragment manager, not inside the info tab,
        // under the id of the tapped field.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("meta_field_2") != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("meta_field_2");
        assertTrue(panel instanceof DeviceMetaFieldPanelFragment);
        // The panel adds its editor as a child fragment; the wait also needs the editor's view,
        // because the input is looked up in it.
        signedIn.await(() -> panel.getChildFragmentManager().findFragmentByTag("editor") != null
                && panel.getChildFragmentManager().findFragmentByTag("editor").getView() != null);
        Fragment editor = panel.getChildFragmentManager().findFragmentByTag("editor");
        assertTrue(editor instanceof TextMetaFieldFragment);

        // Uses the input lookup from the provisioning meta-field test to reach the editor's text
        // field.
        cc.zenbefen.provisioning.activity.DeviceSetupMetaFieldsTest.input(editor.requireView()).setText("Boiler room");
        // The panel's primary button saves; the wait polls the server's copy of field 2 until its
        // value changes.
        panel.requireView().findViewById(R.id.primaryButton).performClick();
        signedIn.await(() -> "Boiler room".equals(boiler.metaField(2).get("value").getAsString()));
        assertEquals("Boiler room", boiler.metaField(2).get("value").getAsString());
    }

    /**
     * Renaming through the Name row: the server renames the device, and the info tab's header and
     * its Name row show the new name.
     */
    @Test
    public void theNameRowRenamesTheDevice() throws Exception {
        // Added after signIn but before the screen opens, so the Name row's position depends on
        // the list's ordering; nameRow searches for it instead of using a fixed index.
        JsonObject name = new JsonObject();
        name.addProperty("type", "DeviceName");
        name.addProperty("id", 1);
        name.addProperty("name", "Name");
        name.addProperty("value", "Boiler");
        boiler.metaFields.add(name);
        DeviceActivity activity = openDevice();
        // nameRow returns -1 until a row starting with "Name:" is shown.
        signedIn.await(() -> nameRow(activity) >= 0);
        tapRow(activity, nameRow(activity));
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("meta_field_1") != null
                && activity.getSupportFragmentManager().findFragmentByTag("meta_field_1").getView() != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("meta_field_1");
        signedIn.await(() -> panel.getChildFragmentManager().findFragmentByTag("editor") != null
                && panel.getChildFragmentManager().findFragmentByTag("editor").getView() != null);
        cc.zenbefen.provisioning.activity.DeviceSetupMetaFieldsTest.input(
                panel.getChildFragmentManager().findFragmentByTag("editor").requireView()).setText("Water heater");
        panel.requireView().findViewById(R.id.primaryButton).performClick();

        // Waits for both effects together: the server's device name and the text of the info tab's
        // title.
        signedIn.await(() -> "Water heater".equals(boiler.name) && "Water heater".contentEquals(header(activity).getText()));
        assertEquals("Water heater", boiler.name);
        assertEquals("Water heater", header(activity).getText().toString());
        ListView rows = infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items);
        // The row text follows the "label: value" pattern that nameRow also matches on.
        assertEquals("Name: Water heater", rows.getItemAtPosition(nameRow(activity)));
    }

    /** The position of the info tab's Name row, or -1. */
    private static int nameRow(DeviceActivity activity) {
        ListView rows = infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items);
        for (int i = 0; i < rows.getCount(); i++) {
            // String.valueOf turns a null item into the text "null" instead of throwing; the first
            // row with the prefix wins.
            if (String.valueOf(rows.getItemAtPosition(i)).startsWith("Name:")) {
                return i;
            }
        }
        return -1;
    }

    private static android.widget.TextView header(DeviceActivity activity) {
        // The header is the info tab's title view, found in the same view as the list.
        return infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_title);
    }

    /** A time zone field opens the zone picker instead of an editor; the picked zone becomes the field's value. */
    @Test
    public void aTimeZoneFieldOpensTheZonePicker() throws Exception {
        DeviceActivity activity = openDevice();
        // Row 1 is the Tz field: it opens a list picker, not a panel with an editor, under the
        // same tag scheme.
        tapRow(activity, 1);
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("meta_field_4") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("meta_field_4") instanceof ZenbefenListPickerFragment);

        // Delivers the picker's result by calling the activity's callback with the picker's tag,
        // index 0 and the zone name; the assertion right after shows the view model is updated
        // within the call.
        activity.onItemSelected("meta_field_4", 0, "Europe/Paris");
        // Scoped to the activity, this is the same view model instance the activity uses; its meta
        // fields are keyed by id, so key 4 is the zone field.
        MetaFieldListViewModel fields = new ViewModelProvider(activity).get(MetaFieldListViewModel.class);
        assertEquals("Europe/Paris", ((TimeZoneMetaField) fields.getMetaFields().getValue().get(4)).getValue());
    }
}
