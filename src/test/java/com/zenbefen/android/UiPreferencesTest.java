/*
 * Checks UiPreferences, a singleton that keeps its settings in the "ui" shared preferences file.
 * Tile sorting and grouping are stored per profile id, and a sort name that no longer matches any
 * SortType falls back to a default. Clearing the preferences wipes the settings but leaves the
 * first-time hint key tested here.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.model.core.widget.weltera.SortType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiPreferencesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The singleton must be given a context before any getter or setter, and each test
        // initializes the same INSTANCE again.
        UiPreferences.INSTANCE.initialize(context);
    }

    @Test
    public void tileSortingIsKeptPerProfileAndFallsBackWhenUnknown() {
        UiPreferences.INSTANCE.setTilesSorting(SortType.DEVICE_NAME_ASC, 7);

        assertEquals(SortType.DEVICE_NAME_ASC, UiPreferences.INSTANCE.getTilesSorting(7));
        // Profile 8 has no stored value, so the default DEVICE_CREATED_DESC is returned.
        assertEquals(SortType.DEVICE_CREATED_DESC, UiPreferences.INSTANCE.getTilesSorting(8));

        // The raw key is "tiles_sorting" followed by the profile id, here 9, and it is written
        // directly with a name that matches no enum constant; the getter must return the default
        // instead of throwing.
        context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit()
                .putString("tiles_sorting9", "NO_LONGER_A_SORT_TYPE").commit();
        assertEquals(SortType.DEVICE_CREATED_DESC, UiPreferences.INSTANCE.getTilesSorting(9));
    }

    @Test
    public void clearingKeepsOnlyTheFirstTimeHints() {
        UiPreferences.INSTANCE.setKeepScreenOn(true);
        UiPreferences.INSTANCE.setTilesGrouping(true, 3);
        SharedPreferences stored = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        // The hint is written straight into the same file, bypassing UiPreferences, so the test
        // can see that clearing leaves this key in place.
        stored.edit().putBoolean("fte_tiles_hint", true).commit();

        UiPreferences.INSTANCE.clearPreferences();

        // After clearing, both settings read back as their false defaults.
        assertFalse(UiPreferences.INSTANCE.isKeepScreenOn());
        assertFalse(UiPreferences.INSTANCE.isTilesGrouping(3));
        assertTrue(stored.getBoolean("fte_tiles_hint", false));
    }
}
