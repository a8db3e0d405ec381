package app.tiles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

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

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aValueTheDeviceSendsShowsOnItsTile() throws Exception {
        StandInServer.Device[] lamp = new StandInServer.Device[1];
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            lamp[0] = ann.addDevice("Kitchen lamp");
            ann.addDevice("Garage door");
            JsonObject temperature = new JsonObject();
            temperature.addProperty("id", 6);
            temperature.addProperty("pin", 6);
            temperature.addProperty("pinType", "VIRTUAL");
            temperature.addProperty("label", "Temperature");
            ann.tileDataStreams.add(temperature);
        });
        server = signedIn.server;
        TileListTabTest.HostActivity activity = TileListMenuTest.showTiles(null);
        RecyclerView tiles = activity.findViewById(R.id.tile_list_recycler_view);
        View tile = tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp"));
        assertNull(findText(tile, "61.5"));

        server.deviceWrites(lamp[0], 6, "61.5");
        TileListMenuTest.await(() -> findText(tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp")), "61.5") != null);

        assertNotNull(findText(tiles.getChildAt(TileListMenuTest.position(activity, "Kitchen lamp")), "61.5"));
    }
}
