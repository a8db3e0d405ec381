package cc.zenbefen.core.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.about.activity.AboutActivity;
import cc.zenbefen.service.ZenbefenService;
import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The biometric lock: with the lock on, a screen of the app asks for the unlock screen when it
 * comes to the front; leaving that screen without unlocking closes the screen behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricLockTest {

    private ActivityController<AboutActivity> controller;

    /** With the lock on, starts an About screen (in controller); returns its request for the unlock screen. */
    private ShadowActivity.IntentForResult startLocked() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        AppPreferences.getInstance().setBiometricEnabled(true);

        controller = Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult unlock = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertNotNull(unlock);
        return unlock;
    }

    @Test
    public void lockedAppAsksForTheUnlockScreenAndClosesWithoutIt() {
        ShadowActivity.IntentForResult unlock = startLocked();
        AboutActivity activity = controller.get();
        assertEquals(BiometricEnterActivity.class.getName(), unlock.intent.getComponent().getClassName());

        // The unlock screen itself starts with the app's lock, its logo and what to do.
        BiometricEnterActivity enter = Robolectric.buildActivity(BiometricEnterActivity.class, unlock.intent).setup().get();
        assertFalse(enter.isFinishing());
        assertTrue(shows(enter.getWindow().getDecorView(), enter.getString(R.string.biometric_pin_error)));

        // Back from the unlock screen without unlocking: the screen behind it closes.
        shadowOf(activity).receiveResult(unlock.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockedScreenIsNotAskedAgainUntilItLeavesTheFront() {
        ShadowActivity.IntentForResult unlock = startLocked();
        AboutActivity activity = controller.get();

        // The unlock screen covers the screen, the user unlocks, and the screen comes back.
        controller.pause();
        shadowOf(activity).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Leaving the screen and coming back asks again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
