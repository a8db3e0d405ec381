/*
 * Builds the adapter from two events for device 7, an ONLINE at 2000 and an OFFLINE at 1000,
 * passed to setEvents in that order. One test attaches the adapter to a laid-out RecyclerView,
 * re-adds the same OFFLINE object through addEvent and reads the bound view holder. The other test
 * checks indexOf with no view attached.
 */
package app.log.view;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.core.device.LogEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device's timeline: an ONLINE event followed by an OFFLINE one gets a range row between them,
 * and the list shown follows the rows as events are added.
 */
@RunWith(RobolectricTestRunner.class)
public class LogEventAdapterTest {

    @Test
    public void reAddingTheOfflineEventOfARangeShowsItFirstWithoutTheRange() {
        // Wraps the application in the app theme, so rows inflated from this context resolve
        // themed attributes.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        LogEventAdapter adapter = new LogEventAdapter();
        list.setAdapter(adapter);
        LogEvent offline = new LogEvent(1, 7, EventType.OFFLINE, 1000, "Offline", null);

        adapter.setEvents(new LogEvent[]{new LogEvent(2, 7, EventType.ONLINE, 2000, "Online", null), offline}, false);
        // Measuring and laying out makes the list bind view holders, which
        // findViewHolderForAdapterPosition needs; the second layout after addEvent binds the
        // changed rows.
        layout(list);
        adapter.addEvent(offline);
        layout(list);

        // setEvents alone yields three rows (the other test finds the OFFLINE event at index 2);
        // after the re-add, only two rows remain and none is a range.
        assertEquals(2, adapter.getItemCount());
        // The OFFLINE event's row at position 1 is a state row (ITEM_STATE_TYPE), not the range
        // row.
        assertEquals(LogEventAdapter.ITEM_STATE_TYPE, list.findViewHolderForAdapterPosition(1).getItemViewType());
    }

    @Test
    public void anOfflineEventAfterAnOnlineOneIsFoundAtItsOwnRowNotTheRange() {
        LogEventAdapter adapter = new LogEventAdapter();
        LogEvent offline = new LogEvent(1, 7, EventType.OFFLINE, 1000, "Offline", null);
        adapter.setEvents(new LogEvent[]{new LogEvent(2, 7, EventType.ONLINE, 2000, "Online", null), offline}, false);

        // The answer is 2, not 1: position 0 is the ONLINE row and 1 is the range row, so indexOf
        // must count past the range.
        assertEquals(2, adapter.indexOf(offline));
    }

    /**
     * Gives the list an exact 1080 x 4000 size and lays it out; without a size it would lay out no
     * children.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
