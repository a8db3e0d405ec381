package webhook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.other.webhook.SupportedWebhookMethod;
import com.zenbefen.android.model.core.widget.other.webhook.WebHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.list.ZenbefenListAdapter;

/**
 * The webhook widget's settings tab (WidgetFragmentFactory.createSettingsFragment(WEBHOOK) gives
 * WebHookDataSettings), run in the dashboard editor it is opened from, with the editor's widget
 * view model: choosing a method changes the edited widget, and the body row is only enabled for
 * the methods that send one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebHookSettingsTest {

    private static final int PRODUCT = 5;

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("hook@example.org");
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Tapping POST sets the widget's method, and the body row becomes enabled. */
    @Test
    public void choosingPostSetsTheMethodAndEnablesTheBody() throws Exception {
        WebHook hook = new WebHook();
        hook.init();
        hook.setId(9);
        hook.setLabel("Notify");
        hook.setUrl("https://example.org/hook");
        WebHookDataSettings settings = session.open(hook, 8, 4, PRODUCT, new WebHookDataSettings());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertFalse(adapter.findItem(R.id.webhook_body).isEnabled());

        GraphEditorSession.click(settings.requireView(), "POST");

        assertEquals(SupportedWebhookMethod.POST, ((WebHook) session.model.getEditedWidget().getValue()).getMethod());
        assertTrue(adapter.findItem(R.id.webhook_body).isEnabled());
    }
}
