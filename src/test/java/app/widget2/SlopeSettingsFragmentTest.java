package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.controllers.SlopeControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.list.ZenbefenListAdapter;
import app.list.holder.MinMaxInputHolder;
import app.listitem.ListItem;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTwoNumberInputLayout;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

/**
 * The slope's design tab (WidgetFragmentFactory.createDesignFragment(SLOPE)): its axis, step and
 * default-point rows edit the slope held by the widget editor's view model, and the editor's
 * commit saves it on the server. WidgetEditActivity, the tab's own host, is still out of the
 * build, so the tab runs in the dashboard editor it is opened from.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SlopeSettingsFragmentTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("slope@example.org", account -> account.addDevice("Heater"));
    }

    @After
    public void stop() {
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

    /** The dashboard editor of the device template, reached as the app reaches it. */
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

    /** The editor's view model holding the slope, and the slope's tab showing it (all rows laid out). */
    private WidgetConstructorViewModel edit(WidgetListActivity editor, SlopeControl slope, SlopeSettingsFragment tab) {
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        slope.setWidth(8);
        slope.setHeight(24);
        model.setWidgetContext(slope, DashBoardType.TILE, GridMode.COLUMNS_24, 0, 1L, -1, null);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "slope").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) tab.requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return model;
    }

    private JsonObject savedWidget(int id) {
        for (JsonElement element : signedIn.account.widgets) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Send on release, switched on in the tab, is saved with the slope when the editor commits it. */
    @Test
    public void sendOnReleaseIsSaved() throws Exception {
        WidgetListActivity editor = openEditor();
        SlopeSettingsFragment tab = new SlopeSettingsFragment();
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.setSendOnReleaseOn(false);
        slope.setId(12);
        WidgetConstructorViewModel model = edit(editor, slope, tab);

        View title = findText(tab.requireView(), "Send on release");
        assertNotNull(title);
        while (!(title instanceof Checkable)) {
            title = (View) title.getParent();
        }
        ((Checkable) title).toggle();
        shadowOf(Looper.getMainLooper()).idle();
        model.commitWidget();

        signedIn.await(() -> savedWidget(12) != null && savedWidget(12).has("sendOnReleaseOn"));
        assertTrue(savedWidget(12).get("sendOnReleaseOn").getAsBoolean());
    }

    /**
     * A new X axis range is written to the axis, and the X default points' rows take it as the
     * range their values must lie in, without rebuilding the list.
     */
    @Test
    public void axisRangeLimitsTheDefaultPoints() throws Exception {
        WidgetListActivity editor = openEditor();
        SlopeSettingsFragment tab = new SlopeSettingsFragment();
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.setId(13);
        WidgetConstructorViewModel model = edit(editor, slope, tab);
        RecyclerView list = (RecyclerView) tab.requireView();
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();

        MinMaxInputHolder range = (MinMaxInputHolder) list.findViewHolderForAdapterPosition(adapter.indexOf(R.id.x_axis_range));
        range.getBinding().getRoot().getMaxNumberInput().getEditText().setText("40");
        shadowOf(Looper.getMainLooper()).idle();

        SlopeControl edited = (SlopeControl) model.getWidgetMerge().getValue();
        assertEquals(40f, edited.getXAxis().getMax(), 0f);
        ListItem.MinMaxNumberInputListItem x1 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.x1_range);
        ListItem.MinMaxNumberInputListItem x2 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.x2_range);
        assertEquals(40.0, x1.getMax(), 0.0);
        assertEquals(40.0, x2.getMax(), 0.0);
        ListItem.MinMaxNumberInputListItem y1 = (ListItem.MinMaxNumberInputListItem) adapter.findItem(R.id.y1_range);
        assertEquals(100.0, y1.getMax(), 0.0);
    }

    /** The grid input of an axis's step row sets the axis's grid step; its move step stays. */
    @Test
    public void gridStepEditSetsTheGridStep() throws Exception {
        WidgetListActivity editor = openEditor();
        SlopeSettingsFragment tab = new SlopeSettingsFragment();
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.setId(14);
        WidgetConstructorViewModel model = edit(editor, slope, tab);
        RecyclerView list = (RecyclerView) tab.requireView();
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();

        ZenbefenListItemTwoNumberInputLayout steps = (ZenbefenListItemTwoNumberInputLayout)
                list.findViewHolderForAdapterPosition(adapter.indexOf(R.id.y_axis_steps)).itemView;
        steps.getNumberInput2().getEditText().setText("20");
        shadowOf(Looper.getMainLooper()).idle();

        SlopeControl edited = (SlopeControl) model.getWidgetMerge().getValue();
        assertEquals(20f, edited.getYAxis().getGridStep(), 0f);
        assertEquals(1f, edited.getYAxis().getMoveStep(), 0f);
    }
}
