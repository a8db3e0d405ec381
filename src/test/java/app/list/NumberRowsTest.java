/*
 * Each test binds one ListItem in a fresh ZenbefenListAdapter inside a 480x1600 RecyclerView,
 * collects the row's ZenbefenNumberEditText inputs in tree order, then types into them or clicks
 * the row. It checks both the listener registered for the item's id and the values stored back on
 * the item. The rebinding tests lay out a list, replace its single item, and lay out again, so the
 * same holder is bound a second time and must not keep the earlier number.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The settings list's rows with number inputs that the widget and automation screens show: two
 * inputs side by side, a radio with a number, a radio with a range. Each hands its edits back by id
 * and keeps them on its item.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberRowsTest {

    /**
     * Wraps the application in the app theme so the themed row layouts can inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    /**
     * The list needs a parent measured with exact specs and a layout pass before
     * findViewHolderForAdapterPosition(0) returns a holder; without them the last line would
     * dereference null.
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

    /**
     * Depth-first, so index 0 is the first input in the layout and index 1 the second.
     */
    private static void collect(View view, List<ZenbefenNumberEditText> found) {
        if (view instanceof ZenbefenNumberEditText) found.add((ZenbefenNumberEditText) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }

    private static List<ZenbefenNumberEditText> inputs(View row) {
        List<ZenbefenNumberEditText> found = new ArrayList<>();
        collect(row, found);
        return found;
    }

    @Test
    public void twoNumberRowReportsEachInputByItsOwnId() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        List<String> edits = new ArrayList<>();
        // Only the second input's id, 32, has a listener, so the recorded edits show which id a
        // change was reported under.
        adapter.setDoubleChangedListener(32, (id, value) -> edits.add(id + "=" + value));
        ListItem.TwoNumberInputListItem item = new ListItem.TwoNumberInputListItem(3);
        item.setInput1Id(31);
        item.setInput1Value(1.0);
        item.setInput2Id(32);
        item.setInput2Value(2.0);
        item.setInput2Min(0.0);
        item.setInput2Max(10.0);
        List<ZenbefenNumberEditText> fields = inputs(showRow(adapter, item));

        // 42 exceeds input 2's max of 10.0, so the expected report is "32=10.0" and the item keeps
        // 10.0.
        fields.get(1).setText("42");

        assertEquals("32=10.0", edits.get(edits.size() - 1));
        assertEquals(Double.valueOf(10.0), item.getInput2Value());
        // Editing the second field must leave the first input's value at 1.0.
        assertEquals(Double.valueOf(1.0), item.getInput1Value());
    }

    /** Shows the row of {@code before}, binds the same row again to {@code after} and gives its first number's text. */
    private String firstNumberAfterRebinding(ListItem before, ListItem after) {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        // showRow returns the row's itemView, whose parent is the RecyclerView that gets reused.
        RecyclerView list = (RecyclerView) showRow(adapter, before).getParent();

        // Replacing the item and laying out again rebinds position 0. With one item of the same
        // type, the earlier holder is the likely one to be reused.
        adapter.setItems(Collections.singletonList(after));
        View parent = (View) list.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 1600);
        return inputs(list.findViewHolderForAdapterPosition(0).itemView).get(0).getText().toString();
    }

    @Test
    public void numberRowWithNoValueKeepsNoNumberOfTheRowBefore() {
        // The first item carries 42.0 and the second carries none, so the reused input must show
        // an empty string rather than "42".
        assertEquals("", firstNumberAfterRebinding(new ListItem.NumberInputListItem(4, "Offset", -1, 42.0),
                new ListItem.NumberInputListItem(4, "Offset")));
    }

    @Test
    public void radioNumberRowIsChosenByItsClickAndKeepsItsValue() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        List<Integer> clicks = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        // No click listener is registered for id 5, so the row's click must reach the fallback
        // with id 5.
        adapter.setOnListItemClickListenerFallback(clicks::add);
        adapter.setDoubleChangedListener(5, (id, value) -> values.add(value));
        ListItem.RadioNumberInputListItem item = new ListItem.RadioNumberInputListItem(5, "Above");
        item.setMin(0.0);
        item.setMax(100.0);
        View row = showRow(adapter, item);

        row.performClick();
        // 30 lies inside the 0..100 range, so it is reported and stored unchanged.
        inputs(row).get(0).setText("30");

        assertTrue(item.isChecked());
        assertEquals(Collections.singletonList(5), clicks);
        assertEquals(Double.valueOf(30.0), values.get(values.size() - 1));
        assertEquals(Double.valueOf(30.0), item.getValue());
    }

    @Test
    public void radioNumberRowWithNoValueKeepsNoNumberOfTheRowBefore() {
        ListItem.RadioNumberInputListItem before = new ListItem.RadioNumberInputListItem(5, "Above");
        before.setValue(42.0);

        // The earlier item's 42.0 must not remain in the input once the same row is bound to an
        // item with no value.
        assertEquals("", firstNumberAfterRebinding(before, new ListItem.RadioNumberInputListItem(5, "Above")));
    }

    @Test
    public void radioRangeRowHandsBackBothEndsWhicheverChanged() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        List<String> ranges = new ArrayList<>();
        adapter.setRangeChangedListener(6, (id, min, max) -> ranges.add(min + ".." + max));
        ListItem.RadioMinMaxNumberInputListItem item = new ListItem.RadioMinMaxNumberInputListItem(6, "Between");
        item.setChecked(true);
        // Starts from the range 10..50 inside the limits 0..100, so a change to one end leaves the
        // other at its old value.
        item.setValueMin(10.0);
        item.setValueMax(50.0);
        item.setMin(0.0);
        item.setMax(100.0);
        View row = showRow(adapter, item);
        // The row view itself is the min-max input layout, so it is cast to reach its min field.
        ZenbefenNumberEditText min = ((cc.zenbefen.theme.list.widget.ZenbefenListItemRadioNumberMinMaxInputLayout) row)
                .getMinNumberInput().getEditText();

        min.setText("20");

        // Only the min field was edited, yet the listener gets both ends: 20.0 and the unchanged
        // 50.0.
        assertEquals("20.0..50.0", ranges.get(ranges.size() - 1));
        assertEquals(Double.valueOf(20.0), item.getValueMin());
        assertEquals(Double.valueOf(50.0), item.getValueMax());
    }
}
