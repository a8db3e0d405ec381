package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import app.inject.ContactFieldFragment;
import app.provisioning3.DeviceSetupContract;
import app.provisioning3.DeviceSetupRequest;
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel;
import standin.server.StandInServer;

/**
 * Device setup of a product with a contact meta field: its step shows only the contact's enabled
 * parts, and what is typed there is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceSetupContactFieldTest {

    /**
     * Assigned in `signIn`; `pump` is set inside the account callback, which runs before the app
     * signs in.
     */
    private SignedInApp signedIn;
    private StandInServer.Device pump;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("yara@example.org", account -> {
            pump = account.addDevice("Pump");
            // No `isMandatory` key is added, since the flag is false; of the contact's parts, only
            // the first-name and email flags are set, and every other part's flag is absent.
            JsonObject contact = DeviceSetupMetaFieldsTest.field("Contact", 2, "Installer", false);
            contact.addProperty("isFirstNameEnabled", true);
            contact.addProperty("isEmailEnabled", true);
            pump.metaFields.add(contact);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * The editor of the current field is the fragment inside the setup step's
     * `fragment_container`; null until one has been added.
     */
    private static Fragment editor(Fragment setup) {
        return setup.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theContactsEnabledPartsAreFilledInAndSavedOnTheServer() throws Exception {
        Intent intent = new DeviceSetupContract().createIntent(signedIn.app, new DeviceSetupRequest(false, pump.id));
        DeviceSetupActivity activity = Robolectric.buildActivity(DeviceSetupActivity.class, intent).setup().get();
        MetaFieldListViewModel fields = new ViewModelProvider(activity).get(MetaFieldListViewModel.class);
        // `SignedInApp.await` polls until the list holds the single field from `signIn`, or until
        // 15 seconds pass; it does not fail on timeout, so later lines catch a missing field.
        signedIn.await(() -> fields.getMetaFields().getValue() != null && fields.getMetaFields().getValue().size() == 1);
        // Step tagged "0" is the naming step; its primary button leads on to step "1", which holds
        // the field editors.
        activity.getSupportFragmentManager().findFragmentByTag("0").requireView().findViewById(R.id.primaryButton).performClick();
        // The editor must have an inflated view before `requireView` and `findViewById` can be
        // used on it below.
        signedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null
                && editor(activity.getSupportFragmentManager().findFragmentByTag("1")) instanceof ContactFieldFragment
                && editor(activity.getSupportFragmentManager().findFragmentByTag("1")).getView() != null);
        Fragment setup = activity.getSupportFragmentManager().findFragmentByTag("1");
        View form = editor(setup).requireView();
        // First name and email are shown, the parts the product leaves out are not.
        assertEquals(View.VISIBLE, form.findViewById(R.id.fifthFormInput).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.fourthFormInput).getVisibility());
        // The sixth input and phone input stay hidden because `signIn` set no flags for their
        // parts.
        assertEquals(View.GONE, form.findViewById(R.id.sixthFormInput).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.phoneInput).getVisibility());

        // `input` digs the EditText out of each input's wrapper; the fifth input takes the first
        // name and the fourth the email.
        DeviceSetupMetaFieldsTest.input(form.findViewById(R.id.fifthFormInput)).setText("Ada");
        DeviceSetupMetaFieldsTest.input(form.findViewById(R.id.fourthFormInput)).setText("ada@example.org");
        setup.requireView().findViewById(R.id.primaryButton).performClick();
        // Idling runs the work the click posted on the paused main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Waiting on the server, not the UI, shows that the save request arrived; `lastName` stays
        // absent because it was neither enabled nor typed.
        signedIn.await(() -> pump.metaField(2).has("firstName"));
        assertEquals("Ada", pump.metaField(2).get("firstName").getAsString());
        assertEquals("ada@example.org", pump.metaField(2).get("email").getAsString());
        assertFalse(pump.metaField(2).has("lastName"));
        // The contact is the only field, so saving it is the last step and finishes the activity.
        signedIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
