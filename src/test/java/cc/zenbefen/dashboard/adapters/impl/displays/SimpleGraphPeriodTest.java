/*
 * Robolectric test that builds a SimpleGraphWidget view for a one-stream graph in a
 * dashboard-themed context and attaches a handler that only records server actions into sent. It
 * then clicks the DAY entry of the period picker and checks the last recorded action and the
 * model's period. sent is cleared after the handler is attached, so requests made while the view
 * is set up don't count.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.WidgetEventHandler;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.supergraph.GraphPeriodPickerView;

/**
 * The simple aggregation graph offers its periods; picking another one asks the server for the
 * device's data of that period, from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGraphPeriodTest {

    /**
     * Java runs field initializers in declaration order; this one depends on neither sent nor
     * handler, which come after it.
     */
    private final Context context = dashboardContext();

    /** The app's theme with the dashboard's attributes, as the dashboard screens have it. */
    private static Context dashboardContext() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);
        // applyStyle with force true lays the dashboard overlay over the base theme, replacing any
        // attribute both define, so views inflated with this context resolve the dashboard's
        // attributes.
        context.getTheme().applyStyle(R.style.ThemeOverlay_Zenbefen_Dashboard, true);
        return context;
    }
    private final List<ServerAction> sent = new ArrayList<>();

    /**
     * Only onServerAction records anything; the other events are ignored because the test checks
     * only what is sent to the server.
     */
    private final WidgetEventHandler handler = new WidgetEventHandler() {
        @Override
        public void onValueEvent(int pin, Object value) {
        }

        @Override
        public void onServerAction(ServerAction serverAction) {
            sent.add(serverAction);
        }

        @Override
        public void onIndexEvent(int index) {
        }

        @Override
        public void sendPair(String str, String str2) {
        }

        @Override
        public void onStringEvent(String str) {
        }
    };

    @Test
    public void pickingAPeriodRequestsItsDataFromTheFirstPage() {
        SimpleGraph graph = new SimpleGraph();
        // Widget id 21 and target id 42 differ so the assertions below can tell the widget id from
        // the device id.
        graph.setId(21);
        graph.setTargetId(42);
        // Starting at ONE_HOUR makes picking DAY a real change of period.
        graph.setPeriod(GraphPeriod.ONE_HOUR);
        graph.setSelectedPeriods(new GraphPeriod[]{GraphPeriod.ONE_HOUR, GraphPeriod.DAY});

        DataStream temperature = new DataStream(5, "Temperature", 1, PinType.VIRTUAL, new IntValueType(0, 100));
        graph.setDataStream(temperature);
        WidgetStreamMap streams = new WidgetStreamMap();
        streams.loadFromStreams(new DataStream[]{temperature}, 0);

        SimpleGraphWidget adapter = new SimpleGraphWidget();
        adapter.setDashboardType(DashBoardType.TILE);
        adapter.setDataStreamProvider(streams);
        View view = adapter.createView(context, graph);
        adapter.attachHandler(view, handler);
        // Drops any action sent while the view was created and the handler attached, leaving only
        // what the click causes.
        sent.clear();

        GraphPeriodPickerView picker = view.findViewById(DashboardIds.periodPicker);
        // The picker's entries are found by their GraphPeriod tag; a period not offered gives null
        // here.
        View day = picker.findViewWithTag(GraphPeriod.DAY);
        assertNotNull(day);
        day.performClick();

        assertFalse(sent.isEmpty());
        // The last action is used because the click may send more than one; if that last one is of
        // another kind, the cast throws ClassCastException.
        GetGraphDataAction request = (GetGraphDataAction) sent.get(sent.size() - 1);
        assertEquals(GraphPeriod.DAY, request.getGraphPeriod());
        assertEquals(21, request.getWidgetId());
        assertEquals(42, request.getDeviceId());
        // Page 0 is the first page of the requested data.
        assertEquals(0, request.getPage());
        // The picked period is also written back into the graph model.
        assertEquals(GraphPeriod.DAY, graph.getPeriod());
    }
}
