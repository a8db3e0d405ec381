/*
 * Opens SimpleGraphSettings on a new SimpleGraph through GraphEditorSession and scrolls its list
 * until the "Allow full screen" row is bound. It then toggles that row and checks the flag in two
 * places: on the editor view model's edited widget and in the widget the server saved.
 */
package app.graph2;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.widget.displays.ColorRamp;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;

/**
 * The simple aggregation graph's design tab (WidgetFragmentFactory.createDesignFragment gives
 * SimpleGraphSettings) in the dashboard editor: its "Allow full screen" row, far down the list,
 * is kept in the widget and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SimpleGraphSettingsTest {

    private GraphEditorSession session;

    @After
    public void stop() {
        // The session stays null if the test failed before creating it.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void allowFullScreenIsSaved() throws Exception {
        session = new GraphEditorSession("simplegraph@example.org");
        SimpleGraph graph = new SimpleGraph();
        graph.init();
        graph.setGraphColor(new ColorRamp(0xFF2196F3));
        graph.setId(13);
        SimpleGraphSettings settings = session.open(graph, new SimpleGraphSettings());
        RecyclerView list = (RecyclerView) settings.requireView();
        // The scroll request is applied during the next layout, which is why measure and layout
        // follow it; without them the far-down row would have no view to find.
        list.scrollToPosition(((ZenbefenListAdapter) list.getAdapter()).indexOf(LetterIds.upperC2));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // row finds the text and toggles its Checkable ancestor, as a tap on the row would.
        GraphEditorSession.row(list, "Allow full screen").toggle();
        GraphEditorSession.idle();

        // The toggle updates the edited widget in the view model right away.
        assertTrue(((SimpleGraph) session.model.getEditedWidget().getValue()).isFullScreenEnabled());
        // save commits the widget and waits until the server's copy has the field.
        assertTrue(session.save(13, "fullScreenEnabled").get("fullScreenEnabled").getAsBoolean());
    }
}
