package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.inject.NumberFragment;
import app.inject.TextMetaFieldFragment;
import app.inject.hilt.MetaFieldSetupFragment;
import app.provisioning3.DeviceSetupContract;
import app.provisioning3.DeviceSetupRequest;
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel;
import standin.server.StandInServer;

/**
 * Device setup of a product with meta fields, opened as the provisioning and claim screens open
 * it: the naming step, then one step a field with the editor of the field's kind; each step's
 * field goes to the server, and the last one ends the setup.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceSetupMetaFieldsTest {

    /**
     * Recreated for each test by `signIn`; `lamp` is assigned inside the account callback.
     */
    private SignedInApp signedIn;
    private StandInServer.Device lamp;

    /**
     * Builds a field's JSON; `includeInProvision` is always true, and `isMandatory` is only added
     * when true, never written as false. For example, `field("Text", 2, "Room", true)` gives type
     * Text, id 2, name Room, `includeInProvision` true and `isMandatory` true.
     */
    static JsonObject field(String type, int id, String name, boolean mandatory) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("id", id);
        field.addProperty("name", name);
        field.addProperty("includeInProvision", true);
        if (mandatory) {
            field.addProperty("isMandatory", true);
        }
        return field;
    }

    @Before
    public void signIn() throws Exception {
        // Ids 1 to 3 are the ones the tests read back; field 2 starts without a value, so a later
        // `has("value")` shows a save.
        signedIn = new SignedInApp("lena@example.org", account -> {
            lamp = account.addDevice("Lamp");
            JsonObject name = field("DeviceName", 1, "Name", true);
            name.addProperty("value", "Lamp");
            lamp.metaFields.add(name);
            lamp.metaFields.add(field("Text", 2, "Room", true));
            JsonObject floor = field("Number", 3, "Floor", false);
            // The range 0 to 10 is only set up; no test enters a number.
            floor.addProperty("min", 0);
            floor.addProperty("max", 10);
            lamp.metaFields.add(floor);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Returns once step "1" exists with a view, so callers can use its editor straight away.
     */
    private DeviceSetupActivity openSetup() throws InterruptedException {
        Intent intent = new DeviceSetupContract().createIntent(signedIn.app, new DeviceSetupRequest(false, lamp.id));
        DeviceSetupActivity activity = Robolectric.buildActivity(DeviceSetupActivity.class, intent).setup().get();
        MetaFieldListViewModel fields = new ViewModelProvider(activity).get(MetaFieldListViewModel.class);
        // The size 3 must match the number of fields added in `signIn`.
        signedIn.await(() -> fields.getMetaFields().getValue() != null && fields.getMetaFields().getValue().size() == 3);
        // The naming step; going on opens the meta fields, as some are to be filled in.
        step(activity, "0").requireView().findViewById(R.id.primaryButton).performClick();
        signedIn.await(() -> step(activity, "1") != null && step(activity, "1").getView() != null);
        return activity;
    }

    /**
     * Steps are found by the tags the activity gives them, "0" for naming and "1" for meta fields.
     */
    private static Fragment step(DeviceSetupActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment editor(Fragment setup) {
        return setup.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Depth-first search in child order; it returns the view itself if it is an EditText,
     * otherwise the first one found below it, or null when there is none.
     */
    public static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The click alone does nothing under the paused looper until idle runs the posted work.
     */
    private void next(Fragment setup) {
        setup.requireView().findViewById(R.id.primaryButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFieldIsEditedByItsKindAndSavedOnTheServer() throws Exception {
        DeviceSetupActivity activity = openSetup();
        Fragment setup = step(activity, "1");
        assertTrue(setup instanceof MetaFieldSetupFragment);

        next(setup); // the name, as it is
        // The first editor is for field 1, which already holds "Lamp", so one `next` moves on to
        // the text editor of field 2.
        signedIn.await(() -> editor(setup) instanceof TextMetaFieldFragment && editor(setup).getView() != null);
        input(editor(setup).requireView()).setText("Kitchen");
        next(setup);
        signedIn.await(() -> lamp.metaField(2).has("value"));
        assertEquals("Kitchen", lamp.metaField(2).get("value").getAsString());

        // Field 3 is not mandatory, so pressing on with it empty is allowed.
        signedIn.await(() -> editor(setup) instanceof NumberFragment);
        next(setup); // the last field ends the setup
        signedIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Besides finishing, the activity reports `RESULT_OK` to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A mandatory field left empty is not sent; the setup stays on it. */
    @Test
    public void anEmptyMandatoryFieldIsNotSent() throws Exception {
        DeviceSetupActivity activity = openSetup();
        Fragment setup = step(activity, "1");
        next(setup);
        signedIn.await(() -> editor(setup) instanceof TextMetaFieldFragment && editor(setup).getView() != null);

        // Field 2 is mandatory and its input is still empty when the button is pressed.
        next(setup);
        // Checked right after the looper idles, without `await`: the editor has not moved on and
        // the server's field has no value.
        assertTrue(editor(setup) instanceof TextMetaFieldFragment);
        assertFalse(lamp.metaField(2).has("value"));
    }
}
