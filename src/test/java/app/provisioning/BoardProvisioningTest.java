/*
 * Runs ProvisioningService end to end under Robolectric, against a StandInServer and a
 * StandInBoard that are started for each test. setUp stores the board's address in the board
 * preferences and marks the active network as Wi-Fi. It then builds the service with a resolver
 * that returns boardCode for the matching template, a handler that ignores actions, and a callback
 * that records each state and failure code. restoreState(null) and onResume are called before any
 * step of a test. Tests drive the service and poll the recorded lists with awaitOrFail; tearDown
 * destroys the service and then closes the board and the server.
 */
package app.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.os.Looper;

import com.zenbefen.android.model.protocol.ServerAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cc.zenbefen.core.MainApplication;
import cc.zenbefen.core.activity.ServiceActivity;
import cc.zenbefen.provisioning.model.ServerConfig;
import cc.zenbefen.provisioning.utils.wifi.WifiProvisioningFactory;
import standin.board.ServerLink;
import standin.board.StandInBoard;
import standin.server.StandInServer;

/**
 * Wi-Fi provisioning against a stand-in board on this machine: the app's provisioning service reads
 * the board, sends it the server's address and the device token, and the board comes online on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BoardProvisioningTest {

    /**
     * The template id that the board reports and the resolver accepts; any other template gets
     * code 0.
     */
    private static final String TEMPLATE = "TMPL_LAMP";

    private StandInServer server;
    private StandInBoard board;
    private ProvisioningService service;
    /**
     * CopyOnWriteArrayList lets awaitOrFail call contains() and isEmpty() while a callback may
     * append from another thread.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<Integer> failures = new CopyOnWriteArrayList<>();
    /**
     * The code the resolver returns for the matching template; a test sets it before beginScan to
     * choose the path, and it is 11 by default.
     */
    private int boardCode = 11;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        board = new StandInBoard("Zenbefen", TEMPLATE, "0.8.0", "Zenbefen-Lamp",
                "02:11:22:33:44:55", "02:11:22:33:44:55", "wifi");

        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).get();
        // Stored under the service's own preference keys before the service is built; commit()
        // writes it synchronously.
        activity.getSharedPreferences(ProvisioningService.BOARD_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ProvisioningService.BOARD_ADDRESS, board.address()).commit();

        // The phone is on a Wi-Fi network (the board's access point).
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network gets new capabilities with only TRANSPORT_WIFI added, replacing the
        // ones Robolectric reported.
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities);

        // The resolver reads boardCode each time it runs, so a value a test assigns before
        // beginScan takes effect.
        service = new ProvisioningService(activity,
                boardInfo -> TEMPLATE.equals(boardInfo.getTemplateId()) ? boardCode : 0,
                new ServerActionHandler() {
                    @Override
                    public String getActionName() {
                        // The handler returns a null action name and ignores every action; only
                        // state and failure codes are checked here.
                        return null;
                    }

                    @Override
                    public void onServerAction(ServerAction serverAction) {
                    }
                },
                new ProvisioningService.ProvisioningCallback() {
                    @Override
                    public void onStateChanged(int state) {
                        states.add(state);
                    }

                    @Override
                    public void onFailed(int code) {
                        failures.add(code);
                    }
                },
                new WifiProvisioningFactory());
        // A null bundle means there is no saved state, so the service starts fresh.
        service.restoreState(null);
        service.onResume(activity);
    }

    @After
    public void tearDown() {
        // The service is destroyed first, and the board and server are shut down after it.
        if (service != null) {
            service.destroy();
        }
        board.close();
        server.stop();
    }

    @Test
    public void provisionedBoardComesOnlineWithItsToken() {
        // The device created on the server supplies the token that the board later has to present.
        StandInServer.Device device = server.addAccount("owner@example.com", "secret").addDevice("Lamp");
        ServerLink link = new ServerLink(server);
        board.setLink(link);

        // Board detection: a board with the expected template and no update (code 11) leads to
        // the connection step (23).
        service.beginScan();
        awaitOrFail(() -> states.contains(23));

        // Carries the home network's credentials and the server's address, which the service sends
        // to the board, plus the device's token.
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.SSID = "Home";
        serverConfig.password = "home-password";
        serverConfig.token = device.token;
        serverConfig.host = server.host();
        serverConfig.port = server.port();
        serverConfig.portSSL = server.port();
        service.setServerConfig(serverConfig, null);

        // The board's 200 on /config is the config sent (32), then waiting for the device (41).
        awaitOrFail(() -> states.contains(41));
        // State 32 is recorded on the way to 41, so once 41 is seen it must already be in the
        // list.
        assertTrue(states.contains(32));
        assertTrue(failures.toString(), failures.isEmpty());

        // The board holds exactly what was sent, under its own keys: the token, "ssid" and "pass".
        assertEquals(device.token, board.config().token());
        assertEquals("Home", board.config().get("ssid"));
        assertEquals("home-password", board.config().get("pass"));
        // the board restarts onto the network, then logs in
        awaitOrFail(link::isOnline);
        // The link and the server agree that the board is online.
        assertTrue(link.isOnline());
        assertTrue(device.online);
    }

    @Test
    public void boardWithUpdateGoesToNetworkSelectionNotToTheErrorScreen() {
        boardCode = 22;

        service.beginScan();

        awaitOrFail(() -> states.contains(28));
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void boardOfAnotherProductFailsTheScan() {
        // The resolver's codes other than 11, 21 and 22 mean the board can't be provisioned here.
        boardCode = 35;

        service.beginScan();

        awaitOrFail(() -> !failures.isEmpty());
        // The scan fails with code 29, and neither follow-up state is reached.
        assertEquals(Integer.valueOf(29), failures.get(0));
        assertFalse(states.contains(23));
        assertFalse(states.contains(28));
    }

    @Test
    public void configTheBoardRejectsEndsInFailureAfterRetries() {
        service.beginScan();
        awaitOrFail(() -> states.contains(23));

        // No token: the board answers 400; the app retries and then reports failure 32.
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.SSID = "Home";
        serverConfig.password = "home-password";
        serverConfig.host = server.host();
        serverConfig.port = server.port();
        service.setServerConfig(serverConfig, null);

        awaitOrFail(() -> !failures.isEmpty());
        assertEquals(Integer.valueOf(32), failures.get(0));
        assertFalse(states.contains(41));
        // The board keeps no config when it rejects one, so config() stays null.
        assertEquals(null, board.config());
    }

    @Test
    public void manualModeStopsCheckingOnceThePhoneIsOnTheBoard() {
        // The manual way: the user joins the board's access point in the phone's Wi-Fi settings.
        service.setManualState(1);
        // The SSID matches the name given to StandInBoard in setUp; the service's WifiManager then
        // reports this connection to the periodic check.
        WifiInfo onTheBoard = ShadowWifiInfo.newInstance();
        shadowOf(onTheBoard).setSSID("Zenbefen-Lamp");
        shadowOf(service.getWifiManager()).setConnectionInfo(onTheBoard);

        // The periodic check sees the board's access point and moves on; then it checks no more.
        awaitOrFail(() -> states.contains(23));
        // Duration.ZERO means nothing is left queued on the main looper, so the periodic check has
        // stopped rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Checks the condition; while it fails, advances the main looper's clock by 500 ms and sleeps
     * 20 ms of real time so other threads can progress, then checks again. It throws after 20 s of
     * wall-clock time. For example, a task delayed 2000 ms runs after four passes. On interrupt it
     * restores the flag and returns without failing.
     */
    private static void awaitOrFail(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
