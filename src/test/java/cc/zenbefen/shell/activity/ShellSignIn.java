package cc.zenbefen.shell.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import app.injection2.NavigationShellFragment;
import cc.zenbefen.login.activity.SignInActivity;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import login.LoginFragment;
import standin.firebase.StandInTokens;
import standin.server.StandInServer;

/**
 * A user who starts the app from the launcher and signs in through the shell's sign-in form
 * against the stand-in server: [shell] is the launcher's shell that the form opens.
 */
final class ShellSignIn {

    final StandInServer server;
    final App app;
    final MainActivity shell;
    private final ServiceController<ZenbefenService> service;

    /** Signs in to the started and trusted [server] as its account [email] (password "secret"). */
    ShellSignIn(StandInServer server, String email) throws InterruptedException {
        this(server, email, (name, screen) -> { });
    }

    /** As above, showing [look] each screen on the way in: the launcher's sign-in screen, then the form. */
    ShellSignIn(StandInServer server, String email, BiConsumer<String, Activity> look) throws InterruptedException {
        this.server = server;
        app = SignedInApp.useServer(server);
        // The service the activities bind to, as Android would hand out its binder.
        service = Robolectric.buildService(ZenbefenService.class).create();
        ZenbefenServiceSetters.setDeviceIdProvider(service.get(), new StandInTokens());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ZenbefenService.class), service.get().onBind(new Intent(app, ZenbefenService.class)));

        MainActivity launcher = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        await(() -> main(launcher) instanceof LoginFragment);
        look.accept("sign-in screen", launcher);
        launcher.findViewById(R.id.loginSignIn).performClick();
        idle();
        SignInActivity form = Robolectric.buildActivity(SignInActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        look.accept("sign-in form", form);
        ((EditText) form.findViewById(R.id.signInEmail)).setText(email);
        ((EditText) form.findViewById(R.id.signInPassword)).setText("secret");
        form.findViewById(R.id.signInButton).performClick();
        idle();
        deliverStartedServices();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        shell = launch(shadowOf(form).getNextStartedActivity());
        await(() -> main(shell) instanceof NavigationShellFragment);
    }

    /** The activity of this intent, as the launcher or a relaunch starts it. */
    MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The service handles every start the screens made, as Android delivers them. */
    void deliverStartedServices() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
        }
    }

    static Fragment main(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getMainContentId());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        idle();
    }

    /** Taps the tile of the device with this name in the shell's devices tab. */
    void tapTile(String name) {
        View tile = shown(shell.getWindow().getDecorView(), name);
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** The shown view under [root] whose text or content description is [text], or null. */
    static View shown(View root, String text) {
        if (root.isShown() && (root instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) root).getText()))
                || text.contentEquals(root.getContentDescription() == null ? "" : root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
