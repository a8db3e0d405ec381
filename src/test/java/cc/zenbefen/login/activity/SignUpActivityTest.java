package cc.zenbefen.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import app.injection2.NavigationShellFragment;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import signup.InboxFragment;
import signup.SignUpFragment;
import signup.SignUpFormFragment;
import signup.SignUpPasswordFragment;
import standin.firebase.StandInTokens;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * Sign-up against the stand-in server: SignUpActivity loads app_settings.json over HTTPS, shows
 * the email form, and the service's sign-up sends the server's confirmation mail (the inbox step),
 * whose invite link ends in a created account.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpActivityTest {

    private StandInServer server;
    private App app;
    private ServiceController<ZenbefenService> service;

    @Before
    public void startServerAndService() {
        server = StandInServer.start();
        server.trustOnThisJvm();
        app = SignedInApp.useServer(server);

        service = Robolectric.buildService(ZenbefenService.class).create();
        ZenbefenServiceSetters.setDeviceIdProvider(service.get(), new StandInTokens());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZenbefenService.class),
                service.get().onBind(new Intent(app, ZenbefenService.class)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(SignUpActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /** The shell's sign-in screen opens the sign-up form, as a user reaches it from the launcher. */
    private SignUpActivity openFromTheLauncher() throws InterruptedException {
        SignUpActivity activity = startFromTheLauncher().get();
        await(() -> shown(activity) instanceof SignUpFormFragment);
        deliverStartedServices();
        return activity;
    }

    /** Taps the shell's "Create account" and starts the sign-up screen that it asks for. */
    private ActivityController<SignUpActivity> startFromTheLauncher() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        await(() -> shell.findViewById(R.id.loginSignUp) != null);
        shell.findViewById(R.id.loginSignUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(shell).getNextStartedActivity()).setup();
    }

    /** Types the email, agrees and taps the button; the service handles the starts the screen made (their count). */
    private int signUp(SignUpActivity activity, String email) {
        View form = shown(activity).requireView();
        ((ZenbefenTextInputLayout) form.findViewById(R.id.textInput)).getEditText().setText(email);
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        form.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return deliverStartedServices();
    }

    private int deliverStartedServices() {
        Intent started;
        int startId = 0;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, ++startId);
        }
        return startId;
    }

    /**
     * From the launcher: the form asks for an email (an emptied field is not sent), and after the
     * server's answer the inbox step names the typed address.
     */
    @Test
    public void emailSignUpFromTheLauncherShowsTheInboxWithTheEmail() throws Exception {
        SignUpActivity activity = openFromTheLauncher();
        View form = shown(activity).requireView();
        assertEquals("Create your account", String.valueOf(((TextView) form.findViewById(R.id.titleText)).getText()));

        assertEquals(0, signUp(activity, ""));
        assertTrue(shown(activity) instanceof SignUpFormFragment);

        signUp(activity, "new@example.org");
        await(() -> shown(activity) instanceof InboxFragment);
        assertTrue(shown(activity) instanceof InboxFragment);
        String message = String.valueOf(((TextView) shown(activity).requireView().findViewById(R.id.signUpMessageText)).getText());
        assertTrue(message, message.contains("new@example.org"));
    }

    /**
     * Leaving the form while the app settings are still loading shows no connection error:
     * coming back loads them again and shows the email form.
     */
    @Test
    public void leftWhileTheSettingsLoadTheFormShowsOnReturn() throws Exception {
        ActivityController<SignUpActivity> form = startFromTheLauncher();
        // the settings request goes out as the loading screen resumes; the user leaves at once
        shadowOf(Looper.getMainLooper()).idle();
        form.pause();
        shadowOf(Looper.getMainLooper()).idle();
        form.resume();

        await(() -> shown(form.get()) instanceof SignUpFormFragment);
        assertTrue(String.valueOf(shown(form.get())), shown(form.get()) instanceof SignUpFormFragment);
    }

    /** From the link's sign-up screen, its button to the password step, and the password typed and sent. */
    private void typePasswordFromTheLink(SignUpActivity activity) throws Exception {
        await(() -> shown(activity) instanceof SignUpFragment);
        shown(activity).requireView().findViewById(R.id.iconButton).performClick();
        await(() -> shown(activity) instanceof SignUpPasswordFragment);

        View step = shown(activity).requireView();
        ((ZenbefenPasswordInputLayout) step.findViewById(R.id.passwordInput)).getEditText().setText("Fresh-Secret-9");
        step.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The link the server mailed opens the sign-up screen through the manifest; its button leads
     * to the password step, and the typed password creates the account and opens the shell.
     */
    @Test
    public void inviteLinkWithATypedPasswordCreatesTheAccountAndOpensTheShell() throws Exception {
        SignUpActivity first = openFromTheLauncher();
        signUp(first, "new@example.org");
        await(() -> shown(first) instanceof InboxFragment);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.inviteLink("new@example.org")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SignUpActivity.class.getName(), handler.activityInfo.name);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                link.setClassName(app, handler.activityInfo.name)).setup().get();
        typePasswordFromTheLink(activity);
        assertTrue(deliverStartedServices() > 0);

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        StandInServer.Account account = server.account("new@example.org");
        assertNotNull(account);
        assertTrue(server.hasPassword(account, "Fresh-Secret-9"));
        assertTrue(app.getCurrentUser().logged);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> shell.getSupportFragmentManager().findFragmentById(shell.getMainContentId()) instanceof NavigationShellFragment);
        assertTrue(shell.getSupportFragmentManager().findFragmentById(shell.getMainContentId()) instanceof NavigationShellFragment);
    }

    /**
     * An invite link that names another server still creates the account on the app's own
     * server: the typed password goes to no other.
     */
    @Test
    public void inviteLinkOfAnotherServerSignsInToTheAppsServer() throws Exception {
        SignUpActivity first = openFromTheLauncher();
        signUp(first, "new@example.org");
        await(() -> shown(first) instanceof InboxFragment);

        Uri mailed = Uri.parse(server.inviteLink("new@example.org"));
        Intent link = new Intent(Intent.ACTION_VIEW, mailed.buildUpon().encodedAuthority("invites.example.net").build())
                .addCategory(Intent.CATEGORY_BROWSABLE).setClass(app, SignUpActivity.class);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, link).setup().get();
        typePasswordFromTheLink(activity);
        assertNull(app.getCurrentUser().geoIP);
        deliverStartedServices();

        await(() -> server.account("new@example.org") != null);
        StandInServer.Account account = server.account("new@example.org");
        assertNotNull(account);
        assertTrue(server.hasPassword(account, "Fresh-Secret-9"));
    }
}
