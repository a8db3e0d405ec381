package cc.zenbefen.login.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import signup.InboxFragment;
import signup.SignUpFragment;
import signup.SignUpFragment2;
import standin.firebase.StandInTokens;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * Sign-up against the stand-in server: SignUpActivity loads app_settings.json over HTTPS, shows
 * the email form, and the service's sign-up sends the server's confirmation mail (the inbox step).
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

    /** The settings load, the email is entered and agreed to, and the server's answer shows the inbox step. */
    @Test
    public void emailSignUpReachesTheInboxStep() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        await(() -> shown(activity) instanceof SignUpFragment2);
        assertTrue(shown(activity) instanceof SignUpFragment2);

        View form = shown(activity).requireView();
        ((ZenbefenTextInputLayout) form.findViewById(R.id.textInput)).getEditText().setText("new@example.org");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        form.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started;
        int startId = 0;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, ++startId);
        }
        assertTrue(startId > 0);
        await(() -> shown(activity) instanceof InboxFragment);
        assertTrue(shown(activity) instanceof InboxFragment);
    }

    private static Intent invite() {
        return new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .setData(Uri.parse("https://invite.example.org/signup?token=t1&email=new%40example.org&name=Acme"));
    }

    /** An invite link: the server's app_settings.json is loaded over HTTPS and the invite's sign-up step shows. */
    @Test
    public void inviteLinkLoadsTheServersSettings() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, invite()).setup().get();
        await(() -> shown(activity) instanceof SignUpFragment);
        assertTrue(shown(activity) instanceof SignUpFragment);
        assertNotNull(app.getAccountRepository().getAppSettings());
    }
}
