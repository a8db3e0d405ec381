package cc.zenbefen.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.injection2.NavigationShellFragment;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.service.ZenbefenServiceSetters;
import com.google.firebase.provider.FirebaseInitProvider;
import com.zenbefen.android.App;
import com.zenbefen.android.AppInjector;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import login.LoginFragment;

import standin.firebase.StandInTokens;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The sign-in form against the stand-in server: the activity is bound to the app's own
 * ZenbefenService, the form's sign-in starts it with the sign-in intent, and the server's answer
 * comes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInServerTest {

    private StandInServer server;
    private App app;
    private ServiceController<ZenbefenService> service;

    @Before
    public void startServerAndService() {
        server = StandInServer.start();
        server.trustOnThisJvm();
        server.addAccount("ann@example.org", "secret").addDevice("Lamp");

        app = SignedInApp.useServer(server);
        // Android starts the manifest's content providers with the app; Robolectric doesn't
        // (robolectric#8461): Firebase's init provider starts the default FirebaseApp from the
        // app's values, as on a phone.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");

        // The service the activities bind to, as Android would hand out its binder, with the
        // app's own push-token provider (Firebase, whose servers can't be reached here).
        service = Robolectric.buildService(ZenbefenService.class).create();
        Intent bind = new Intent(app, ZenbefenService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ZenbefenService.class), service.get().onBind(bind));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The main looper's clock moves on with the wait, so delayed sends run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service handles every start the screens made, as Android delivers them. */
    private int deliverStartedServices() {
        Intent started;
        int startId = 0;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, ++startId);
        }
        return startId;
    }

    private static Fragment main(MainActivity shell) {
        return shell.getSupportFragmentManager().findFragmentById(shell.getMainContentId());
    }

    /**
     * The shell's sign-in screen opens the form; the account's email and password sign in, and
     * the form opens the shell, now with its tabs. Firebase starts as the app's build starts it;
     * its token fetch fails without Google's servers, and nothing crashes.
     */
    @Test
    public void signInFromTheShellOpensTheShell() throws Exception {
        signInThroughTheForm();
    }

    private void signInThroughTheForm() throws Exception {
        // The shell reads the role that the server sends with every login.
        server.account("ann@example.org").role = StandInServer.adminRole();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        await(() -> main(shell) instanceof LoginFragment);
        shell.findViewById(R.id.loginSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(shell).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), form.getComponent().getClassName());

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.signInEmail)).setText("ann@example.org");
        ((EditText) activity.findViewById(R.id.signInPassword)).setText("secret");
        ((Button) activity.findViewById(R.id.signInButton)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deliverStartedServices() > 0);

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.getCurrentUser().logged);
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> main(signedIn) instanceof NavigationShellFragment);
        assertTrue(String.valueOf(main(signedIn)), main(signedIn) instanceof NavigationShellFragment);
    }

    /**
     * Signed in while the push token couldn't be had: the server's notice that the token it holds
     * is outdated (command 72) makes the app fetch the token again and register it.
     */
    @Test
    public void outdatedNotificationsNoticeRegistersThePushToken() throws Exception {
        signInThroughTheForm();
        StandInServer.Account account = server.account("ann@example.org");
        assertTrue(account.pushTokens.isEmpty());

        // Google's servers answer again.
        StandInTokens tokens = new StandInTokens();
        ZenbefenServiceSetters.setDeviceIdProvider(service.get(), tokens);
        AppInjector.setTokenProvider(app, tokens);
        server.notificationsOutdated(account);

        await(() -> !account.pushTokens.isEmpty());
        assertEquals(tokens.fcmToken, account.pushTokens.get(tokens.installationId));
    }

    /** A wrong password: the server's login error is shown on the form and nobody is signed in. */
    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.signInEmail)).setText("ann@example.org");
        ((EditText) activity.findViewById(R.id.signInPassword)).setText("not the password");
        ((Button) activity.findViewById(R.id.signInButton)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The form started the service with its sign-in intent; Android delivers every start.
        assertTrue(deliverStartedServices() > 0);

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("error") != null);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error");
        assertNotNull(error);
        Dialog dialog = error.getDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Invalid email or password", String.valueOf(message.getText()));
        assertTrue(app.getCurrentUser().isNotLogged());
    }
}
