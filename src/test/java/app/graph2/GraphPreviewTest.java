package app.graph2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.gson.GsonFactory;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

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

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("graph@example.org", account -> {
            account.addDevice("Meter");
            account.dataStreams(PRODUCT).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(1, "Power", 1, PinType.VIRTUAL, new IntValueType(0, 200))));
        });
    }

    @After
    public void stopServer() {
        signedIn.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dashboard editor, reached from the device tiles constructor as the app reaches it. */
    private WidgetListActivity openEditor() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The preview's chart holds the demo points, each inside the stream's range 0..200. */
    @Test
    public void previewDrawsDemoValuesInTheStreamsRange() throws Exception {
        WidgetListActivity editor = openEditor();
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        SimpleGraph graph = new SimpleGraph();
        graph.init();
        graph.setGraphColor(new com.zenbefen.android.model.core.widget.displays.ColorRamp(0xFF2196F3));
        graph.setId(9);
        graph.setLabel("Power");
        graph.setDataStreamId(1);
        model.setWidgetContext(graph, DashBoardType.TILE, GridMode.COLUMNS_24, PRODUCT, 1L, -1, null);
        signedIn.await(() -> model.findDataStreamById(1) != null);

        GraphWidgetSettings preview = new GraphWidgetSettings();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview, "preview").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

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
