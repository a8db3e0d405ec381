/*
 * Drives ZenbefenService end to end against a StandInServer started once for the class. Each test
 * stores the user on the App, builds the sign-in intent, and creates the service. It then binds,
 * attaches a listener that records responses and status codes, and starts the command that signs
 * in. Because the main looper is paused, every check goes through await, which idles the looper
 * until the condition holds or 15 seconds pass. Accounts added by one test stay on the shared
 * server for the tests after it.
 */
package cc.zenbefen.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.zenbefen.android.App;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction;
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import com.zenbefen.android.model.protocol.action.LogoutAction;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.tiles.TileListMenuTest;
import standin.firebase.StandInTokens;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The app's own sign-in path against the stand-in server: the stored server setting points the
 * app at it, the user is stored as the sign-in screen stores it, and ZenbefenService (bound, then
 * started with the sign-in intent) logs in and its handlers fill the repositories.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZenbefenServiceSignInTest {

    /**
     * Shared by every test in the class; set up in startServer and stopped in stopServer.
     */
    private static StandInServer server;
    private static StandInServer.Device lamp;

    /**
     * Filled by the listener's callbacks and read by await's conditions; copy-on-write lists let
     * those reads iterate while entries are being added.
     */
    private final List<ServerResponse> responses = new CopyOnWriteArrayList<>();
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private ZenbefenServiceBinder binder;
    private final StandInTokens tokens = new StandInTokens();
    private App app;

    @BeforeClass
    public static void startServer() {
        // trustOnThisJvm runs before any test connects, and ann's account and her one device
        // "Lamp" are seeded for all tests that sign in as her.
        server = StandInServer.start();
        server.trustOnThisJvm();
        lamp = server.addAccount("ann@example.org", "secret").addDevice("Lamp");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        // A validated network, as the service's connectivity monitor expects of a live one.
        app = SignedInApp.useServer(server);
    }

    /**
     * The device id provider is set before onBind and startCommand, so the push token the service
     * later registers comes from `tokens`. The listener is added before startCommand, so the
     * login's responses and status changes are recorded from the start.
     */
    private ZenbefenService signIn(String email, String password) {
        app.signIn(email, password);
        Intent intent = ZenbefenService.Companion.createSignInIntent(app, app.getCurrentUser());
        ServiceController<ZenbefenService> controller = Robolectric.buildService(ZenbefenService.class, intent).create();
        // Firebase's token and installation id come from the stand-in (no Google servers here).
        ZenbefenServiceSetters.setDeviceIdProvider(controller.get(), tokens);
        binder = (ZenbefenServiceBinder) controller.get().onBind(intent);
        binder.addListener(new ZenbefenServiceListener() {
            @Override public void onConnectionChanged(boolean connected) { }
            @Override public void onReady() { }
            @Override public void onReset() { }
            @Override public void onServerResponse(ServerResponse serverResponse) { responses.add(serverResponse); }
            @Override public void onStatusChanged(int status) { events.add(status); }
        });
        // The service is only created and bound until here; this start, with the sign-in intent,
        // is what makes it log in.
        controller.startCommand(0, 1);
        return controller.get();
    }

    /**
     * Polls the condition up to 15 seconds, idling the paused main looper so posted work runs, and
     * sleeping 20 ms between rounds. On timeout it returns quietly, so each caller asserts
     * afterwards; the last idle runs whatever was posted as the condition became true.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only the successful LoginResponse objects among those recorded, so a failed login
     * doesn't count.
     */
    private long successfulLogins() {
        return responses.stream().filter(r -> r instanceof LoginResponse && r.isSuccess()).count();
    }

    /**
     * Calls every NetworkCallback registered on the shadow ConnectivityManager with the current
     * active network. It fires onAvailable or onLost only; the shadow's own network state is not
     * changed.
     */
    private void networkChange(boolean available) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (available) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    /**
     * The first LoginResponse recorded, or null while none has arrived.
     */
    private LoginResponse loginResponse() {
        for (ServerResponse response : responses) {
            if (response instanceof LoginResponse) {
                return (LoginResponse) response;
            }
        }
        return null;
    }

    @Test
    public void signInFillsTheRepositoriesWithTheAccountsDevices() throws Exception {
        signIn("ann@example.org", "secret");

        await(() -> app.getDashboardRepository().getTiles() != null);

        assertNotNull(app.getDashboardRepository().getTiles());
        List<Tile> tiles = app.getDashboardRepository().getTiles().getTiles();
        assertEquals(1, tiles.size());
        assertEquals(lamp.id, tiles.get(0).getDeviceId());
        assertEquals("Lamp", app.getDashboardRepository().getDeviceName(lamp.id));
        assertNotNull(app.getAccountRepository().getAccount());
        assertEquals("ann@example.org", app.getAccountRepository().getAccount().getEmail());
        // The logged flag is awaited on its own, since the tiles can be filled before it turns
        // true.
        await(() -> app.getCurrentUser().logged);
        assertTrue(app.getCurrentUser().logged);

        // Once logged in, the service registers the install's push token (1 s later).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> !server.account("ann@example.org").pushTokens.isEmpty());
        // The server stores the FCM token under the installation id, and both come from `tokens`.
        assertEquals(tokens.fcmToken, server.account("ann@example.org").pushTokens.get(tokens.installationId));
    }

    @Test
    public void wrongPasswordBringsBackTheServersError() throws Exception {
        signIn("ann@example.org", "not the password");

        await(() -> loginResponse() != null);

        LoginResponse login = loginResponse();
        assertNotNull(login);
        // The code and message are taken from the server's LoginResponse as it sent them; nothing
        // is filled, and the user stays not logged.
        assertEquals(5, login.getCode());
        assertEquals("Invalid email or password", login.getErrorMessage());
        assertNull(app.getDashboardRepository().getTiles());
        assertTrue(app.getCurrentUser().isNotLogged());
    }

    /** A login typed with a capital I still names its account on a phone set to Turkish. */
    @Test
    public void capitalIInTheLoginSignsInUnderATurkishLocale() throws Exception {
        server.addAccount("iris@example.org", "secret");
        Locale locale = Locale.getDefault();
        // Under tr-TR, String.toLowerCase() without a locale turns 'I' into a dotless 'ı', so
        // "Iris" lowercased that way would not match the account's login.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            signIn("Iris@example.org", "secret");
            await(() -> loginResponse() != null);
        } finally {
            // The default locale is restored even if sign-in throws, so later tests run under the
            // JVM's own locale.
            Locale.setDefault(locale);
        }

        // The response itself is the failure message, so a failing run shows what the server sent
        // back.
        assertTrue(String.valueOf(loginResponse()), loginResponse().isSuccess());
    }

    /** A grouped device that goes offline is counted among its group's offline devices. */
    @Test
    public void groupedDeviceGoingOfflineIsMarkedInItsGroup() throws Exception {
        StandInServer.Account bob = server.addAccount("bob@example.org", "secret");
        StandInServer.Device fan = bob.addDevice("Fan");
        // Bob's "Fan" is put in a group "Hall", so it shows up inside that group's tile rather
        // than on its own.
        TileListMenuTest.addGroup(bob, "Hall", fan.id);
        signIn("bob@example.org", "secret");
        await(() -> app.getDashboardRepository().getTiles() != null && app.getCurrentUser().logged);

        // The server reports Fan's hardware offline to the signed-in app, which should add it to
        // group 900's offline ids.
        server.hardwareOffline(fan.token);
        await(() -> app.getDashboardRepository().getTiles().getGroupById(900).getOfflineDeviceIds().length > 0);

        assertArrayEquals(new int[] {fan.id}, app.getDashboardRepository().getTiles().getGroupById(900).getOfflineDeviceIds());
    }

    @Test
    public void logoutClearsTheRepositories() throws Exception {
        signIn("ann@example.org", "secret");
        await(() -> app.getDashboardRepository().getTiles() != null && app.getCurrentUser().logged);

        // The logout goes out through the binder as a client's action would, and one idle is
        // enough for its handling to run on the main looper.
        binder.sendServerAction(new LogoutAction());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(app.getDashboardRepository().getTiles());
        assertNull(app.getAccountRepository().getAccount());
        assertTrue(app.getCurrentUser().isNotLogged());
        // Logging out clears the logged state but keeps the stored login.
        assertEquals("ann@example.org", app.getCurrentUser().login);
    }

    /** A response handed to the service's handler reaches the service's listeners. */
    @Test
    public void responseHandedToTheServiceHandlerReachesTheListeners() throws Exception {
        ZenbefenService service = signIn("ann@example.org", "secret");
        ServerResponse response = new AllDevicesTimelineResponse(7, ServerResponse.OK,
                new GetAllDevicesTimelineAction(0, 100, 0, 0));

        // Response id 7 is handed straight to the handler, with no server round trip; the idle
        // lets the handler pass it to the listeners.
        service.getHandler().onResponse(7, response);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(responses.contains(response));
    }

    /** A dropped connection while the network is gone is signed in again as soon as it is back. */
    @Test
    public void networkComingBackSignsInAgain() throws Exception {
        signIn("ann@example.org", "secret");
        await(() -> successfulLogins() == 1 && app.getCurrentUser().logged);

        // The network is reported lost before the connections drop, so the service has no network
        // to sign in over when the disconnect comes.
        networkChange(false);
        server.dropConnections();
        // Waits for status 1005 to reach the listener; the login count then confirms no new
        // sign-in happened while the network was down.
        await(() -> events.contains(1005));
        assertTrue(events.toString(), events.contains(1005));
        assertEquals(1, successfulLogins());

        networkChange(true);
        // Only the network coming back is signalled here; a second successful login shows the
        // service signed in again of its own accord.
        await(() -> successfulLogins() == 2);

        assertEquals(2, successfulLogins());
        assertNotNull(app.getDashboardRepository().getTiles());
    }
}
