/*
 * Signs in with a saved tile template in gauge mode whose line colour ramp has a single colour. It
 * opens the Device template's dashboard editor, adds a new tile template, and switches to its
 * template tab. There it turns the line gradient on, opens the line colour row, picks the eighth
 * preset in the ramp picker, and pauses the activity so the template is saved. The account's saved
 * template is cleared before the pause and awaited afterwards, so the checked JSON is the one that
 * this save wrote.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.gauge.GaugeTileSettingsFragment;
import app.ids.LetterIds;
import app.ids.ResourceIds;
import app.list.ZenbefenListAdapter;
import app.ramp.picker.TileRampFragment;

/**
 * The gauge tile's template tab (TileFragmentFactory's GAUGE fragment) in the tile template
 * editor: with the line's gradient turned on, its colour row opens the ramp picker
 * (TileRampFragment), and the picked ramp is saved with the template, its stops from 0 to 1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GaugeTileRampTest {

    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        // The seeded template is stored on the account before sign in: one colour with one stop at
        // 0.
        session = new ConstructorSession(account -> account.savedTileTemplate = JsonParser.parseString(
                "{\"mode\":\"GAUGE\",\"lineColorRamp\":{\"colors\":[\"ff262957\"],\"values\":[0]}}")
                .getAsJsonObject());
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    /**
     * Under LooperMode PAUSED, posted main-looper work runs only when idle is called, which is why
     * each step is followed by idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView binds view holders only during layout. Lists are measured and laid out at 480
     * by 4000 pixels before findViewHolderForAdapterPosition, and the tall height lets rows
     * further down be bound too.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Only visible views match, so hidden views of the same type are skipped.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rampPickedForTheLineIsSaved() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        // Adding a widget starts TileTemplateActivity; its intent is taken from the recorded
        // starts.
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ActivityController<TileTemplateActivity> controller = Robolectric.buildActivity(TileTemplateActivity.class, intent).setup();
        idle();
        TileTemplateActivity activity = controller.get();
        Fragment constructor = activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
        // The template tab is chosen through the constructor fragment's NavigationBarView.
        find(constructor.requireView(), NavigationBarView.class).setSelectedItemId(LetterIds.templateTab);
        idle();
        // The settings fragment sits two child fragment managers below the constructor fragment.
        Fragment template = constructor.getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        assertTrue(template instanceof GaugeTileSettingsFragment);

        RecyclerView list = find(template.requireView(), RecyclerView.class);
        layOut(list);
        // the line is one colour: its gradient is turned on first
        View mode = list.findViewHolderForAdapterPosition(((ZenbefenListAdapter) list.getAdapter()).indexOf(R.id.lineColorMode)).itemView;
        ConstructorSession.find(mode, activity.getString(R.string.state_enabled)).performClick();
        idle();
        // Laid out again because turning the gradient on changes the rows, and the lineColor row
        // needs a bound view holder before it can be clicked.
        layOut(list);
        list.findViewHolderForAdapterPosition(((ZenbefenListAdapter) list.getAdapter()).indexOf(R.id.lineColor))
                .itemView.performClick();
        idle();
        // The picker is added to the activity's fragment manager under the tag color, and is gone
        // once a preset is picked.
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("color");
        assertTrue(picker instanceof TileRampFragment);

        // the eighth preset is the first ramp of two colours, #24C48E to #EB5757
        RecyclerView presets = find(picker.requireView(), RecyclerView.class);
        layOut(presets);
        presets.findViewHolderForAdapterPosition(7).itemView.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("color"));

        // Cleared so that the wait below ends only on the save that pausing triggers.
        session.account.savedTileTemplate = null;
        controller.pause();
        // Pausing the controller saves the template; the wait polls the account until it has been
        // written.
        ConstructorSession.await(() -> session.account.savedTileTemplate != null);
        JsonArray colors = session.account.savedTileTemplate.getAsJsonObject("lineColorRamp").getAsJsonArray("colors");
        assertEquals("ff24c48e", colors.get(0).getAsString());
        assertEquals("ffeb5757", colors.get(1).getAsString());
        // the stops run from 0 to 1 (the gauge spreads them over its data stream's range)
        JsonArray values = session.account.savedTileTemplate.getAsJsonObject("lineColorRamp").getAsJsonArray("values");
        assertEquals(0f, values.get(0).getAsFloat(), 0f);
        assertEquals(1f, values.get(1).getAsFloat(), 0f);
    }
}
