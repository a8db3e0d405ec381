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
        server = StandInServer.start();
        server.trustOnThisJvm();
        account = server.addAccount(email, "secret");
        setUp.accept(account);
        app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppPreferences.getInstance().getPreferences().edit()
                .putString("server", server.host()).putInt("port", server.port()).commit();

        app.signIn(email, "secret");
        Intent intent = ZenbefenService.Companion.createSignInIntent(app, app.getCurrentUser());
        ServiceController<ZenbefenService> controller = Robolectric.buildService(ZenbefenService.class, intent).create();
        ZenbefenServiceSetters.setDeviceIdProvider(controller.get(), new StandInTokens());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ZenbefenService.class), controller.get().onBind(intent));
        controller.startCommand(0, 1);
        await(() -> app.getCurrentUser().logged && app.getDashboardRepository().getTiles() != null);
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
