/*
 * Each test fills a DeviceStateCache with one tile per device id through tiles(), then builds a
 * TileListViewModel over that cache. The view model is built with super-admin developer mode and a
 * ZenbefenUI whose first flag is the forced single-tile mode. The tests set groups and the
 * selected group id on the view model's LiveData and read the derived values back. UiPreferences
 * is initialised before each test so the view model can be built.
 */
package cc.zenbefen.tiles.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.repository.AccountRepository;
import app.repository.DeviceStateCache;
import com.zenbefen.android.UiPreferences;
import com.zenbefen.android.model.additional.DeveloperMode;
import com.zenbefen.android.model.additional.ZenbefenUI;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;

/**
 * The device tile list's rules: the group tab filters the tiles to the group's devices, grouping
 * needs groups and more than one tile, and a single tile in single-device mode is labelled "tile".
 */
@RunWith(RobolectricTestRunner.class)
public class TileListViewModelTest {

    /**
     * A new cache for each test; tiles() fills it, and every view model built afterwards reads
     * from it.
     */
    private DeviceStateCache cache;

    @Before
    public void setUp() {
        UiPreferences.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        cache = new DeviceStateCache();
    }

    /**
     * setTiles replaces the cache's tiles, so calling tiles() with no ids leaves the cache empty.
     */
    private void tiles(int... deviceIds) {
        WelteRa welteRa = new WelteRa();
        for (int id : deviceIds) {
            welteRa.getTiles().add(new Tile(id, 1));
        }
        cache.setTiles(welteRa);
    }

    /**
     * Every view model shares the same cache, so calling tiles() again changes what view models
     * built later will see.
     */
    private TileListViewModel viewModel(boolean forcedOneTile) {
        return new TileListViewModel(new SavedStateHandle(), new AccountRepository(), cache,
                DeveloperMode.SUPER_ADMIN, new ZenbefenUI(forcedOneTile, false), null);
    }

    /**
     * Maps tiles to their device ids, so tests compare ids in cache order with assertArrayEquals.
     */
    private static int[] deviceIds(Tile[] tiles) {
        int[] ids = new int[tiles.length];
        for (int i = 0; i < tiles.length; i++) ids[i] = tiles[i].getDeviceId();
        return ids;
    }

    @Test
    public void groupTabShowsOnlyTheGroupsDevices() {
        tiles(1, 2, 3);
        TileListViewModel viewModel = viewModel(false);
        // The no-op observer keeps the filtered LiveData active, so getValue returns the computed
        // list rather than nothing.
        viewModel.getFilteredTiles().observeForever(t -> { });
        Group kitchen = new Group();
        kitchen.setId(7);
        kitchen.setName("Kitchen");
        kitchen.setDeviceIds(new int[]{2, 3});
        viewModel.getGroups().setValue(new Group[]{kitchen});
        // Three tiles and one group are enough for group mode to switch on.
        assertTrue(viewModel.getGroupModeOn().getValue());

        viewModel.getSelectedGroupId().setValue(7);
        // Selecting group 7 keeps devices 2 and 3 in cache order; -1 means no group, so all three
        // tiles come back.
        assertArrayEquals(new int[]{2, 3}, deviceIds(viewModel.getFilteredTiles().getValue()));

        viewModel.getSelectedGroupId().setValue(-1);
        assertArrayEquals(new int[]{1, 2, 3}, deviceIds(viewModel.getFilteredTiles().getValue()));
    }

    @Test
    public void groupingNeedsGroupsAndIsTurnedOffWithoutThem() {
        tiles(1, 2);
        TileListViewModel viewModel = viewModel(false);
        viewModel.setSortEnabled(true);
        // With no groups set, asking for grouping leaves it off.
        assertFalse("no groups: grouping can't be switched on", viewModel.getSortEnabledLive().getValue());

        Group group = new Group();
        group.setId(3);
        group.setDeviceIds(new int[]{1});
        viewModel.getGroups().setValue(new Group[]{group});
        viewModel.setSortEnabled(true);
        assertTrue(viewModel.getSortEnabledLive().getValue());

        // Removing every group turns grouping off and resets the selected group to -1, the value
        // that shows every tile.
        viewModel.getGroups().setValue(new Group[0]);
        assertFalse(viewModel.getSortEnabledLive().getValue());
        assertEquals(Integer.valueOf(-1), viewModel.getSelectedGroupId().getValue());
    }

    @Test
    public void aSingleTileInSingleDeviceModeIsLabelledTile() {
        tiles(5);
        TileListViewModel forced = viewModel(true);
        // Each label is observed before it is read so that it gets computed: one tile in forced
        // mode gives "tile", the same tile in normal mode "tiles", and an empty cache "empty".
        forced.getTileCountLabel().observeForever(label -> { });
        assertEquals("tile", forced.getTileCountLabel().getValue());

        TileListViewModel normal = viewModel(false);
        normal.getTileCountLabel().observeForever(label -> { });
        assertEquals("tiles", normal.getTileCountLabel().getValue());

        // The cache is emptied only after the first two view models are built, so only the third
        // one sees no tiles.
        tiles();
        TileListViewModel empty = viewModel(false);
        empty.getTileCountLabel().observeForever(label -> { });
        assertEquals("empty", empty.getTileCountLabel().getValue());
    }
}
