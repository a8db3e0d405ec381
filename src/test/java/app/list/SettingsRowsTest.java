/*
 * Each test binds one ListItem through showRow, which lays out a single-row RecyclerView and
 * returns that row's view. ViewSearch.find then picks a view of a given class inside the row, and
 * the test types, clicks or reads before checking the listener values and the item's state.
 */
package app.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listitem.ListItem;
import cc.zenbefen.theme.material.ZenbefenNumberEditText;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * The settings list's number-input, progress and button-block rows: a typed number comes back
 * clamped to the row's range, the progress row shows its item's progress, and the block's button
 * reports the row's id.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /**
     * The app theme is needed for the Material widgets in these rows to inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    /**
     * Without the exact measure and layout of the parent, no holder exists at position 0 and the
     * last line would fail on null.
     */
    private View showRow(ZenbefenListAdapter adapter, ListItem item) {
        adapter.setItems(Collections.singletonList(item));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(list);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void numberRowHandsTheTypedValueBackWithinItsRange() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        List<Double> values = new ArrayList<>();
        adapter.setDoubleChangedListener(5, (id, value) -> values.add(value));
        // Going by the assertions, 2.0 is the start value and 0.0 to 10.0 the allowed range.
        ListItem.NumberInputListItem item = new ListItem.NumberInputListItem(5, "Step", -1, 2.0, 0.0, 10.0);
        EditText input = find(showRow(adapter, item), ZenbefenNumberEditText.class);

        input.setText("7");
        // 7 is in range and reported as 7.0; 42 is above the max, so the last report and the
        // item's value become 10.0.
        input.setText("42");

        assertEquals(Double.valueOf(7.0), values.get(0));
        assertEquals(Double.valueOf(10.0), values.get(values.size() - 1));
        assertEquals(Double.valueOf(10.0), item.getValue());
    }

    @Test
    public void progressRowShowsItsItemsProgress() {
        ListItem.ProgressListItem item = new ListItem.ProgressListItem(6, "Upload");
        // With max 50 and value 20, the indicator must show exactly these two numbers.
        item.setProgressMax(50);
        item.setProgressValue(20);
        LinearProgressIndicator indicator = find(showRow(new ZenbefenListAdapter(), item), LinearProgressIndicator.class);

        assertEquals(50, indicator.getMax());
        assertEquals(20, indicator.getProgress());
    }

    @Test
    public void buttonBlocksButtonReportsTheRow() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        List<Integer> clicks = new ArrayList<>();
        // Registered for id 8 only, so a recorded 8 shows that the click was routed by the row's
        // id.
        adapter.setOnListItemClickListener(8, clicks::add);
        ListItem.BlockButtonListItem item = new ListItem.BlockButtonListItem(8, "Firmware");
        item.setButtonText("Update");
        View row = showRow(adapter, item);

        // The click is on the block's inner button, not on the row view.
        row.findViewById(R.id.button).performClick();

        assertEquals(Collections.singletonList(8), clicks);
    }
}
