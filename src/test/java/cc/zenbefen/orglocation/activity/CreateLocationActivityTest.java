/*
 * Exercises CreateLocationActivity opened with the intent from CreateLocationContract, against an
 * account set up by SignedInApp. The name is submitted with the IME done action. A taken name
 * shows an error text and keeps the address section hidden, while an accepted one shows the
 * address field. The create button finishes the activity, and the result is read back with the
 * same contract's parseResult, so the result format is checked from both ends. The map test also
 * runs the map pick screen and hands its result back to the form itself.
 */
package cc.zenbefen.orglocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.organization.OrgLocation;
import orglocation.CreateLocationContract;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * A new location (CreateLocationActivity) as OrgLocationLauncher opens it (CreateLocationContract):
 * the server checks the name, then creates the location, which goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateLocationActivityTest {

    private SignedInApp signedIn;

    @After
    public void stop() {
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    /**
     * Searches the view tree depth first. A TextView whose text matches counts only if isShown is
     * true, meaning it and all its ancestors are visible. A hidden match does not stop the search
     * in its siblings. contentEquals compares the characters, so styled text still matches.
     */
    private static boolean showsText(View view, String text) {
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

    /**
     * Sets the text and then fires IME_ACTION_DONE, as the keyboard's done key would; the form
     * reacts to that action.
     */
    private static void enter(ZenbefenTextInputLayout field, String text) {
        field.getEditText().setText(text);
        field.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Signs in an account that has a location named Depot and opens the new-location screen. */
    private CreateLocationActivity startWithDepot(CreateLocationContract contract) throws Exception {
        // The account starts with one location named Depot (id 900), so that name is already
        // taken.
        signedIn = new SignedInApp("lena@example.org", account -> {
            JsonObject depot = new JsonObject();
            depot.addProperty("id", 900);
            depot.addProperty("name", "Depot");
            account.locations.add(depot);
        });
        // The intent is built with the contract's createIntent and a null input, as the launcher
        // would build it.
        CreateLocationActivity activity = Robolectric.buildActivity(CreateLocationActivity.class,
                contract.createIntent(signedIn.app, null)).setup().get();
        signedIn.await(() -> true);
        return activity;
    }

    @Test
    public void takenNameIsRefusedAndANewLocationGoesBackToTheCaller() throws Exception {
        CreateLocationContract contract = new CreateLocationContract();
        CreateLocationActivity activity = startWithDepot(contract);
        View root = activity.findViewById(android.R.id.content);
        ZenbefenTextInputLayout name = activity.findViewById(R.id.text_input_3);
        View address = activity.findViewById(R.id.text_input_2);
        // The linear_layout section stays hidden before any name has been accepted.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_layout).getVisibility());

        enter(name, "Depot");
        signedIn.await(() -> showsText(root, "Name is already taken"));
        assertTrue(showsText(root, "Name is already taken"));
        // After a refused name the section is still hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_layout).getVisibility());

        enter(name, "Garage");
        // An accepted name makes the address field visible.
        signedIn.await(() -> address.isShown());
        assertTrue(address.isShown());
        ((ZenbefenTextInputLayout) address).getEditText().setText("Springfield");
        activity.findViewById(R.id.button).performClick();
        // isFinishing turns true once the activity calls finish after creating the location.
        signedIn.await(activity::isFinishing);

        // Two locations: Depot plus the new one the server created.
        assertEquals(2, signedIn.account.locations.size());
        // The result code and intent are parsed back into an OrgLocation with the contract that
        // built the request.
        OrgLocation created = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Garage", created.getName());
        assertEquals("Springfield", created.getCity());
    }

    /** An address typed before the name is changed stays in the form and goes into the new location. */
    @Test
    public void addressTypedBeforeANewNameIsKept() throws Exception {
        CreateLocationContract contract = new CreateLocationContract();
        CreateLocationActivity activity = startWithDepot(contract);
        View root = activity.findViewById(android.R.id.content);
        ZenbefenTextInputLayout name = activity.findViewById(R.id.text_input_3);
        ZenbefenTextInputLayout city = activity.findViewById(R.id.text_input_2);
        // The address is typed while Garage is the accepted name, before the name is changed
        // twice.
        enter(name, "Garage");
        signedIn.await(() -> city.isShown());
        city.getEditText().setText("Springfield");

        // A taken name first, so the accepted one is known to be checked once its error is gone.
        enter(name, "Depot");
        signedIn.await(() -> showsText(root, "Name is already taken"));
        enter(name, "Barn");
        signedIn.await(() -> !showsText(root, "Name is already taken"));
        // The city text must survive the refused name and the new accepted one.
        assertEquals("Springfield", city.getEditText().getText().toString());

        activity.findViewById(R.id.button).performClick();
        signedIn.await(activity::isFinishing);
        OrgLocation created = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("Barn", created.getName());
        assertEquals("Springfield", created.getCity());
    }

    /** The form's map button opens the map pick; the place at the map's centre goes into the new location. */
    @Test
    public void placePickedOnTheMapGoesIntoTheNewLocation() throws Exception {
        // This account has no preset locations, so any name can be accepted.
        signedIn = new SignedInApp("max@example.org");
        CreateLocationContract contract = new CreateLocationContract();
        CreateLocationActivity activity = Robolectric.buildActivity(CreateLocationActivity.class,
                contract.createIntent(signedIn.app, null)).setup().get();
        signedIn.await(() -> true);
        enter(activity.findViewById(R.id.text_input_3), "Yard");
        signedIn.await(() -> activity.findViewById(R.id.text_input_2).isShown());

        // The map button starts the map pick for a result. Robolectric only records that start, so
        // the test builds SelectLocationOnMapActivity itself from the recorded intent.
        activity.findViewById(R.id.material_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectLocationOnMapActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectLocationOnMapActivity map = Robolectric.buildActivity(SelectLocationOnMapActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The user moves the map until the place is under its centre.
        find(map.findViewById(android.R.id.content), MapView.class).getMapboxMap()
                .setCamera(new CameraOptions.Builder().center(Point.fromLngLat(13.4, 52.5)).build());
        // The pick button must set the map screen's result and finish it.
        map.findViewById(R.id.map_pick_location).performClick();
        assertTrue(map.isFinishing());
        // receiveResult delivers the map's result code and intent to the form as if the map had
        // returned on its own.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        activity.findViewById(R.id.button).performClick();
        signedIn.await(activity::isFinishing);
        OrgLocation created = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("Yard", created.getName());
        // Point.fromLngLat takes longitude first, so 52.5 is the latitude. The 1e-4 tolerance
        // allows for the float conversion.
        assertEquals(52.5f, created.getLatitude(), 1e-4f);
        assertEquals(13.4f, created.getLongitude(), 1e-4f);
    }
}
