package cc.zenbefen.provisioning.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import app.provisioning.ProvisioningService;
import cc.zenbefen.shell.activity.MainActivity;
import id.ViewIds;
import app.provisioning3.DeviceData;
import app.provisioning3.DeviceProvisioningContract;
import standin.board.ServerLink;
import standin.board.StandInBoard;
import standin.server.StandInServer;

/**
 * Adding a board by Wi-Fi provisioning, as the provisioning launcher opens the screen for a new
 * device: the server gives the new device's token, the app finds the stand-in board (the setting
 * board_address), sends it the network and the token, and the board comes online on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceProvisioningActivityTest {

    private SignedInApp signedIn;
    private StandInBoard board;
    private ServerLink link;
    private ActivityController<DeviceProvisioningActivity> opened;

    @Before
    public void setUp() throws Exception {
        // The account's devices' template is the one the board reports (its tmpl_id).
        signedIn = new SignedInApp("paul@example.org", account -> account.boardTemplateId = "TMPL_LAMP");
        link = new ServerLink(signedIn.server);
        useBoard(new StandInBoard("Zenbefen", "TMPL_LAMP", "0.8.0", "Zenbefen-Lamp",
                "02:11:22:33:44:55", "02:11:22:33:44:55", "wifi"));
        // The phone is on a Wi-Fi network (the board's access point).
        ConnectivityManager connectivity = (ConnectivityManager) signedIn.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        // Stopped first, so the server's going away reaches no screen of this test in the next.
        if (opened != null) {
            opened.pause().stop();
        }
        board.close();
        signedIn.stop();
    }

    /** The board the app finds on the board address setting. */
    private void useBoard(StandInBoard newBoard) {
        if (board != null) {
            board.close();
        }
        board = newBoard;
        board.setLink(link);
        signedIn.app.getSharedPreferences(ProvisioningService.BOARD_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ProvisioningService.BOARD_ADDRESS, board.address()).commit();
    }

    /** The provisioning screen as the provisioning launcher opens it for a new device. */
    private DeviceProvisioningActivity open() {
        Intent intent = new DeviceProvisioningContract().createIntent(signedIn.app, new DeviceData(0, "", true));
        opened = Robolectric.buildActivity(DeviceProvisioningActivity.class, intent).setup();
        return opened.get();
    }

    private Fragment step(DeviceProvisioningActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String steps(DeviceProvisioningActivity activity) {
        StringBuilder tags = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tags.append(fragment.getTag()).append(' ');
        }
        return tags.toString();
    }

    /** The steps up to the network the board is to join, the manual way. */
    private void toTheNetworkStep(DeviceProvisioningActivity activity) throws InterruptedException {
        toTheNetworkStep(activity, "bl_prov_step_wifi_network_select");
    }

    private void toTheNetworkStep(DeviceProvisioningActivity activity, String networkStep) throws InterruptedException {
        toTheManualHardwareStep(activity);
        step(activity, "bl_prov_step_manual_hardware").requireView().findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> step(activity, networkStep) != null);
    }

    /** Start, then the manual way: the app waits for the phone to join the board's access point. */
    private void toTheManualHardwareStep(DeviceProvisioningActivity activity) throws InterruptedException {
        signedIn.await(() -> step(activity, "bl_prov_step_start") != null);

        // Start: the server makes the new device and its token.
        step(activity, "bl_prov_step_start").requireView().findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_hardware_select") != null);
        assertEquals(1, signedIn.account.devices.size());

        // The manual way: the phone is on the board's access point, the app looks for the board.
        step(activity, "bl_prov_step_hardware_select").requireView().findViewById(R.id.prov_step_secondary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_manual_hardware") != null);
    }

    @Test
    public void newBoardJoinsTheNetworkAndComesOnlineWithItsToken() throws Exception {
        DeviceProvisioningActivity activity = open();
        toTheNetworkStep(activity);
        StandInServer.Device device = signedIn.account.devices.get(0);

        // The network the board is to join.
        Fragment network = step(activity, "bl_prov_step_wifi_network_select");
        assertNotNull(steps(activity) + " board: " + board.requests(), network);
        ((EditText) network.requireView().findViewById(R.id.prov_network_ssid)).setText("Home");
        ((EditText) network.requireView().findViewById(R.id.prov_network_password)).setText("home-password");
        network.requireView().findViewById(R.id.prov_step_primary).performClick();

        signedIn.await(link::isOnline);
        assertEquals("Home", board.config().get("ssid"));
        assertEquals("home-password", board.config().get("pass"));
        assertEquals(device.token, board.config().token());
        // A board that took its configuration never lands on the error screen.
        assertNull(steps(activity), step(activity, "bl_prov_step_error"));
    }

    /**
     * From the shell's add-device chooser: the wizard provisions the shell's new device (the
     * server makes one), the board is sent the server's host and port, comes online, the wizard
     * reaches its success step and the device is in the shell's device list, online.
     */
    @Test
    public void aBoardAddedFromTheShellComesOnlineInTheDeviceList() throws Exception {
        DeviceProvisioningActivity activity = fromTheShell();
        toTheNetworkStep(activity);
        Fragment network = step(activity, "bl_prov_step_wifi_network_select");
        ((EditText) network.requireView().findViewById(R.id.prov_network_ssid)).setText("Home");
        ((EditText) network.requireView().findViewById(R.id.prov_network_password)).setText("home-password");
        network.requireView().findViewById(R.id.prov_step_primary).performClick();

        signedIn.await(() -> step(activity, "bl_prov_step_success") != null);
        StandInServer.Device device = signedIn.account.devices.get(0);
        assertEquals(signedIn.server.host(), board.config().host());
        assertEquals(signedIn.server.port(), board.config().portSsl());
        assertTrue(device.online);
        assertNotNull(steps(activity), step(activity, "bl_prov_step_success"));
        assertEquals(1, signedIn.account.devices.size());
        signedIn.await(() -> isOnlineInTheList(device.id));
        assertTrue(isOnlineInTheList(device.id));
    }

    /**
     * "Pick from nearby networks" on the network step: the panel lists the networks the board
     * sees (its wifi_scan), and the one picked is the network sent to the board.
     */
    @Test
    public void aNetworkPickedFromTheBoardsScanIsSent() throws Exception {
        board.seeNetwork("Cottage", "02:aa:bb:cc:dd:ee", -48, false, 6).seeNetwork("Barn", "02:aa:bb:cc:dd:ff", -70, true, 1);
        DeviceProvisioningActivity activity = fromTheShell();
        toTheNetworkStep(activity);
        shadowOf((android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        View network = step(activity, "bl_prov_step_wifi_network_select").requireView();
        network.findViewById(R.id.prov_step_secondary).performClick();
        signedIn.await(() -> scanList(activity) != null && scanList(activity).getCount() == 2);
        ListView networks = scanList(activity);
        assertEquals("Cottage", networks.getItemAtPosition(0));

        networks.performItemClick(null, 0, 0);
        signedIn.await(() -> step(activity, "NetworkScan") == null);
        assertEquals("Cottage", ((EditText) network.findViewById(R.id.prov_network_ssid)).getText().toString());
        ((EditText) network.findViewById(R.id.prov_network_password)).setText("cottage-password");
        network.findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> board.config() != null);
        assertEquals("Cottage", board.config().get("ssid"));
        assertEquals("cottage-password", board.config().get("pass"));
    }

    /** The list of the network panel's scan, once shown. */
    private ListView scanList(DeviceProvisioningActivity activity) {
        Fragment panel = step(activity, "NetworkScan");
        View list = panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.prov_list_items);
        return list != null && list.isShown() ? (ListView) list : null;
    }

    /** The provisioning screen as the shell opens it: add device, then provisioning from the chooser. */
    private DeviceProvisioningActivity fromTheShell() throws InterruptedException {
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        signedIn.await(() -> shell.findViewById(R.id.tiles_tab_add_device) != null);
        shell.findViewById(R.id.tiles_tab_add_device).performClick();
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("deviceCreate") != null);
        shell.onOptionSelected("deviceCreate", ViewIds.provisionOption);
        signedIn.await(() -> shadowOf(shell).peekNextStartedActivity() != null);
        opened = Robolectric.buildActivity(DeviceProvisioningActivity.class, shadowOf(shell).getNextStartedActivity()).setup();
        return opened.get();
    }

    private boolean isOnlineInTheList(int deviceId) {
        com.zenbefen.android.model.core.widget.weltera.Tile tile = signedIn.app.getDashboardRepository().getTile(deviceId);
        return tile != null && tile.isOnline();
    }

    /** A board with Wi-Fi and Ethernet: choosing Ethernet sends the board the wired network. */
    @Test
    public void choosingEthernetSendsTheBoardTheWiredNetwork() throws Exception {
        useBoard(new StandInBoard("Zenbefen", "TMPL_LAMP", "0.8.0", "Zenbefen-Lamp",
                "02:11:22:33:44:55", "02:11:22:33:44:55", "wifi", "eth"));
        DeviceProvisioningActivity activity = open();
        toTheNetworkStep(activity, "connections");

        // The choice of connection: Wi-Fi, then Ethernet.
        signedIn.await(() -> ((DialogFragment) step(activity, "connections")).getDialog() != null);
        ListView choices = listIn(((DialogFragment) step(activity, "connections")).requireDialog().getWindow().getDecorView());
        choices.performItemClick(null, 1, 1);
        signedIn.await(() -> step(activity, "bl_prov_step_eth_network_select") != null
                && step(activity, "bl_prov_step_eth_network_select").getView() != null);
        step(activity, "bl_prov_step_eth_network_select").requireView().findViewById(R.id.prov_step_primary).performClick();

        signedIn.await(link::isOnline);
        assertEquals("eth", board.config().get("if"));
        assertNull(board.config().get("ssid"));
        assertEquals(signedIn.account.devices.get(0).token, board.config().token());
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** A static address set in its panel goes to the board with the network. */
    @Test
    public void aStaticAddressGoesToTheBoardWithTheNetwork() throws Exception {
        DeviceProvisioningActivity activity = open();
        toTheNetworkStep(activity);
        View network = step(activity, "bl_prov_step_wifi_network_select").requireView();
        network.findViewById(R.id.prov_network_static_ip).performClick();
        signedIn.await(() -> step(activity, "StaticIP") != null && step(activity, "StaticIP").getView() != null);

        View panel = step(activity, "StaticIP").requireView();
        ((EditText) panel.findViewById(R.id.prov_ip_address)).setText("192.168.1.50");
        ((EditText) panel.findViewById(R.id.prov_ip_mask)).setText("255.255.255.0");
        ((EditText) panel.findViewById(R.id.prov_ip_gateway)).setText("192.168.1.1");
        ((EditText) panel.findViewById(R.id.prov_ip_dns)).setText("192.168.1.1");
        ((EditText) panel.findViewById(R.id.prov_ip_dns2)).setText("9.9.9.9");
        panel.findViewById(R.id.prov_ip_save).performClick();
        signedIn.await(() -> step(activity, "StaticIP") == null);
        ((EditText) network.findViewById(R.id.prov_network_ssid)).setText("Home");
        ((EditText) network.findViewById(R.id.prov_network_password)).setText("home-password");
        network.findViewById(R.id.prov_step_primary).performClick();

        signedIn.await(link::isOnline);
        assertEquals("192.168.1.50", board.config().get("ip"));
        assertEquals("255.255.255.0", board.config().get("mask"));
        assertEquals("192.168.1.1", board.config().get("gw"));
        assertEquals("9.9.9.9", board.config().get("dns2"));
    }

    /**
     * An AVIA board on firmware 0.7.0 (below 0.7.9): the update screen offers 0.8.0; Update sends
     * the app's firmware image to the board (progress), and the sent screen waits for it to
     * restart. Back on the new firmware (the service's state 25), the success screen goes on to
     * the network.
     */
    @Test
    public void anOldFirmwareIsUpdatedFromTheUpdateScreen() throws Exception {
        useBoard(new StandInBoard("Zenbefen", "TMPL_LAMP", "0.7.0", "Zenbefen-Lamp",
                "02:11:22:33:44:55", "02:11:22:33:44:55", "wifi").setFirmwareType("AVIA"));
        DeviceProvisioningActivity activity = open();
        toTheManualHardwareStep(activity);
        // The phone joins the board's access point.
        WifiInfo onTheBoard = ShadowWifiInfo.newInstance();
        shadowOf(onTheBoard).setSSID("Zenbefen-Lamp");
        shadowOf((WifiManager) signedIn.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(onTheBoard);
        signedIn.await(() -> step(activity, "bl_prov_step_fmw_update_available") != null
                && step(activity, "bl_prov_step_fmw_update_available").getView() != null);
        View available = step(activity, "bl_prov_step_fmw_update_available").requireView();
        assertEquals(activity.getString(R.string.prov_fmw_available_message, "0.8.0"),
                ((TextView) available.findViewById(R.id.prov_step_message)).getText().toString());

        available.findViewById(R.id.prov_step_primary).performClick();
        assertEquals("bl_prov_step_fmw_update_progress", activity.getProvisioningViewModel().getCurrentStep().getValue());
        signedIn.await(() -> step(activity, "bl_prov_step_fmw_update_sent") != null);
        assertNotNull(steps(activity) + " board: " + board.requests(), step(activity, "bl_prov_step_fmw_update_sent"));
        byte[] image;
        try (java.io.InputStream in = activity.getAssets().open("AVIA_v080.bin")) {
            image = in.readAllBytes();
        }
        assertArrayEquals(image, board.firmware());

        activity.onStateChanged(25);
        signedIn.await(() -> step(activity, "bl_prov_step_fmw_update_success") != null
                && step(activity, "bl_prov_step_fmw_update_success").getView() != null);
        step(activity, "bl_prov_step_fmw_update_success").requireView().findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_wifi_network_select") != null);
        assertNotNull(steps(activity), step(activity, "bl_prov_step_wifi_network_select"));
    }

    /**
     * The board came back from its firmware update still wanting one (the service's state 26):
     * the update failure screen, whose retry starts over at the hardware choice.
     */
    @Test
    public void aFailedFirmwareUpdateShowsItsScreenAndRetryStartsOver() throws Exception {
        DeviceProvisioningActivity activity = open();
        signedIn.await(() -> step(activity, "bl_prov_step_start") != null);

        activity.onStateChanged(26);
        signedIn.await(() -> step(activity, "bl_prov_step_fmw_update_failure") != null
                && step(activity, "bl_prov_step_fmw_update_failure").getView() != null);
        View failure = step(activity, "bl_prov_step_fmw_update_failure").requireView();
        assertEquals(activity.getString(R.string.prov_fmw_failure_title),
                ((TextView) failure.findViewById(R.id.prov_step_title)).getText().toString());

        failure.findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_hardware_select") != null);
        assertNotNull(steps(activity), step(activity, "bl_prov_step_hardware_select"));
    }
}
