package app.di;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceSetters;
import standin.firebase.StandInTokens;
import standin.server.StandInServer;

/** The app signed in to the stand-in server, with its ZenbefenService bound for the screens. */
public final class AutomationSignIn {

  public final StandInServer server;
  public final StandInServer.Account account;

  public AutomationSignIn(String email) throws InterruptedException {
    this(email, null);
  }

  /** Signs in with the given role (the login's "role" JSON, see StandInServer.adminRole); null sends none. */
  public AutomationSignIn(String email, JsonObject role) throws InterruptedException {
    this(email, role, account -> { });
  }

  /** Signs in once {@code setup} has given the server's account what the test needs (its plan, devices, ...). */
  public AutomationSignIn(String email, JsonObject role, Consumer<StandInServer.Account> setup) throws InterruptedException {
    server = StandInServer.start();
    server.trustOnThisJvm();
    account = server.addAccount(email, "secret");
    account.role = role;
    setup.accept(account);
    App app = (App) RuntimeEnvironment.getApplication();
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
    await(() -> app.getCurrentUser().logged);
  }

  public void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
