/*
 * Opens WebHookWidgetSettings for a webhook widget inside a GraphEditorSession, a signed-in
 * dashboard editor backed by a server. It checks that tapping the data-stream row starts
 * DataStreamSelectActivity. A fresh session is created before each test and stopped after it.
 */
package webhook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.other.webhook.WebHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import cc.zenbefen.constructor.activity.DataStreamSelectActivity;

/**
 * The webhook widget's data-stream tab (WidgetFragmentFactory.createDesignFragment(WEBHOOK) gives
 * WebHookWidgetSettings), run in the dashboard editor it is opened from: tapping the stream row
 * opens the data stream picker.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebHookDataStreamTest {

    /**
     * Product id passed to session.open together with the widget.
     */
    private static final int PRODUCT = 5;

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        // Each test signs in with a new session for this account.
        session = new GraphEditorSession("hook@example.org");
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** The stream row opens the app's data stream picker. */
    @Test
    public void streamRowOpensTheDataStreamPicker() throws Exception {
        WebHook hook = new WebHook();
        hook.init();
        hook.setId(9);
        hook.setLabel("Notify");
        WebHookWidgetSettings tab = session.open(hook, 8, 4, PRODUCT, new WebHookWidgetSettings());
        // Drains any activity started while the editor opened, so the next started activity read
        // below is the one the click caused.
        shadowOf(session.editor).getNextStartedActivity();

        View row = GraphEditorSession.findText(tab.requireView(), session.editor.getString(R.string.widget_settings_data_stream_title));
        assertNotNull(row);
        // The title text sits inside the row's layout, and climbing to the RecyclerView's direct
        // child reaches the row view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs the main-thread work posted by the click before the started activity is checked.
        GraphEditorSession.idle();

        Intent picker = shadowOf(session.editor).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(DataStreamSelectActivity.class.getName(), picker.getComponent().getClassName());
    }
}
