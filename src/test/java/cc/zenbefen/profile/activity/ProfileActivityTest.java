/*
 * Runs ProfileActivity under Robolectric with a paused main looper against a StandInServer account
 * made by SignedInApp. signIn waits until the app's account repository has the account, so the
 * screen built in each test has data to show. Each test drives the UI, then uses the private await
 * to poll a condition, idling the main looper and sleeping between checks. It then asserts on the
 * server's side: the account's saved name, the change-password form still being attached, or the
 * account being gone and the finishing activity having set result code 2.
 */
package cc.zenbefen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.profile.password.ChangePasswordFragment;
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The profile of the signed-in user against the stand-in server: the screen shows the account
 * and saves the edited name to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileActivityTest {

    private StandInServer server;
    private StandInServer.Account ann;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org");
        server = signedIn.server;
        ann = signedIn.account;
        app = signedIn.app;
        // Without this wait the profile could be built before the account is in the repository,
        // and the email check would read an empty field.
        await(() -> app.getAccountRepository().getAccount() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * idle runs only tasks already due and does not move the paused looper's clock forward. The
     * 15-second limit is wall time, and a timeout returns without failing.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile shows the account's email; a new name is saved to the server. */
    @Test
    public void editedNameIsSavedToTheServer() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The email is read right after setup and one idle, so it relies on the account that
        // signIn already waited for.
        assertEquals("ann@example.org", String.valueOf(((TextView) activity.findViewById(R.id.profileEmail)).getText()));

        ((EditText) activity.findViewById(R.id.profileName)).setText("Ann Smith");
        activity.findViewById(R.id.profileSave).performClick();
        // The save request finishes on other threads before the server's account object changes,
        // so the test polls its name.
        await(() -> "Ann Smith".equals(ann.name));
        assertEquals("Ann Smith", ann.name);
    }

    /**
     * Changing the password: the new-password field appears once the current password is typed,
     * and the current password again as the new one is refused, so the screen stays open.
     */
    @Test
    public void newPasswordMustDifferFromTheCurrentOne() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.profileChangePassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChangePasswordFragment fragment = (ChangePasswordFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangePassword");
        assertNotNull(fragment);

        ZenbefenPasswordInputLayout current = fragment.requireView().findViewById(R.id.passwordInput);
        ZenbefenPasswordInputLayout next = fragment.requireView().findViewById(R.id.confirmPasswordInput);
        // Typing the current password is what makes the second field become visible.
        current.getEditText().setText("secret");
        assertEquals(View.VISIBLE, next.getVisibility());
        next.getEditText().setText("secret");
        // Submitting the same text as the new password must be refused. Once the looper drains,
        // the form under its tag has to be still attached.
        next.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChangePassword"));
    }

    /** Deleting the account, once confirmed, removes it on the server and closes the profile. */
    @Test
    public void confirmedDeletionRemovesTheAccount() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.profileDeleteAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls isFinishing until the server's answer closes the screen.
        await(activity::isFinishing);
        // The server no longer finds any account under the signed-in address.
        assertNull(server.account("ann@example.org"));
        // The finishing profile must have set result code 2 for whatever started it.
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
