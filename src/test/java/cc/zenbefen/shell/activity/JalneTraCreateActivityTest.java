/*
 * Tests creating a device from a tile template. JalneTraCreateActivity is opened with the intent
 * ManualCreateContract builds, and the test waits through the paused looper for the template
 * picker. It taps the Device template and lands on the create form. One test names the device,
 * creates it, and checks the server's device list and the id that ManualCreateContract parses back
 * from the result. The other presses back on the form and checks that the picker returns, the
 * screen stays open and nothing was created.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.jalnetra.JalneTraCreateFragment;
import app.jalnetra.TileTemplatePickerFragment;
import app.meltevan.ManualCreateContract;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import standin.server.StandInServer;

/**
 * A device made from a tile template, as the add-device chooser opens it (ManualCreateContract):
 * pick the template, name the device, create; the screen hands the new device's id back once the
 * tiles hold it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JalneTraCreateActivityTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        // SignedInApp provides the app and the server account for each test; stop() releases them.
        signedIn = new SignedInApp("tess@example.org");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Prefers the fragment in R.id.container, then the first fragment the manager holds; it
     * returns null until that fragment has a view, so waits that call requireView on it only pass
     * once the view exists.
     */
    static Fragment shown(JalneTraCreateActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null && !activity.getSupportFragmentManager().getFragments().isEmpty()) {
            fragment = activity.getSupportFragmentManager().getFragments().get(0);
        }
        return fragment != null && fragment.getView() != null ? fragment : null;
    }

    /**
     * Depth-first search that returns the first direct child of a RecyclerView containing a
     * TextView with exactly this text. It returns the row rather than the text, so a click reaches
     * the row's listener. Nested lists are reached through the ViewGroup branch; null when nothing
     * matches.
     */
    static View rowWithText(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * True when the view or any descendant is a TextView whose text has the same characters, which
     * contentEquals checks even for styled text.
     */
    private static boolean hasText(View view, String text) {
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

    private JalneTraCreateActivity openOnTheForm() throws InterruptedException {
        Intent intent = new ManualCreateContract().createIntent(signedIn.app, null);
        JalneTraCreateActivity activity = Robolectric.buildActivity(JalneTraCreateActivity.class, intent).setup().get();
        // Both conditions are needed because the picker's rows bind some time after the fragment
        // is shown.
        signedIn.await(() -> shown(activity) instanceof TileTemplatePickerFragment
                && rowWithText(shown(activity).requireView(), "Device") != null);
        rowWithText(shown(activity).requireView(), "Device").performClick();
        signedIn.await(() -> shown(activity) instanceof JalneTraCreateFragment);
        return activity;
    }

    @Test
    public void createsANamedDeviceFromTheTemplateAndReturnsItsId() throws Exception {
        JalneTraCreateActivity activity = openOnTheForm();
        ZenbefenTextInputLayout name = activity.findViewById(R.id.inputLayout);
        // The form starts with the template's name
        assertEquals("Device", name.getEditText().getText().toString());
        // Replacing the prefilled template name checks that the typed name, not the default,
        // reaches the server.
        name.getEditText().setText("Porch light");
        activity.findViewById(R.id.button).performClick();
        // The activity finishing marks the creation as complete; the checks below read the server
        // and the returned result.
        signedIn.await(activity::isFinishing);

        assertEquals(1, signedIn.account.devices.size());
        StandInServer.Device device = signedIn.account.devices.get(0);
        assertEquals("Porch light", device.name);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // parseResult is given the OK code and the returned intent and must yield the created
        // device's id, boxed here so the two Integer values compare equal.
        assertEquals(Integer.valueOf(device.id), new ManualCreateContract().parseResult(Activity.RESULT_OK, result));
    }

    /** Back on the form goes back to the templates, not out of the screen. */
    @Test
    public void backFromTheFormReturnsToTheTemplates() throws Exception {
        JalneTraCreateActivity activity = openOnTheForm();
        // Goes through the back dispatcher, so the activity's own back handling decides what
        // happens.
        activity.getOnBackPressedDispatcher().onBackPressed();
        signedIn.await(() -> shown(activity) instanceof TileTemplatePickerFragment);

        assertTrue(String.valueOf(shown(activity)), shown(activity) instanceof TileTemplatePickerFragment);
        assertTrue(!activity.isFinishing());
        // No device exists, since the form was left before create was tapped.
        assertEquals(0, signedIn.account.devices.size());
    }
}
