/*
 * Runs Wi-Fi reconfiguration across two activities. DeviceActivity's options and confirmation
 * produce an intent, which the test feeds into DeviceProvisioningActivity itself. It then clicks
 * through the provisioning steps to the network form. setUp links the board to the server, stores
 * the board's address in the provisioning preferences and makes the connectivity shadow report a
 * validated Wi-Fi network with internet. The test ends when the link reports the board online,
 * then checks the board's stored config and the account's device count.
 */
package cc.zenbefen.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.deviceinfo.DeviceInfoFragment;
import app.deviceview.DeviceViewContract;
import app.deviceview.DeviceViewRequest;
import cc.zenbefen.provisioning.activity.DeviceProvisioningActivity;
import cc.zenbefen.provisioning.activity.SignedInApp;
import app.provisioning.ProvisioningService;
import standin.board.ServerLink;
import standin.board.StandInBoard;
import standin.server.StandInServer;

/**
 * Reconfiguring a device's Wi-Fi from the device screen's options: after a confirmation the
 * server puts the device back into provisioning and gives its token, the provisioning screen
 * opens in the reconfigure flow with that token, sends the board the new network, and the board
 * comes online on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceWifiReconfigureTest {

    /**
     * Created in setUp and stopped in tearDown after the board is closed.
     */
    private SignedInApp signedIn;
    /**
     * The existing device whose token the reconfigure flow must carry to the board.
     */
    private StandInServer.Device lamp;
    /**
     * The board the provisioning flow talks to; its stored config holds the network and token sent
     * to it.
     */
    private StandInBoard board;
    /**
     * Connects the board to the server; its online state marks the end of the flow.
     */
    private ServerLink link;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedInApp("ines@example.org", account -> {
            JsonObject role = new JsonObject();
            role.addProperty("id", 1);
            role.addProperty("name", "Installer");
            role.addProperty("permissionGroup1", 0x04000000); // may provision devices
            role.addProperty("permissionGroup2", 0);
            role.addProperty("permissionGroup3", 0);
            account.role = role;
            // The device's template is the one its board reports (tmpl_id).
            account.boardTemplateId = "TMPL_LAMP";
            lamp = account.addDevice("Lamp");
        });
        // The template argument equals the account's boardTemplateId set above.
        board = new StandInBoard("Zenbefen", "TMPL_LAMP", "0.8.0", "Zenbefen-Lamp",
                "02:11:22:33:44:66", "02:11:22:33:44:66", "wifi");
        link = new ServerLink(signedIn.server);
        board.setLink(link);
        // commit writes synchronously, so the address is stored before the provisioning activity
        // starts.
        signedIn.app.getSharedPreferences(ProvisioningService.BOARD_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ProvisioningService.BOARD_ADDRESS, board.address()).commit();
        // The active network gets Wi-Fi transport plus internet and validated capabilities, so
        // connectivity checks in the flow see a working Wi-Fi connection.
        ConnectivityManager connectivity = (ConnectivityManager) signedIn.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        // The board is closed before the app stops.
        board.close();
        signedIn.stop();
    }

    /**
     * Step fragments are looked up by tag in the activity's top-level manager; the result is null
     * until that step is shown.
     */
    private static Fragment step(DeviceProvisioningActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Joins the tags of all current fragments with spaces; used only in assertion messages, to
     * show which steps were present.
     */
    private static String steps(DeviceProvisioningActivity activity) {
        StringBuilder tags = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tags.append(fragment.getTag()).append(' ');
        }
        return tags.toString();
    }

    @Test
    public void reconfigureOpensProvisioningAndSendsTheBoardTheNewNetwork() throws Exception {
        Intent intent = new DeviceViewContract().createIntent(signedIn.app, new DeviceViewRequest(lamp.id, null));
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        signedIn.await(() -> device.getSupportFragmentManager().findFragmentByTag("device") instanceof DeviceInfoFragment
                && device.getSupportFragmentManager().findFragmentByTag("device").getView() != null);
        DeviceInfoFragment screen = (DeviceInfoFragment) device.getSupportFragmentManager().findFragmentByTag("device");

        // Picking reconfigure shows a confirmation tagged reconfigureConfirm; confirming it with
        // the same string id makes the server call.
        screen.onOptionSelected("options", R.string.reconfigure);
        signedIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("reconfigureConfirm") != null);
        assertNotNull(screen.getChildFragmentManager().findFragmentByTag("reconfigureConfirm"));
        screen.onConfirm(R.string.reconfigure);
        // peek waits for the start without taking it off the queue; getNextStartedActivity then
        // takes it.
        signedIn.await(() -> shadowOf(device).peekNextStartedActivity() != null);
        Intent started = shadowOf(device).getNextStartedActivity();
        // The action selects the reconfigure flow, and the extra carries the server's token for
        // the existing device.
        assertEquals("cc.zenbefen.provisioning.WIFI_RECONFIGURE", started.getAction());
        assertEquals(lamp.token, started.getStringExtra("deviceToken"));

        // The recorded intent is not launched on its own, so the test builds the provisioning
        // activity from it.
        DeviceProvisioningActivity activity = Robolectric.buildActivity(DeviceProvisioningActivity.class, started).setup().get();
        signedIn.await(() -> step(activity, "bl_prov_step_start") != null || step(activity, "bl_prov_step_hardware_select") != null);
        // The flow may open on a start step or directly on hardware selection; the start step,
        // when present, is passed with its primary button.
        if (step(activity, "bl_prov_step_start") != null) {
            step(activity, "bl_prov_step_start").requireView().findViewById(R.id.prov_step_primary).performClick();
            signedIn.await(() -> step(activity, "bl_prov_step_hardware_select") != null);
        }
        assertNotNull(steps(activity), step(activity, "bl_prov_step_hardware_select"));
        // The secondary button on hardware selection leads to manual hardware entry, whose primary
        // button continues to network selection.
        step(activity, "bl_prov_step_hardware_select").requireView().findViewById(R.id.prov_step_secondary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_manual_hardware") != null);
        step(activity, "bl_prov_step_manual_hardware").requireView().findViewById(R.id.prov_step_primary).performClick();
        signedIn.await(() -> step(activity, "bl_prov_step_wifi_network_select") != null);

        Fragment network = step(activity, "bl_prov_step_wifi_network_select");
        assertNotNull(steps(activity) + " board: " + board.requests(), network);
        ((EditText) network.requireView().findViewById(R.id.prov_network_ssid)).setText("Office");
        ((EditText) network.requireView().findViewById(R.id.prov_network_password)).setText("office-password");
        // Submitting the network form sends the network name and password to the board.
        network.requireView().findViewById(R.id.prov_step_primary).performClick();

        // Polled until the board, now on the new network, comes online on the server.
        signedIn.await(link::isOnline);
        assertEquals("Office", board.config().get("ssid"));
        // The board keeps the device's own token; the server made no other device.
        assertEquals(lamp.token, board.config().token());
        assertEquals(1, signedIn.account.devices.size());
        // The error step must be absent at the end; the message lists the steps that were present.
        assertNull(steps(activity), step(activity, "bl_prov_step_error"));
    }
}
