package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.controllers.SlopeControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.list.ZenbefenListAdapter;
import app.list.holder.MinMaxInputHolder;
import app.listitem.ListItem;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTwoNumberInputLayout;

/**
 * The slope's design tab (WidgetFragmentFactory.createDesignFragment(SLOPE)): its axis, step and
 * default-point rows edit the slope held by the widget editor's view model, and the editor's
 * commit saves it on the server. The tab is one of WidgetEditActivity's tabs; here it runs on its
 * own in the dashboard editor the widget editor is opened from.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SlopeSettingsFragmentTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("slope@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    private static SlopeControl slope(int id) {
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.setId(id);
        return slope;
    }

    /** The slope's tab showing the slope in the editor's view model, all its rows laid out. */
    private RecyclerView edit(SlopeControl slope) throws Exception {
        return GraphEditorSession.layOut(session.open(slope, 8, 24, 0, new SlopeSettingsFragment()));
    }

    /** Send on release, switched on in the tab, is saved with the slope when the editor commits it. */
    @Test
    public void sendOnReleaseIsSaved() throws Exception {
        SlopeControl slope = slope(12);
        slope.setSendOnReleaseOn(false);
        RecyclerView list = edit(slope);

        GraphEditorSession.row(list, "Send on release").toggle();
        GraphEditorSession.idle();

        assertTrue(session.save(12, "sendOnReleaseOn").get("sendOnReleaseOn").getAsBoolean());
    }

    /**
     * A new X axis range is written to the axis, and the X default points' rows take it as the
     * range their values must lie in, without rebuilding the list.
     */
    @Test
    public void axisRangeLimitsTheDefaultPoints() throws Exception {
        RecyclerView list = edit(slope(13));
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();

        MinMaxInputHolder range = (MinMaxInputHolder) list.findViewHolderForAdapterPosition(adapter.indexOf(R.id.x_axis_range));
        range.getBinding().getRoot().getMaxNumberInput().getEditText().setText("40");
        GraphEditorSession.idle();

        SlopeControl edited = (SlopeControl) session.model.getEditedWidget().getValue();
        assertEquals(40f, edited.getXAxis().getMax(), 0f);
        ListItem.MinMaxNumberInputListItem x1 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.x1_range);
        ListItem.MinMaxNumberInputListItem x2 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.x2_range);
        assertEquals(40.0, x1.getMax(), 0.0);
        assertEquals(40.0, x2.getMax(), 0.0);
        ListItem.MinMaxNumberInputListItem y1 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.y1_range);
        assertEquals(100.0, y1.getMax(), 0.0);
    }

    /** The grid input of an axis's step row sets the axis's grid step; its move step stays. */
    @Test
    public void gridStepEditSetsTheGridStep() throws Exception {
        RecyclerView list = edit(slope(14));
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();

        ZenbefenListItemTwoNumberInputLayout steps = (ZenbefenListItemTwoNumberInputLayout)
                list.findViewHolderForAdapterPosition(adapter.indexOf(R.id.y_axis_steps)).itemView;
        steps.getNumberInput2().getEditText().setText("20");
        GraphEditorSession.idle();

        SlopeControl edited = (SlopeControl) session.model.getEditedWidget().getValue();
        assertEquals(20f, edited.getYAxis().getGridStep(), 0f);
        assertEquals(1f, edited.getYAxis().getMoveStep(), 0f);
    }
}
