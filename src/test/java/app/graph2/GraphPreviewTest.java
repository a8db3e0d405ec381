package app.graph2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.gson.GsonFactory;

/**
 * The simple aggregation graph's properties tab (WidgetFragmentFactory.createPropertiesFragment
 * gives GraphWidgetSettings): the widget's chart, drawn with demo values in its stream's range.
 * WidgetEditActivity, the tab's own host, is the widgets part's, so the tab runs in the dashboard
 * editor it is opened from, with the editor's widget view model.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GraphPreviewTest {

    private static final int PRODUCT = 5;

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        // Stream 2 runs from 200 down to 0: its min lies above its max.
        IntValueType descending = new IntValueType(0, 200);
        descending.setMin(200);
        descending.setMax(0);
        session = new GraphEditorSession("graph@example.org", account -> {
            account.dataStreams(PRODUCT).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(1, "Power", 1, PinType.VIRTUAL, new IntValueType(0, 200))));
            account.dataStreams(PRODUCT).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(2, "Level", 2, PinType.VIRTUAL, descending)));
        });
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** The preview's chart holds the demo points, each inside the stream's range 0..200. */
    @Test
    public void previewDrawsDemoValuesInTheStreamsRange() throws Exception {
        assertPreviewDrawsDemoValuesInRange(1, "Power");
    }

    /** A stream whose min lies above its max still gets demo points, inside its range. */
    @Test
    public void previewDrawsDemoValuesForADescendingStream() throws Exception {
        assertPreviewDrawsDemoValuesInRange(2, "Level");
    }

    /** Shows the preview of a graph on the given stream and checks its chart's demo points lie in 0..200. */
    private void assertPreviewDrawsDemoValuesInRange(int streamId, String label) throws Exception {
        SimpleGraph graph = new SimpleGraph();
        graph.init();
        graph.setGraphColor(new com.zenbefen.android.model.core.widget.displays.ColorRamp(0xFF2196F3));
        graph.setId(9);
        graph.setLabel(label);
        graph.setDataStreamId(streamId);
        session.edit(graph, 8, 4, PRODUCT);
        session.signedIn.await(() -> session.model.findDataStreamById(streamId) != null);
        GraphWidgetSettings preview = session.show(new GraphWidgetSettings());

        Chart<?> chart = preview.requireView().findViewById(R.id.chart);
        assertNotNull(chart);
        assertFalse(chart.isEmpty());
        for (Object set : chart.getData().getDataSets()) {
            IDataSet<?> dataSet = (IDataSet<?>) set;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry entry = dataSet.getEntryForIndex(i);
                assertTrue(entry.getY() >= 0f && entry.getY() <= 200f);
            }
        }
    }
}
