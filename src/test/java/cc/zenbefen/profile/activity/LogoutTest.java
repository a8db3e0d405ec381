/*
 * Walks a password change from the signed-in shell to the end of the session. It creates a
 * SignedInApp with a known current password, launches MainActivity with the package's launch
 * intent and builds ProfileActivity from the shell's profile intent. The new password is submitted
 * through the keyboard's done action. SignedInApp.await then polls until the server holds the new
 * password, the current user reads as not logged in and the profile is finishing. A second
 * MainActivity started from the same launch intent must then show LoginFragment.
 */
package cc.zenbefen.profile.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.profile.password.ChangePasswordFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import com.zenbefen.android.R;
import login.LoginFragment;

/**
 * Logout: a new password (the profile's change-password form, opened from the signed-in shell)
 * ends the session once the server took it; the app forgets the user, its screens close, and
 * the next start shows the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private SignedInApp signedIn;

    @After
    public void stop() throws InterruptedException {
        if (signedIn != null) {
            signedIn.stop();
            // The service's threads post their disconnect to the main looper; run it within this test.
            long end = System.currentTimeMillis() + 500;
            // The condition ignores app state and turns true only after 500 ms of wall time, so
            // await is used here just to spend that time.
            signedIn.await(() -> System.currentTimeMillis() > end);
        }
    }

    @Test
    public void changedPasswordLogsOutAndTheShellShowsSignIn() throws Exception {
        // The second argument is the account's current password, the same text typed into
        // passwordInput below.
        signedIn = new SignedInApp("ann@example.org", "Current-Secret-7", account -> account.addDevice("Lamp"));
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The profile is opened with the intent the shell itself provides, not with a bare
        // activity intent.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shell.getIntentProvider().createProfileIntent(shell)).setup().get();
        signedIn.await(() -> profile.findViewById(R.id.profileChangePassword) != null);
        profile.findViewById(R.id.profileChangePassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click adds the form under the tag ChangePassword; the idle before the lookup lets
        // that transaction commit.
        ChangePasswordFragment form = (ChangePasswordFragment) profile.getSupportFragmentManager().findFragmentByTag("ChangePassword");
        assertNotNull(form);
        ((ZenbefenPasswordInputLayout) form.requireView().findViewById(R.id.passwordInput)).getEditText().setText("Current-Secret-7");
        ZenbefenPasswordInputLayout next = form.requireView().findViewById(R.id.confirmPasswordInput);
        next.getEditText().setText("Other-Secret-42");
        // The done action on the new-password field submits the form, since no button is pressed.
        next.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);

        // All three effects must hold together; the asserts below check each one separately, so a
        // timeout shows which one is missing.
        signedIn.await(() -> signedIn.server.hasPassword(signedIn.account, "Other-Secret-42")
                && signedIn.app.getCurrentUser().isNotLogged() && profile.isFinishing());
        assertTrue(signedIn.server.hasPassword(signedIn.account, "Other-Secret-42"));
        assertTrue(signedIn.app.getCurrentUser().isNotLogged());
        assertTrue(profile.isFinishing());

        MainActivity next2 = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        signedIn.await(() -> next2.getSupportFragmentManager().findFragmentById(next2.getMainContentId()) instanceof LoginFragment);
        Fragment main = next2.getSupportFragmentManager().findFragmentById(next2.getMainContentId());
        // The fragment itself is the failure message, so a wrong screen is named in the report.
        assertTrue(String.valueOf(main), main instanceof LoginFragment);
    }
}
