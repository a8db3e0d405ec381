/*
 * Signs in an account with two devices, one of them in a group, and saves tile grouping on for the
 * account's organization before any tiles are shown. The test then checks that selecting the
 * group's tab narrows the tile list to that group's one device, and that selecting the first tab
 * brings both back. It reuses showTiles, position and await from TileListMenuTest, so tiles are
 * read from the RecyclerView's attached children after the paused main looper is idled.
 */
package app.tiles;

import static app.tiles.TileListMenuTest.await;
import static app.tiles.TileListMenuTest.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.UiPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The tile list's group tabs (TileListFragment) with the organization's grouping saved on: a
 * group's tab shows only that group's devices, and the "All" tab all of them again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileListGroupTabsTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            StandInServer.Device lamp = ann.addDevice("Kitchen lamp");
            ann.addDevice("Garage door");
            TileListMenuTest.addGroup(ann, "Kitchen", lamp.id);
        });
        server = signedIn.server;
        App app = signedIn.app;
        // Waits for the account to load, because the grouping preference below is saved under the
        // organization id that the account repository reports.
        await(() -> app.getAccountRepository().getAccount() != null);
        // Grouping is saved before showTiles builds the list, so the tabs are already there when
        // the fragment first draws.
        UiPreferences.INSTANCE.setTilesGrouping(true, app.getAccountRepository().getOrganizationId());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void groupTabShowsOnlyItsDevices() throws Exception {
        TileListTabTest.HostActivity activity = TileListMenuTest.showTiles(null);
        TabLayout tabs = activity.findViewById(R.id.tile_list_tab_layout);
        // With one group this count is 2: the first tab plus one tab for the group.
        assertEquals(2, tabs.getTabCount());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The garage door leaving the list shows that the filter has taken effect; the lamp is
        // then the only tile, so its position is 0.
        await(() -> position(activity, "Garage door") < 0);
        assertEquals(0, position(activity, "Kitchen lamp"));
        assertEquals(-1, position(activity, "Garage door"));

        tabs.getTabAt(0).select();
        // Back on the first tab, the test waits until the garage door tile is bound again before
        // checking both.
        await(() -> position(activity, "Garage door") >= 0);
        assertTrue(position(activity, "Kitchen lamp") >= 0 && position(activity, "Garage door") >= 0);
    }
}
