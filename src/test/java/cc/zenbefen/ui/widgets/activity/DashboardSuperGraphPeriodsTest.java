/*
 * Puts a super graph for the lamp's pin 1 on its dashboard with three offered periods, signs in
 * and opens it. Two tests have the device write two values first and wait until the chart is no
 * longer empty, on the dashboard and in the full-screen activity; the third reads the period
 * picker's tagged views, clicks the week and checks the request the server logged. Requests are
 * read from the server's graphRequests list, newest last.
 */
package cc.zenbefen.ui.widgets.activity;

import static cc.zenbefen.ui.ViewSearch.ancestor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.GraphPeriod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.supergraph.SuperChart;

/**
 * The super graph on a device's dashboard (the screen the shell opens for a tapped tile): it offers
 * the periods its settings chose, and choosing another period asks the server for that period's
 * data of this graph and device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardSuperGraphPeriodsTest {

    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    /**
     * Adds each view in the subtree tagged with a GraphPeriod in depth-first order, so the list
     * follows the order of the picker's views.
     */
    private static void collectPeriods(View view, List<View> found) {
        if (view.getTag() instanceof GraphPeriod) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPeriods(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A super graph of the lamp's pin 1 on its dashboard, offering these periods. */
    private JsonObject addGraph() {
        JsonObject graph = screens.addWidget("ENHANCED_GRAPH", 20, 1, "Power");
        JsonObject dataStream = new JsonObject();
        dataStream.addProperty("id", 1);
        dataStream.addProperty("pin", 1);
        dataStream.addProperty("pinType", "VIRTUAL");
        JsonObject graphStream = new JsonObject();
        graphStream.addProperty("title", "Power");
        graphStream.add("pin", dataStream);
        JsonArray graphStreams = new JsonArray();
        graphStreams.add(graphStream);
        graph.add("dataStreams", graphStreams);
        JsonArray periods = new JsonArray();
        // The settings name N_DAY and N_WEEK, while the picker's tags are expected as
        // GraphPeriod.DAY and WEEK.
        periods.add("ONE_HOUR");
        periods.add("N_DAY");
        periods.add("N_WEEK");
        graph.add("selectedPeriods", periods);
        graph.addProperty("period", "ONE_HOUR");
        return graph;
    }

    /** Opened, the graph asks for its period's data and draws what the device sent in it. */
    @Test
    public void theGraphDrawsTheValuesTheDeviceSent() throws Exception {
        addGraph();
        // Both writes happen before sign-in, so the graph's first request has data to return.
        screens.server.deviceWrites(screens.lamp, 1, "20");
        screens.server.deviceWrites(screens.lamp, 1, "35.5");
        screens.signIn();

        // ancestor climbs from the widget view to the dashboard layout, which the widget's view is
        // looked up from again after its rebind.
        ActiveWidgetsDashboardLayout layout = ancestor(screens.openLamp(20), ActiveWidgetsDashboardLayout.class);
        WidgetScreens.await(() -> !screens.server.graphRequests.isEmpty());
        assertEquals("ONE_HOUR", last().get("period").getAsString());
        // the widget's view is bound again (or made anew) for the answer
        WidgetScreens.await(() -> !layout.findWidgetView(20).<SuperChart>findViewById(DashboardIds.chart).isEmpty());

        assertTrue(!layout.findWidgetView(20).<SuperChart>findViewById(DashboardIds.chart).isEmpty());
        // Once values are drawn the status text must be invisible.
        assertEquals(View.INVISIBLE, layout.findWidgetView(20).findViewById(DashboardIds.status_text).getVisibility());
    }

    /** The graph's full-screen button opens the full-screen graph, which draws the same values. */
    @Test
    public void theFullScreenGraphDrawsTheValuesTheDeviceSent() throws Exception {
        addGraph();
        screens.server.deviceWrites(screens.lamp, 1, "20");
        screens.server.deviceWrites(screens.lamp, 1, "35.5");
        screens.signIn();

        View widget = screens.openLamp(20);
        ActiveWidgetsDashboardLayout layout = ancestor(widget, ActiveWidgetsDashboardLayout.class);
        WidgetScreens.await(() -> !layout.findWidgetView(20).<SuperChart>findViewById(DashboardIds.chart).isEmpty());
        layout.findWidgetView(20).findViewById(DashboardIds.full_screen_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The full-screen activity's intent is taken from the host's shadow and built by hand; its
        // widget container holds the chart checked below.
        Intent intent = shadowOf(screens.host).getNextStartedActivity();
        View graph = Robolectric.buildActivity(SuperGraphFullscreenActivity.class, intent).setup().get()
                .findViewById(R.id.widgetContainer);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!graph.<SuperChart>findViewById(DashboardIds.chart).isEmpty());
        assertEquals(View.INVISIBLE, graph.findViewById(DashboardIds.status_text).getVisibility());
        // the dashboard's graph keeps its values too
        assertTrue(!layout.findWidgetView(20).<SuperChart>findViewById(DashboardIds.chart).isEmpty());
    }

    @Test
    public void choosingAPeriodAsksTheServerForItsData() throws Exception {
        addGraph();
        screens.signIn();

        View widget = screens.openLamp(20);
        List<View> offered = new ArrayList<>();
        collectPeriods(widget.findViewById(DashboardIds.period_picker), offered);
        List<Object> tags = new ArrayList<>();
        for (View period : offered) {
            tags.add(period.getTag());
        }
        // Three periods in settings order, with the first, ONE_HOUR, selected at the start.
        assertEquals(Arrays.asList(GraphPeriod.ONE_HOUR, GraphPeriod.DAY, GraphPeriod.WEEK), tags);
        assertTrue(offered.get(0).isSelected());

        offered.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list already holds the request made on opening, so the wait also requires the newest
        // one to be for N_WEEK.
        WidgetScreens.await(() -> !screens.server.graphRequests.isEmpty()
                && "N_WEEK".equals(last().get("period").getAsString()));

        JsonObject request = last();
        assertEquals("N_WEEK", request.get("period").getAsString());
        assertEquals(20, request.get("widgetId").getAsInt());
        // The request must name this graph's widget id 20 and the lamp's device id.
        assertEquals(screens.lamp.id, request.get("deviceId").getAsInt());
        assertTrue(offered.get(2).isSelected());
    }

    /**
     * The newest request; callers check the list is non-empty first, since get(-1) on an empty
     * list throws.
     */
    private JsonObject last() {
        return screens.server.graphRequests.get(screens.server.graphRequests.size() - 1);
    }
}
