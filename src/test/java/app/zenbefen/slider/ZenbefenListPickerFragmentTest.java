/*
 * Hosts the list picker in a Hilt test activity, handing it over through HiltHost.next before the
 * activity is built, then lays its list out at a fixed size and reads the rows' text. The
 * time-zone test checks that the full list has more than a hundred rows with GMT-offset labels,
 * that the query "Japan" leaves one row, and that clicking it sends a zone id and a position to
 * the activity and removes the picker. The other test checks the none row at the top, the
 * preselected row and that picking none reports no value.
 */
package app.zenbefen.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;

import ui.HiltHost;

/**
 * The list picker the organization and device screens open in their side panel: the time-zone
 * list filters by a typed query and a pick reaches the activity and closes the picker; the none
 * row reports no value.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZenbefenListPickerFragmentTest {

    /**
     * The fields start at values the picker does not send, -5 and "unset", so -1 and null after
     * the none row can only come from the callback.
     */
    public static class PickerHost extends HiltHost implements ZenbefenListPickerFragment.OnListPickerSelectionChanged {
        String tag;
        int position = -5;
        String id = "unset";

        @Override
        public void onItemSelected(String tag, int position, String id) {
            this.tag = tag;
            this.position = position;
            this.id = id;
        }
    }

    /**
     * Measured and laid out by hand at 1080×1920 so the RecyclerView binds row views that
     * getChildAt and performClick can use.
     */
    private static RecyclerView list(PickerHost host) {
        RecyclerView list = host.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Joins the text of the view and all its descendants depth first, so a row's label is found
     * whichever child holds it.
     */
    private static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void timeZoneSearchAndPickTellsTheActivityAndCloses() {
        ZenbefenListPickerFragment picker = ZenbefenListPickerFragment.Companion.newTimeZoneInstance("UTC");
        HiltHost.next = picker;
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(host);
        // More than a hundred rows means the whole zone list is shown before any query.
        assertTrue(list.getAdapter().getItemCount() > 100);
        assertTrue(text(list.getChildAt(0)).startsWith("(GMT"));

        // The query is given to the fragment directly; the list is laid out again after idling so
        // the filtered rows are bound.
        picker.onQueryTextChange("Japan");
        shadowOf(Looper.getMainLooper()).idle();
        list = list(host);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0)).contains("Japan"));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The id the activity receives parses as a zone id, and that zone's full English name
        // contains "Japan".
        assertTrue(ZoneId.of(host.id).getDisplayName(TextStyle.FULL, Locale.ENGLISH).contains("Japan"));
        assertTrue(host.position >= 0);
        assertFalse(picker.isAdded());
    }

    @Test
    public void noneRowReportsNoValue() {
        // Two items, "Kitchen" with id "k" and "Hall" with id "h", with "h" preselected.
        ZenbefenListPickerFragment picker = ZenbefenListPickerFragment.Companion.newInstance(
                R.string.timeZoneTitle, new String[] {"Kitchen", "Hall"}, new String[] {"k", "h"}, "h", true, false);
        HiltHost.next = picker;
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(host);
        // Three rows for two items: the extra one at the top is the none row, which shifts "Hall"
        // to index 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(2).isSelected());
        assertFalse(list.getChildAt(0).isSelected());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the none row reports position -1 and a null id.
        assertEquals(-1, host.position);
        assertNull(host.id);
        assertFalse(picker.isAdded());
    }
}
