/*
 * Each test builds a ZenbefenListAdapter with one or two items, registers per-id or fallback
 * listeners, shows the list through show(), and clicks a row or a view inside it. It then checks
 * what the listeners received and that the item kept the new state. show() lays the list out in a
 * 480x1600 FrameLayout so every item has a bound holder before any lookup. The last test lays out
 * again after setItems so the same position is rebound.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listitem.ListItem;
import app.resources5.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ZenbefenListAdapterTest {

    /**
     * The theme lets the Material views in the row layouts inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    /**
     * findViewHolderForAdapterPosition returns null until the parent is measured with exact specs
     * and laid out, so every test goes through here.
     */
    private RecyclerView show(ZenbefenListAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(list);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void switchRowShowsItsItemAndHandsTheEditBack() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        // The switch starts unchecked, so one click must report "7=true".
        ListItem.TitleSwitchListItem item = new ListItem.TitleSwitchListItem(7, "Night mode", -1, 10, false);
        adapter.setItems(Arrays.<ListItem>asList(item));
        List<String> edits = new ArrayList<>();
        adapter.setOnListItemCheckedChangedListener(7, (id, checked) -> edits.add(id + "=" + checked));

        RecyclerView list = show(adapter);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The click is on the whole row, not on the switch view.
        row.performClick();

        assertEquals(Arrays.asList("7=true"), edits);
        // The item keeps the state the user chose, so a rebind shows it.
        assertTrue(item.getChecked());
    }

    @Test
    public void clicksWithoutOwnListenerGoToTheFallback() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        adapter.setItems(Arrays.<ListItem>asList(
                new ListItem.LabelListItem(3, "First", -1),
                new ListItem.LabelListItem(4, "Second", -1)));
        List<Integer> own = new ArrayList<>();
        List<Integer> fallback = new ArrayList<>();
        // Only id 3 has its own listener, so the first row's click must not reach the fallback and
        // the second row's must.
        adapter.setOnListItemClickListener(3, own::add);
        adapter.setOnListItemClickListenerFallback(fallback::add);

        RecyclerView list = show(adapter);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Arrays.asList(3), own);
        assertEquals(Arrays.asList(4), fallback);
    }

    @Test
    public void headerActionClickReachesTheHeadersListener() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        // Passing a string resource as the last argument gives the header an action, which must be
        // visible before it is clicked.
        adapter.setItems(Arrays.<ListItem>asList(
                new ListItem.HeaderListItem(5, "Options", -1, 10, null, -1, R.string.app_name)));
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnListItemClickListener(5, clicks::add);

        RecyclerView list = show(adapter);
        app.list.holder.ButtonViewHolder holder =
                (app.list.holder.ButtonViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.getBinding().action.getVisibility());
        holder.getBinding().action.performClick();

        assertEquals(Arrays.asList(5), clicks);
    }

    @Test
    public void toggleRowHandsTheChosenOptionBack() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        ListItem.ToggleListItem item = new ListItem.ToggleListItem(9);
        item.setLabel("Mode");
        // The option ids 101 and 102 are used as view ids inside the row, which is how
        // findViewById(102) finds the "Night" option.
        item.setItemIds(new int[]{101, 102});
        item.setItemTexts(new String[]{"Day", "Night"});
        item.setSelection(101);
        adapter.setItems(Arrays.<ListItem>asList(item));
        List<Integer> chosen = new ArrayList<>();
        adapter.setOnListItemToggleClickListener(9, chosen::add);

        RecyclerView list = show(adapter);
        View night = list.findViewHolderForAdapterPosition(0).itemView.findViewById(102);
        night.performClick();

        assertEquals(Arrays.asList(102), chosen);
        // The item's selection moves from 101 to the clicked 102.
        assertEquals(102, item.getSelection());
    }

    @Test
    public void setItemCheckedChangesOnlyTheRowOfThatId() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        ListItem.RadioListItem a = new ListItem.RadioListItem(1, "A", -1, 10, null, -1, 10, false);
        ListItem.RadioListItem b = new ListItem.RadioListItem(2, "B", -1, 10, null, -1, 10, false);
        adapter.setItems(Arrays.<ListItem>asList(a, b));

        adapter.setItemChecked(2, true);
        // 99 matches no item; the call must neither throw nor touch a or b.
        adapter.setItemChecked(99, true);

        assertEquals(false, a.isChecked());
        assertEquals(true, b.isChecked());
    }

    @Test
    public void visibilityRowHandsItsToggleBack() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        ListItem.TitleVisibilitySwitchListItem item = new ListItem.TitleVisibilitySwitchListItem(16, "Label", -1, 0, false);
        adapter.setItems(Arrays.<ListItem>asList(item));
        List<String> edits = new ArrayList<>();
        adapter.setOnListItemCheckedChangedListener(16, (id, checked) -> edits.add(id + "=" + checked));

        RecyclerView list = show(adapter);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Arrays.asList("16=true"), edits);
        assertTrue(item.getChecked());
    }

    @Test
    public void radioRowKeepsTheChoiceForARebind() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        ListItem.RadioListItem item = new ListItem.RadioListItem(1, "A", -1, 10, null, -1, 10, false);
        adapter.setItems(Arrays.<ListItem>asList(item));

        RecyclerView list = show(adapter);
        // No listener is registered; the click must still mark the item checked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(item.isChecked());
    }

    @Test
    public void sliderRowsWithEqualNegativeBoundsShowTheirValue() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        // Value, lower bound and upper bound are all -5.0, a zero-width range at a negative
        // number, for both slider row types.
        ListItem.SliderListItem slider = new ListItem.SliderListItem(1, "Offset", -1, -5.0, -5.0, -5.0);
        ListItem.SliderCheckListItem check = new ListItem.SliderCheckListItem(2, "Offset", -1, 10, null, -1, 10, true, -5.0, -5.0, -5.0);
        adapter.setItems(Arrays.<ListItem>asList(slider, check));

        RecyclerView list = show(adapter);
        // The slider checks its range when drawn.
        list.draw(new Canvas(Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888)));

        // Both rows must keep -5 as value and lower bound after the draw.
        for (int i = 0; i < 2; i++) {
            Slider bar = list.findViewHolderForAdapterPosition(i).itemView.findViewById(ViewIds.slider);
            assertEquals(-5f, bar.getValue(), 0f);
            assertEquals(-5f, bar.getValueFrom(), 0f);
        }
    }

    @Test
    public void imageRowWithNoImageKeepsNoIconOfTheRowBefore() {
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        adapter.setItems(Arrays.<ListItem>asList(new ListItem.ImageWithTagsListItem(8, "e900")));
        RecyclerView list = show(adapter);

        // The same id with no image string replaces the first item; the new layout pass rebinds
        // position 0.
        adapter.setItems(Arrays.<ListItem>asList(new ListItem.ImageWithTagsListItem(8)));
        View parent = (View) list.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 1600);

        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.image);
        // The rebound row must not keep the icon drawn for the earlier item.
        assertNull(image.getDrawable());
    }
}
