/*
 * Binds two events and a footer through EventLogAdapter into a laid-out RecyclerView and reads
 * each card back through its view binding.
 */
package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.device.ContentEvent;
import com.zenbefen.android.model.core.device.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.viewbinding.EventCardDetailBinding;

/**
 * The event log: each event's card shows its name, subtitle, time and description, the action
 * button only with both a title and a url; a footer follows while more are loading; the action
 * reports the event's position.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogAdapterTest {

    @Test
    public void eventsAreShownWithTheirActionsAndAFooterWhileMoreLoad() {
        // The app theme is applied so the card layouts can resolve their theme attributes when
        // they inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        EventLogAdapter adapter = new EventLogAdapter();
        list.setAdapter(adapter);
        List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener(position -> {
            clicked.add(position);
            return kotlin.Unit.INSTANCE;
        });
        long now = System.currentTimeMillis();

        // The second event lacks a subtitle, a description and a url. The trailing true asks for
        // the loading footer.
        adapter.submitEvents(new ContentEvent[]{
                new ContentEvent(1, 7, EventType.CRITICAL, now, "Smoke", "Smoke in the kitchen", "Kitchen", "Call", "tel:112", null),
                new ContentEvent(2, 7, EventType.CRITICAL, now, "Door", null, null, "Open", null, null)}, true);
        // An exact 1080 by 4000 measure and layout make the list create and bind its rows without
        // a window, and that height fits all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Two event cards plus the footer give three children.
        assertEquals(3, list.getChildCount());
        EventCardDetailBinding smoke = EventCardDetailBinding.bind(list.getChildAt(0));
        assertEquals("Smoke", smoke.titleText.getText().toString());
        // The third string fills the status line and the second fills the detail text.
        assertEquals("Kitchen", smoke.statusText.getText().toString());
        assertEquals("Smoke in the kitchen", smoke.detailText.getText().toString());
        assertTrue(smoke.timeText.getText().length() > 0);
        assertEquals(View.VISIBLE, smoke.actionButton.getVisibility());
        // The action's url is stored as the button's tag.
        assertEquals("tel:112", smoke.actionButton.getTag());

        EventCardDetailBinding door = EventCardDetailBinding.bind(list.getChildAt(1));
        assertEquals("Door", door.titleText.getText().toString());
        // A missing status is GONE and takes no space, while a missing detail or action is
        // INVISIBLE and keeps its space.
        assertEquals(View.GONE, door.statusText.getVisibility());
        assertEquals(View.INVISIBLE, door.detailText.getVisibility());
        assertEquals(View.INVISIBLE, door.actionButton.getVisibility());

        // The footer has view type 1.
        assertEquals(1, list.getChildViewHolder(list.getChildAt(2)).getItemViewType());

        smoke.actionButton.performClick();
        // The click reports the adapter position, 0, and not the url.
        assertEquals(List.of(0), clicked);
    }
}
