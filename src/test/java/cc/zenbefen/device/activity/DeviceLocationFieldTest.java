/*
 * Opens the boiler's device screen and the panel of its location meta field, then drives the
 * field's editor through two flows. The first picks an existing organization location and saves it
 * with a building name. The second creates a new location in its own activity and fills the
 * address through a search. signIn gives the account one location, a role allowed to create
 * locations, and one device whose only meta field, id 3, has the location and building-name parts
 * enabled. Both tests use openPanel, and each later step waits or idles before reading views,
 * because the looper is paused and replies from StandInServer arrive later.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import app.inject.DeviceMetaFieldPanelFragment;
import app.inject.OrgLocationField;
import app.map.LocationMapFragment;
import app.zenbefen.slider.BaseListPickerDialogFragment;
import cc.zenbefen.provisioning.activity.DeviceSetupMetaFieldsTest;
import cc.zenbefen.orglocation.activity.CreateLocationActivity;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import infotab.InfoTabFragment;
import standin.server.StandInServer;

/**
 * The device screen's panel of a location meta field: the organization's locations come from the
 * server (207), the picked one shows on the map with the field's enabled parts, and saving sends
 * the location and what was typed (12).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceLocationFieldTest {

    private SignedInApp signedIn;
    /**
     * Set inside the sign-in callback. The tests open it and read its saved meta field 3.
     */
    private StandInServer.Device boiler;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("noor@example.org", account -> {
            JsonObject depot = new JsonObject();
            depot.addProperty("id", 70);
            depot.addProperty("name", "Depot");
            depot.addProperty("city", "Lyon");
            depot.addProperty("lat", 45.76);
            depot.addProperty("lon", 4.83);
            // The Depot location, id 70, is the account's only location, so it sits at index 0 of
            // the locations list.
            account.locations.add(depot);
            // May create locations (ORG_LOCATION_CREATE): the field offers a new one.
            account.role = StandInServer.adminRole();
            account.role.addProperty("permissionGroup2", 0x8000);
            boiler = account.addDevice("Boiler");
            JsonObject site = new JsonObject();
            // A Location-typed field with id 3. The tests expect it to open as an OrgLocationField
            // in the panel tagged meta_field_3, and read it back through boiler.metaField(3).
            site.addProperty("type", "Location");
            site.addProperty("id", 3);
            site.addProperty("name", "Site");
            site.addProperty("isLocationEnabled", true);
            // With the building part enabled, the editor has a building input, firstSettingsInput,
            // which the test expects to appear only once a location is picked.
            site.addProperty("isBuildingNameEnabled", true);
            boiler.metaFields.add(site);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Same depth-first search as on the other device screen tests: the first InfoTabFragment with
     * a view, looking into the child managers of added fragments only.
     */
    private static InfoTabFragment infoTab(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof InfoTabFragment && fragment.getView() != null) {
                return (InfoTabFragment) fragment;
            }
            InfoTabFragment child = fragment.isAdded() ? infoTab(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first RecyclerView in the tree, or null, so the picker dialog's
     * list is found without knowing its id.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs everything queued on the paused main looper, such as posted clicks and fragment
     * transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device screen's panel of the field "Site", from the device's info tab. */
    private Fragment openPanel(DeviceActivity activity) throws Exception {
        // One row, because the device has one meta field. Clicking before the list fills would
        // find no item at position 0.
        signedIn.await(() -> infoTab(activity.getSupportFragmentManager()) != null
                && ((ListView) infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items)).getCount() == 1);
        ListView rows = infoTab(activity.getSupportFragmentManager()).requireView().findViewById(R.id.prov_list_items);
        rows.performItemClick(null, 0, 0);
        // The panel goes into the activity's manager under the field's id. The editor arrives in
        // the panel's child manager afterwards, so it is awaited separately, together with its
        // view.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("meta_field_3") != null);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("meta_field_3");
        assertTrue(panel instanceof DeviceMetaFieldPanelFragment);
        signedIn.await(() -> panel.getChildFragmentManager().findFragmentByTag("editor") instanceof OrgLocationField
                && panel.getChildFragmentManager().findFragmentByTag("editor").getView() != null);
        return panel;
    }

    @Test
    public void thePickedLocationIsShownOnTheMapAndSavedWithItsBuilding() throws Exception {
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        Fragment panel = openPanel(activity);
        OrgLocationField editor = (OrgLocationField) panel.getChildFragmentManager().findFragmentByTag("editor");
        // settingsPicker picks the location. firstSettingsInput is the building input, whose
        // visibility depends on a picked location.
        View picker = editor.requireView().findViewById(R.id.settingsPicker);
        // The organization's locations are in: the picker shows, the building waits for a location.
        signedIn.await(() -> picker.getVisibility() == View.VISIBLE);
        // With no location picked yet, the building input is GONE, not just empty.
        assertEquals(View.GONE, editor.requireView().findViewById(R.id.firstSettingsInput).getVisibility());

        picker.performClick();
        idle();
        // The picker's dialog sits in the editor's child manager under the OrgLocationPicker tag.
        // The idle above ran the transaction that added it.
        Fragment dialog = editor.getChildFragmentManager().findFragmentByTag("OrgLocationPicker");
        assertNotNull(dialog);
        RecyclerView list = recycler(dialog.requireView());
        // The list is laid out by hand at 1080 x 2000 so its rows get view holders that can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // The list has a "none" item, and Depot is expected in the position right after it. If the
        // none item is at 0, Depot is at 0 + 1 = 1.
        int depot = ((BaseListPickerDialogFragment.BaseItemAdapter<?, ?>) list.getAdapter()).getNoneItemPosition() + 1;
        list.findViewHolderForAdapterPosition(depot).itemView.performClick();
        idle();

        assertTrue(editor.getChildFragmentManager().findFragmentByTag("OrgLocationMap") instanceof LocationMapFragment);
        View building = editor.requireView().findViewById(R.id.firstSettingsInput);
        // After the pick the building input appears, next to the map fragment checked above.
        assertEquals(View.VISIBLE, building.getVisibility());
        // DeviceSetupMetaFieldsTest.input is used to reach the text that can be edited inside the
        // building view.
        DeviceSetupMetaFieldsTest.input(building).setText("Hall B");
        // The panel's primary button saves the field. The account's copy should then hold
        // orgLocationId 70, Depot's id, and the typed building name.
        panel.requireView().findViewById(R.id.primaryButton).performClick();
        // buildingName is awaited because it only shows up on the stored field once the save has
        // reached the account.
        signedIn.await(() -> boiler.metaField(3).has("buildingName"));
        assertEquals(70, boiler.metaField(3).get("orgLocationId").getAsInt());
        assertEquals("Hall B", boiler.metaField(3).get("buildingName").getAsString());
    }

    /**
     * A new location from the field: its street search lists the places found for the typed
     * words, and the picked one fills the address that the new location is created with.
     */
    @Test
    public void theAddressSearchFillsTheNewLocationsAddress() throws Exception {
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(boiler.id, null));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        OrgLocationField editor = (OrgLocationField) openPanel(activity).getChildFragmentManager().findFragmentByTag("editor");
        View create = editor.requireView().findViewById(R.id.actionButton);
        // The create button becomes visible only after the field has loaded, so the test waits for
        // it before clicking.
        signedIn.await(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        // Robolectric records an activity started for a result instead of launching it, so the
        // test builds CreateLocationActivity from the recorded intent itself.
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        CreateLocationActivity location = Robolectric.buildActivity(CreateLocationActivity.class, form.intent).setup().get();
        ZenbefenTextInputLayout name = location.findViewById(R.id.text_input_3);
        name.getEditText().setText("Works");
        // The done action is sent on the name field the way a keyboard would send it. The wait
        // after it expects the street picker picker_1 to be shown.
        name.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        signedIn.await(() -> location.findViewById(R.id.picker_1).isShown());

        location.findViewById(R.id.picker_1).performClick();
        idle();
        // The idle ran the transaction that added the search. Its views live in the dialog's
        // window, so they are reached through getDialog.
        DialogFragment search = (DialogFragment) location.getSupportFragmentManager().findFragmentByTag("AddressSearch");
        ((EditText) search.getDialog().findViewById(R.id.address_search_input)).setText("main spring");
        ListView found = search.getDialog().findViewById(R.id.address_search_results);
        // Results for the typed words arrive asynchronously, so the wait is for exactly one place
        // found.
        signedIn.await(() -> found.getCount() == 1);
        assertEquals("12 Main Street, Springfield, Illinois 62701, United States", found.getItemAtPosition(0));
        // Picking the place splits its line into the form's fields: "12 Main Street" goes to
        // picker_1 and "Springfield" to text_input_2. The zip 62701 and the country United States
        // are checked on the created location.
        found.performItemClick(null, 0, 0);
        idle();
        assertEquals("12 Main Street", ((ZenbefenPickerLayout) location.findViewById(R.id.picker_1)).getText().toString());
        assertEquals("Springfield", ((ZenbefenTextInputLayout) location.findViewById(R.id.text_input_2)).getText().toString());

        // The form's button creates the location. The activity finishing is the signal the wait
        // uses.
        location.findViewById(R.id.button).performClick();
        signedIn.await(location::isFinishing);
        // Index 1, because the Depot location added in signIn is at index 0.
        JsonObject created = signedIn.account.locations.get(1).getAsJsonObject();
        assertEquals("Works", created.get("name").getAsString());
        assertEquals("12 Main Street", created.get("street").getAsString());
        assertEquals("62701", created.get("zip").getAsString());
        assertEquals("United States", created.get("country").getAsString());
    }
}
