package app.hilt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.model.core.widget.controllers.LevelSlider;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;

/**
 * The level slider's settings tab (LevelSliderSettings: colours and shape) and design tab
 * (LevelSliderDataSettings: segments, send on release), as WidgetFragmentFactory gives them for
 * LEVEL_SLIDER. They are WidgetEditActivity's tabs; here they run on their own in the dashboard
 * editor the widget editor is opened from, on the editor's widget view model.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LevelSliderSettingsTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("level@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The tab showing a new level slider in the editor's view model, all its rows laid out. */
    private <T extends Fragment> T edit(LevelSlider slider, T tab) throws Exception {
        slider.init();
        session.open(slider, 4, 8, 0, tab);
        GraphEditorSession.layOut(tab);
        return tab;
    }

    /** Five segments and send on release, chosen in the design tab, are saved with the slider. */
    @Test
    public void segmentsAndSendOnReleaseAreSaved() throws Exception {
        LevelSlider slider = new LevelSlider();
        slider.setId(21);
        LevelSliderDataSettings tab = edit(slider, new LevelSliderDataSettings());

        GraphEditorSession.click(tab.requireView(), "5");
        GraphEditorSession.row(tab.requireView(), "Send on release").toggle();
        GraphEditorSession.idle();

        JsonObject saved = session.save(21, "sendOnReleaseOn");
        assertEquals(5, saved.get("segments").getAsInt());
        assertTrue(saved.get("sendOnReleaseOn").getAsBoolean());
    }

    /** The corners radius can be set only for the custom edge: choosing "Custom" enables its row. */
    @Test
    public void customEdgeEnablesTheCornersRadius() throws Exception {
        LevelSliderSettings tab = edit(new LevelSlider(), new LevelSliderSettings());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) tab.requireView()).getAdapter();
        assertFalse(adapter.findItem(LetterIds.cornerRadiusSlider).isEnabled());

        GraphEditorSession.click(tab.requireView(), "Custom");

        assertEquals(StyledButton.Edge.CUSTOM, ((LevelSlider) session.model.getEditedWidget().getValue()).getEdge());
        assertTrue(adapter.findItem(LetterIds.cornerRadiusSlider).isEnabled());
    }

    /** A solid colour picked for a slider with custom corners is saved without changing its corners radius. */
    @Test
    public void solidColourLeavesTheCornersRadius() throws Exception {
        LevelSlider slider = new LevelSlider();
        slider.setId(22);
        slider.setEdge(StyledButton.Edge.CUSTOM);
        slider.setCustomCornersRadius(10);
        LevelSliderSettings tab = edit(slider, new LevelSliderSettings());

        tab.onColorSelected("bg", 0xFF3366CC);

        JsonObject saved = session.save(22, "customCornersRadius");
        assertEquals(10, saved.get("customCornersRadius").getAsInt());
    }
}
