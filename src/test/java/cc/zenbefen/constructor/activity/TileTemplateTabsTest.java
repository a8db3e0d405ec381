/*
 * Tests of the tile template editor for a template whose server copy starts in BUTTON mode.
 * showTab selects a tab on the editor's visible navigation bar and returns the fragment nested
 * inside that tab; TileTemplateModesTest reuses it. Two recursive searches walk a view tree depth
 * first, one for that bar and one for the button tile's layout. One test checks the fragment type
 * behind each tab. The other changes a colour on the template tab, pauses the editor, and waits
 * for the save on the server.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonParser;
import com.zenbefen.android.model.additional.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.ids.LetterIds;
import app.ids.ResourceIds;
import app.tile.button.ButtonTileFactory;
import app.tile.button.ButtonTileSettingsFragment;
import app.tile.button.ButtonTileViewBinder;
import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout;

/**
 * The devices' template as a button tile, in its editor opened from the dashboard editor: each of
 * its tabs shows the fragment of the template's mode that the app's tile fragment factory gives,
 * and a change made in the template tab is saved on the server when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileTemplateTabsTest {

    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        // Seeding the account's saved template with mode BUTTON is what the button-tile fragment
        // checks below rely on.
        session = new ConstructorSession(account ->
                account.savedTileTemplate = JsonParser.parseString("{\"mode\":\"BUTTON\"}").getAsJsonObject());
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    private ActivityController<TileTemplateActivity> openTemplate() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ActivityController<TileTemplateActivity> controller = Robolectric.buildActivity(TileTemplateActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Picks a tab of the editor as its navigation does, and gives the fragment the tab shows. */
    static Fragment showTab(TileTemplateActivity activity, int tabId) {
        // The fragment in the activity's container hosts the bottom navigation and the tab
        // fragments.
        Fragment constructor = activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
        NavigationBarView navigation = findNavigation(constructor.requireView());
        // setSelectedItemId goes through the bar's selection listener as a tap would, and the idle
        // then commits the tab's fragment transaction.
        navigation.setSelectedItemId(tabId);
        shadowOf(Looper.getMainLooper()).idle();
        // The shown fragment sits two levels down: the first child of the container fragment is
        // the tab host, and the first child of that is the tab's content. An empty list at either
        // level throws IndexOutOfBoundsException.
        Fragment tab = constructor.getChildFragmentManager().getFragments().get(0);
        return tab.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Pre-order depth-first search that returns the first visible NavigationBarView, or null. A
     * hidden bar is passed over and the search goes on into its children and siblings.
     */
    private static NavigationBarView findNavigation(View view) {
        if (view instanceof NavigationBarView && view.getVisibility() == View.VISIBLE) {
            return (NavigationBarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationBarView found = findNavigation(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same pre-order search, for the first ButtonTileLayout under the view, or null.
     */
    private static View findTile(View view) {
        if (view instanceof ButtonTileLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTile(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheModesFragments() throws Exception {
        TileTemplateActivity activity = openTemplate().get();

        Fragment content = showTab(activity, LetterIds.contentTab);
        // The content tab shows a ButtonTileViewBinder, and its view must hold a drawn
        // ButtonTileLayout.
        assertTrue(content instanceof ButtonTileViewBinder);
        assertNotNull(findTile(content.requireView()));
        // For this mode, the settings tab shows ButtonTileFactory and the template tab shows
        // ButtonTileSettingsFragment.
        assertTrue(showTab(activity, LetterIds.settingsTab) instanceof ButtonTileFactory);
        assertTrue(showTab(activity, LetterIds.templateTab) instanceof ButtonTileSettingsFragment);
    }

    @Test
    public void templateTabChangeIsSaved() throws Exception {
        ActivityController<TileTemplateActivity> controller = openTemplate();
        ButtonTileSettingsFragment template = (ButtonTileSettingsFragment) showTab(controller.get(), LetterIds.templateTab);
        // Clearing the seeded value makes the await below wait for a new save, not return at once
        // on the seed.
        session.account.savedTileTemplate = null;

        // the colour picker of the ON state's background row answers under its tag
        template.onColorSelected("bgOn", 0xFF3366CC);
        // Pausing the controller is how the test leaves the editor; the save is expected to follow
        // it.
        controller.pause();
        await(() -> session.account.savedTileTemplate != null);

        // The colour is stored through Color.serializeColor, so the expected value goes through
        // the same call instead of being compared as the raw ARGB int.
        assertEquals(Color.serializeColor(0xFF3366CC),
                session.account.savedTileTemplate.getAsJsonObject("stateOn").get("tileColor").getAsInt());
        // Saving the colour must leave the template's mode as BUTTON.
        assertEquals("BUTTON", session.account.savedTileTemplate.get("mode").getAsString());
    }
}
