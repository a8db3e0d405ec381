/*
 * Walks password reset from the app's launcher activity through the sign-in screen into
 * PasswordResetActivity and back. ZenbefenService is bound to the shadow application. Each test
 * starts a server with one account, points the app at it, creates the service and registers its
 * binder. The local await pumps the flow: it hands every started-service intent to the service's
 * startCommand, idles the main looper and sleeps, until a condition holds or 15 seconds pass.
 * Activities are built by hand from the intents the shadows recorded.
 */
package cc.zenbefen.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import cc.zenbefen.shell.activity.MainActivity;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import standin.firebase.StandInTokens;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * Password reset as the app reaches it: the shell's sign-in screen, "forgot password" on the
 * form, then PasswordResetActivity's three steps (email, mailed code, new password) through the
 * app's service against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    private StandInServer server;
    private StandInServer.Account account;
    private App app;
    private ServiceController<ZenbefenService> service;
    /**
     * A start id that increases with each intent forwarded to startCommand.
     */
    private int startId;
    /**
     * Kept so the sign-in screen can be given the reset result for the same request intent.
     */
    private Intent resetIntent;

    @Before
    public void startServerAndService() {
        server = StandInServer.start();
        server.trustOnThisJvm();
        account = server.addAccount("ann@example.org", "secret");
        app = SignedInApp.useServer(server);
        service = Robolectric.buildService(ZenbefenService.class).create();
        // Gives the service its device id provider before any binding happens.
        ZenbefenServiceSetters.setDeviceIdProvider(service.get(), new StandInTokens());
        // Binding to ZenbefenService from the app returns this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZenbefenService.class),
                service.get().onBind(new Intent(app, ZenbefenService.class)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Fifteen-second deadline; on timeout the loop just ends and the caller's assertion
        // reports the failure.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Intent started;
            // Service starts are only recorded by the shadow, so each round delivers every pending
            // one to the created service.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(started).startCommand(0, ++startId);
            }
            // Runs posted main-thread work, such as UI updates from replies; the sleep leaves time
            // for background work between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle after the loop ends, so pending UI work has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shell's sign-in screen, then "forgot password" on its form: the reset screen, with the typed email. */
    private PasswordResetActivity openReset(SignInActivity[] signIn) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shell.findViewById(R.id.loginSignIn).performClick();
        // The sign-in screen is started for a result; the recorded intent is checked to target
        // SignInActivity before it is built.
        Intent signInIntent = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        signIn[0] = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signIn[0].findViewById(R.id.signInEmail)).setText("Ann@example.org ");
        signIn[0].findViewById(R.id.signInForgotPassword).performClick();
        // The intent is stored so the test can later return the reset result against it.
        resetIntent = shadowOf(signIn[0]).getNextStartedActivityForResult().intent;
        assertEquals(PasswordResetActivity.class.getName(), resetIntent.getComponent().getClassName());
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, resetIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return reset;
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private void next(PasswordResetActivity reset, String value) {
        ((EditText) reset.findViewById(R.id.passwordResetInput)).setText(value);
        reset.findViewById(R.id.passwordResetNext).performClick();
    }

    /** Email, the mailed code, a new password: the server keeps it, and the form gets the email back. */
    @Test
    public void resetSetsTheNewPasswordAndReturnsTheEmail() throws Exception {
        SignInActivity[] signIn = new SignInActivity[1];
        PasswordResetActivity reset = openReset(signIn);
        assertEquals("Ann@example.org", text(reset, R.id.passwordResetInput));

        // The email step is sent with the prefilled value; the step change is detected by the
        // message switching to the code prompt.
        reset.findViewById(R.id.passwordResetNext).performClick();
        String codeStep = reset.getString(R.string.account_reset_enter_code);
        await(() -> codeStep.equals(text(reset, R.id.passwordResetMessage)));
        assertEquals(codeStep, text(reset, R.id.passwordResetMessage));
        // The code is read from the server, which issued it for the lowercase account.
        String code = server.resetCode("ann@example.org");
        assertNotNull(code);

        next(reset, code);
        String passwordStep = reset.getString(R.string.account_reset_enter_password);
        await(() -> passwordStep.equals(text(reset, R.id.passwordResetMessage)));
        next(reset, "new secret");
        // The activity finishes once the new password is accepted.
        await(reset::isFinishing);

        assertTrue(server.hasPassword(account, "new secret"));
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        Intent result = shadowOf(reset).getResultIntent();
        assertEquals("Ann@example.org", result.getStringExtra("email"));

        // Delivers the result to the sign-in screen for the stored request intent, and the screen
        // fills its email field from the result's extra.
        shadowOf(signIn[0]).receiveResult(resetIntent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann@example.org", text(signIn[0], R.id.signInEmail));
    }

    /** A wrong code: the server refuses it, the screen shows the error and stays on the code step. */
    @Test
    public void wrongCodeShowsTheErrorAndKeepsTheStep() throws Exception {
        PasswordResetActivity reset = openReset(new SignInActivity[1]);
        reset.findViewById(R.id.passwordResetNext).performClick();
        String codeStep = reset.getString(R.string.account_reset_enter_code);
        await(() -> codeStep.equals(text(reset, R.id.passwordResetMessage)));

        // A code the server refuses in this test.
        next(reset, "000000");
        View error = reset.findViewById(R.id.passwordResetError);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The message stays on the code prompt and the old password still works, so nothing was
        // changed.
        assertEquals(codeStep, text(reset, R.id.passwordResetMessage));
        assertTrue(server.hasPassword(account, "secret"));
    }
}
