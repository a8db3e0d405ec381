/*
 * Opens a ZenbefenWebSocketClient against a StandInServer started once for the class, holding one
 * account with one device, and records every connection state and server response through one
 * listener. Each test signs in through connect, then polls with await, which idles the paused main
 * looper between short sleeps for up to 15 seconds so callbacks posted by the client get
 * delivered. The cases are a good login and its device tiles, a wrong password, a ping matched by
 * its action id, a ping sent before the login ends, and a login redirected to a second server.
 * release closes each client after its test.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.model.additional.User;
import com.zenbefen.android.model.core.billing.ClientType;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.user.PingAction;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The connection the service rests on, against the stand-in server: the login frame and its
 * LoginDTO reply, an error frame (99), a bare status frame (0) and a redirect frame (41).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZenbefenWebSocketClientTest {

    /**
     * Shared by every test of the class: started in startServer and stopped in stopServer.
     */
    private static StandInServer server;
    private static StandInServer.Device lamp;

    /**
     * Copy-on-write lists let the test iterate states and responses while callbacks keep appending
     * to them.
     */
    private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
    private final List<ServerResponse> responses = new CopyOnWriteArrayList<>();
    private ZenbefenWebSocketClient client;

    private final ServerResponseListener listener = new ServerResponseListener() {
        @Override
        public void onServerResponse(ZenbefenWebSocketClient client, ServerResponse response) {
            responses.add(response);
        }

        @Override
        public void onServerEvent(ZenbefenWebSocketClient client, ConnectionState state) {
            states.add(state);
        }
    };

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        server.trustOnThisJvm();
        lamp = server.addAccount("ann@example.org", "secret").addDevice("Lamp");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void release() {
        if (client != null) {
            client.release();
        }
    }

    private ZenbefenWebSocketClient connect(String host, String login, String password) {
        // The client is bound to the main looper, so its callbacks only run when await idles that
        // looper.
        client = new ZenbefenWebSocketClient("test", false, ClientType.ANDROID, host, null,
                Looper.getMainLooper(), listener, false);
        // The password is hashed together with the login before the sign-in is sent.
        client.connectSignIn(new SignIn(login, User.createPasswordHash(password, login), null));
        return client;
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // Each pass runs the main looper's queued tasks, then sleeps 20 ms so the network side can
        // progress; running out of time is not an error here, the asserts that follow report it.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle delivers anything posted just as the condition turned true or the time ran
        // out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first LoginResponse received, or null if none has come yet, which makes it usable as a
     * polling condition.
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
    public void signInBringsTheAccountsDevices() throws Exception {
        connect(server.address(), "ann@example.org", "secret");

        // The Idle state is awaited before the login response is read.
        await(() -> states.contains(ConnectionState.Idle.INSTANCE));

        assertTrue(states.toString(), states.contains(ConnectionState.Idle.INSTANCE));
        LoginResponse login = loginResponse();
        assertNotNull(login);
        assertTrue(login.isSuccess());
        List<Tile> tiles = login.getLoginDTO().getWelteRa().getTiles();
        // The account has just the one device added in startServer, so the login carries one tile
        // with that device's id and name.
        assertEquals(1, tiles.size());
        assertEquals(lamp.id, tiles.get(0).getDeviceId());
        assertEquals("Lamp", tiles.get(0).getDeviceName());
    }

    @Test
    public void wrongPasswordBringsTheServersError() throws Exception {
        connect(server.address(), "ann@example.org", "not the password");

        await(() -> loginResponse() != null);

        LoginResponse login = loginResponse();
        assertNotNull(login);
        assertEquals(5, login.getCode());
        assertEquals("Invalid email or password", login.getErrorMessage());
        // The refusal must also show up as a NotAuthenticated state, compared by value with code 5
        // and the same message.
        await(() -> states.contains(new ConnectionState.NotAuthenticated((short) 5, "Invalid email or password")));
        assertTrue(states.toString(),
                states.contains(new ConnectionState.NotAuthenticated((short) 5, "Invalid email or password")));
    }

    @Test
    public void statusFrameAnswersTheActionItWasSentFor() throws Exception {
        connect(server.address(), "ann@example.org", "secret");
        await(() -> states.contains(ConnectionState.Idle.INSTANCE));

        client.send(PingAction.obtain());
        // The ping's response is picked out by its action id, 6, and must carry code 200.
        await(() -> responses.stream().anyMatch(r -> r.getActionId() == 6));

        ServerResponse pong = responses.stream().filter(r -> r.getActionId() == 6).findFirst().orElse(null);
        assertNotNull(pong);
        assertEquals(200, pong.getCode());
    }

    @Test
    public void actionSentBeforeTheLoginWaitsUntilLoggedIn() throws Exception {
        connect(server.address(), "ann@example.org", "secret");
        // Sent at once, while connecting: the server refuses anything before the login (error 5).
        client.send(PingAction.obtain());

        await(() -> responses.stream().anyMatch(r -> r.getActionId() == 6));

        ServerResponse pong = responses.stream().filter(r -> r.getActionId() == 6).findFirst().orElse(null);
        assertNotNull(states.toString(), pong);
        assertEquals(200, pong.getCode());
        // Idle being reached as well, together with the 200 reply, shows the early ping was
        // answered after the login.
        assertTrue(states.contains(ConnectionState.Idle.INSTANCE));
    }

    @Test
    public void redirectFrameMovesTheLoginToTheOtherServer() throws Exception {
        // Two servers: first sends every login on to other, which holds the same account with a
        // different device, so the tile's device id shows which server answered.
        StandInServer other = StandInServer.start();
        try {
            StandInServer.Device heater = other.addAccount("ann@example.org", "secret").addDevice("Heater");
            StandInServer first = StandInServer.start();
            first.redirectLoginsTo(other.address());
            try {
                connect(first.address(), "ann@example.org", "secret");

                await(() -> states.contains(ConnectionState.Idle.INSTANCE));

                assertTrue(states.toString(), states.contains(new ConnectionState.Redirecting(other.address())));
                LoginResponse login = loginResponse();
                assertNotNull(states.toString(), login);
                assertEquals(heater.id, login.getLoginDTO().getWelteRa().getTiles().get(0).getDeviceId());
            } finally {
                // Servers started inside the test are stopped in nested finally blocks, inner
                // first, whatever the asserts do.
                first.stop();
            }
        } finally {
            other.stop();
        }
    }
}
