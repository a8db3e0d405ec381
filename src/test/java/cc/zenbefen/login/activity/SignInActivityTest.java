/*
 * Robolectric tests of SignInActivity's local checks, none of which reach a server. Each test
 * first writes any stored failure time to UiPreferences, then calls start(), because the activity
 * reads that value while it is built. The tests then inspect which fragment tag the activity
 * added, or the error set on a field.
 */
package cc.zenbefen.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import cc.zenbefen.service.ZenbefenService;
import com.zenbefen.android.R;
import com.zenbefen.android.UiPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Builds a resumed SignInActivity whose service binding never connects, then drains the main
     * looper so the assertions see the result of posted work.
     */
    private SignInActivity start() {
        // The form's checks need no server connection: the service stays unbound.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Runs work posted during setup, such as fragment commits, so findFragmentByTag sees the
        // added fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A failure with code 25 less than ten minutes ago keeps the form locked. */
    @Test
    public void recentFailureLocksTheForm() {
        // 9 × 60,000 = 540,000 ms before now, inside the ten-minute window; commit() finishes the
        // write before the activity is built.
        UiPreferences.INSTANCE.getPreferences().edit()
                .putLong("signInFailureTs", System.currentTimeMillis() - 9 * 60_000L).commit();
        SignInActivity activity = start();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TooManyFailures"));
        // Only the lock fragment is added; the form's fragment is absent.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SignIn"));
    }

    /** After ten minutes the lock is lifted and the stored time wiped. */
    @Test
    public void lockEndsAfterTenMinutes() {
        // 11 × 60,000 = 660,000 ms before now, one minute past the window.
        UiPreferences.INSTANCE.getPreferences().edit()
                .putLong("signInFailureTs", System.currentTimeMillis() - 11 * 60_000L).commit();
        SignInActivity activity = start();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SignIn"));
        // The default -1 would come back if the key had been removed, so reading 0 shows that the
        // time was overwritten with 0.
        assertEquals(0L, UiPreferences.INSTANCE.getPreferences().getLong("signInFailureTs", -1));
    }

    /** An empty email shows its error and nothing is sent. */
    @Test
    public void emptyEmailShowsError() {
        // The password is filled, so the only missing input is the email, and the error is
        // expected on the email field.
        SignInActivity activity = start();
        ((EditText) activity.findViewById(R.id.signInPassword)).setText("secret");
        ((Button) activity.findViewById(R.id.signInButton)).performClick();
        // getError returns a CharSequence, so String.valueOf turns it into a String that can be
        // compared with the resource string.
        assertEquals(activity.getString(R.string.account_error_empty_email),
                String.valueOf(((EditText) activity.findViewById(R.id.signInEmail)).getError()));
    }
}
