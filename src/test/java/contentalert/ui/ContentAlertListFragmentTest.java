/*
 * Runs ContentAlertListFragment inside HiltHost with the main looper paused, then passes timeline
 * responses straight to the app's dispatcher and checks what the fragment shows. Because the
 * looper is paused, every start and every dispatch is followed by an explicit idle before views
 * are read.
 */
package contentalert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.device.ContentEvent;
import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction;
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.di.UiTestModules;
import cc.zenbefen.core.activity.WebViewActivity;
import ui.HiltHost;

/**
 * The content alerts list: the notification timeline's events from the server show as cards, and
 * a card's click opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentAlertListFragmentTest {

    /**
     * HiltHost.next is set before buildActivity so the host that is created next shows this
     * fragment; idling then runs the work the fragment posted during setup.
     */
    private HiltHost start() {
        HiltHost.next = new ContentAlertListFragment();
        HiltHost host = Robolectric.buildActivity(HiltHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void serverEventsShowAndAClickOpensTheLink() {
        HiltHost host = start();
        ContentEvent event = new ContentEvent(11, 2, EventType.CONTENT, System.currentTimeMillis(),
                "Sale", "Half price", "Today", "Open", "https://example.org/sale", null);
        // The response carries one event and the action it answers, and dispatching it reaches the
        // fragment as a server reply would.
        UiTestModules.dispatcher(RuntimeEnvironment.getApplication()).dispatch(new AllDevicesTimelineResponse(1,
                new LogEvent[] {event}, new GetAllDevicesTimelineAction(0, 100, 0, 0, true, false)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The check allows more rows than the single event.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        // Measuring and laying out at a fixed 1080x1920 size creates the row views, so
        // getChildAt(0) finds the first card.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.eventActionButton).performClick();

        // Robolectric records started activities instead of launching them, so the click's intent
        // can be read back here.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A refused request shows the server's message in the empty layout. */
    @Test
    public void serverErrorShowsItsMessage() {
        HiltHost host = start();
        // This constructor takes an error code and a message instead of events, and the message is
        // expected in the empty layout.
        UiTestModules.dispatcher(RuntimeEnvironment.getApplication()).dispatch(new AllDevicesTimelineResponse(1,
                (short) 5, "No access", new GetAllDevicesTimelineAction(0, 100, 0, 0, true, false)));
        shadowOf(Looper.getMainLooper()).idle();
        View empty = host.findViewById(R.id.emptyLayout);
        assertNotNull(empty);
        ArrayList<View> found = new ArrayList<>();
        empty.findViewsWithText(found, "No access", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the empty layout shows the message.
        assertEquals(1, found.size());
    }
}
