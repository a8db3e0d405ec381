package app.hilt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.controllers.LevelSlider;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

/**
 * The level slider's settings tab (LevelSliderSettings: colours and shape) and design tab
 * (LevelSliderSettings2: segments, send on release), as WidgetFragmentFactory gives them for
 * LEVEL_SLIDER. WidgetEditActivity, their own host, is still out of the build, so the tabs run in
 * the dashboard editor they are opened from, on the editor's widget view model.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LevelSliderSettingsTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("level@example.org", account -> account.addDevice("Pump"));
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

    /** The editor's view model holding a new level slider, and the tab showing it. */
    private WidgetConstructorViewModel edit(WidgetListActivity editor, LevelSlider slider, Fragment tab) {
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        slider.init();
        slider.setWidth(4);
        slider.setHeight(8);
        model.setWidgetContext(slider, DashBoardType.TILE, GridMode.COLUMNS_24, 0, 1L, -1, null);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "tab").commitNow();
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

    /** Five segments and send on release, chosen in the design tab, are saved with the slider. */
    @Test
    public void segmentsAndSendOnReleaseAreSaved() throws Exception {
        WidgetListActivity editor = openEditor();
        LevelSliderSettings2 tab = new LevelSliderSettings2();
        LevelSlider slider = new LevelSlider();
        slider.setId(21);
        WidgetConstructorViewModel model = edit(editor, slider, tab);

        findText(tab.requireView(), "5").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sendOnRelease = findText(tab.requireView(), "Send on release");
        assertNotNull(sendOnRelease);
        while (!(sendOnRelease instanceof Checkable)) {
            sendOnRelease = (View) sendOnRelease.getParent();
        }
        ((Checkable) sendOnRelease).toggle();
        shadowOf(Looper.getMainLooper()).idle();
        model.commitWidget();

        signedIn.await(() -> savedWidget(21) != null && savedWidget(21).has("sendOnReleaseOn"));
        assertEquals(5, savedWidget(21).get("segments").getAsInt());
        assertTrue(savedWidget(21).get("sendOnReleaseOn").getAsBoolean());
    }

    /** The corners radius can be set only for the custom edge: choosing "Custom" enables its row. */
    @Test
    public void customEdgeEnablesTheCornersRadius() throws Exception {
        WidgetListActivity editor = openEditor();
        LevelSliderSettings tab = new LevelSliderSettings();
        WidgetConstructorViewModel model = edit(editor, new LevelSlider(), tab);
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) tab.requireView()).getAdapter();
        assertFalse(adapter.findItem(LetterIds.cornerRadiusSlider).isEnabled());

        findText(tab.requireView(), "Custom").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StyledButton.Edge.CUSTOM, ((LevelSlider) model.getWidgetMerge().getValue()).getEdge());
        assertTrue(adapter.findItem(LetterIds.cornerRadiusSlider).isEnabled());
    }
}
