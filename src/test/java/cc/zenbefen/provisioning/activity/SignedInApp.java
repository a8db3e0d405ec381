package cc.zenbefen.provisioning.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.zenbefen.android.App;
import com.zenbefen.android.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import standin.firebase.StandInTokens;
import standin.server.StandInServer;

/**
 * The app signed in to the stand-in server as the screens find it: the stored server setting
 * points at the stand-in, the app's ZenbefenService has logged in, and the screens bind it.
 */
public final class SignedInApp {

    public final StandInServer server;
    public final StandInServer.Account account;
    public final App app;

    public SignedInApp(String email) throws InterruptedException {
        this(email, account -> { });
    }

    /** As above, with the account set up (role, devices, events) before it signs in. */
    public SignedInApp(String email, java.util.function.Consumer<StandInServer.Account> setUp) throws InterruptedException {
        this(email, "secret", setUp);
    }

    /** As above, with this password (the profile's password form wants at least 8 characters). */
    public SignedInApp(String email, String password, java.util.function.Consumer<StandInServer.Account> setUp) throws InterruptedException {
        this(started(email, password, setUp), email, password);
    }

    private static StandInServer started(String email, String password, java.util.function.Consumer<StandInServer.Account> setUp) {
        StandInServer server = StandInServer.start();
        server.trustOnThisJvm();
        setUp.accept(server.addAccount(email, password));
        return server;
    }

    /** The app signed in to a started (and trusted) server whose account [email] the test has set up. */
    public SignedInApp(StandInServer server, String email) throws InterruptedException {
        this(server, email, "secret");
    }

    private SignedInApp(StandInServer server, String email, String password) throws InterruptedException {
        this.server = server;
        account = server.account(email);
        app = useServer(server);
        app.signIn(email, password);
        Intent intent = ZenbefenService.Companion.createSignInIntent(app, app.getCurrentUser());
        ServiceController<ZenbefenService> controller = Robolectric.buildService(ZenbefenService.class, intent).create();
        ZenbefenServiceSetters.setDeviceIdProvider(controller.get(), new StandInTokens());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ZenbefenService.class), controller.get().onBind(intent));
        controller.startCommand(0, 1);
        await(() -> app.getCurrentUser().logged && app.getDashboardRepository().getTiles() != null);
    }

    /** The app on a validated network with its stored server setting at [server], nobody signed in yet. */
    public static App useServer(StandInServer server) {
        App app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppPreferences.getInstance().getPreferences().edit()
                .putString("server", server.host()).putInt("port", server.port()).commit();
        return app;
    }

    public void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // The main looper's clock moves on with the wait, so delayed messages (the provisioning
        // steps' retries, the camera's frames) run too.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        server.stop();
    }
}
