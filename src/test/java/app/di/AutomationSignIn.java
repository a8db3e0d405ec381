package app.di;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/** The app signed in to the stand-in server, with its ZenbefenService bound for the screens. */
public final class AutomationSignIn {

  public final StandInServer server;
  public final StandInServer.Account account;
  private final SignedInApp signedIn;

  public AutomationSignIn(String email) throws InterruptedException {
    this(email, null);
  }

  /** Signs in with the given role (the login's "role" JSON, see StandInServer.adminRole); null sends none. */
  public AutomationSignIn(String email, JsonObject role) throws InterruptedException {
    this(email, role, account -> { });
  }

  /** Signs in once {@code setup} has given the server's account what the test needs (its plan, devices, ...). */
  public AutomationSignIn(String email, JsonObject role, Consumer<StandInServer.Account> setup) throws InterruptedException {
    signedIn = new SignedInApp(email, account -> {
      account.role = role;
      setup.accept(account);
    });
    server = signedIn.server;
    account = signedIn.account;
  }

  public void await(BooleanSupplier condition) throws InterruptedException {
    signedIn.await(condition);
  }
}
