/*
 * Checks that a value the device writes reaches its tile. The account gets a tile data stream on
 * virtual pin 6, the tile list is shown, and the lamp's tile is confirmed not to show 61.5 yet.
 * The server then writes 61.5 to pin 6 and the test polls until the tile shows that text. The lamp
 * device is kept in a one-element array because the setup lambda cannot assign a local variable.
 */
package app.tiles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import cc.zenbefen.ui.widgets.activity.DashboardLiveValueTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * A device's tile in the devices tab shows the value of its template's data stream: what the device
 * sends reaches the tile through the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileValueTest {

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aValueTheDeviceSendsShowsOnItsTile() throws Exception {
        StandInServer.Device[] lamp = new StandInServer.Device[1];
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            lamp[0] = ann.addDevice("Kitchen lamp");
            ann.addDevice("Garage door");
            JsonObject temperature = new JsonObject();
            temperature.addProperty("id", 6);
            // The write below goes to pin 6, which is this stream's pin.
            temperature.addProperty("pin", 6);
            temperature.addProperty("pinType", "VIRTUAL");
            temperature.addProperty("label", "Temperature");
            ann.tileDataStreams.add(temperature);
        });
        server = signedIn.server;
        TileListTabTest.HostActivity activity = TileListMenuTest.showTiles(null);
        RecyclerView tiles = activity.findViewById(R.id.tile_list_recycler_view);
        View tile = tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp"));
        assertNull(DashboardLiveValueTest.findText(tile, "61.5"));

        server.deviceWrites(lamp[0], 6, "61.5");
        // The lamp's child view is looked up again on each check, because a rebind can place the
        // lamp in a different child.
        TileListMenuTest.await(() -> DashboardLiveValueTest.findText(tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp")), "61.5") != null);

        assertNotNull(DashboardLiveValueTest.findText(tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp")), "61.5"));
    }
}
