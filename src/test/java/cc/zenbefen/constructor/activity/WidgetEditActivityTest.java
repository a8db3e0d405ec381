package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.dashboard.edit.WidgetFragment;
import app.dashboard.edit.WidgetListFragment;
import app.gson.GsonFactory;
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.list.widget.ZenbefenListItemIconTextInputColorLayout;
import cc.zenbefen.theme.list.widget.ZenbefenListItemImageUrlLayout;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import iconpicker.IconPickerDialog;
import static cc.zenbefen.ui.ViewSearch.find;
import standin.server.StandInServer;

/**
 * The widget editor as the app reaches it: in the dashboard editor (WidgetListActivity, opened from
 * the device tiles constructor) a tap on a widget opens its tabs (WidgetEditActivity, through the
 * factory's edit intent), a setting is changed there and Back saves the widget on the server
 * (commitWidget, EditWidgetAction).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetEditActivityTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("editor@example.org", account -> {
            account.planType = "PRO";
            account.addDevice("Lamp");
            JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 4, 2);
            account.widgets.add(button);
            JsonObject styled = StandInServer.widget("STYLED_BUTTON", 9, 0, 2, 4, 2);
            styled.addProperty("buttonType", "PAGE");
            styled.addProperty("iconStyle", "START");
            account.widgets.add(styled);
            JsonObject levelSlider = StandInServer.widget("LEVEL_SLIDER_WITH_SWITCH", 11, 0, 4, 4, 2);
            account.widgets.add(levelSlider);
            JsonObject imageButton = StandInServer.widget("IMAGE_BUTTON", 13, 4, 0, 4, 2);
            account.widgets.add(imageButton);
            account.widgets.add(StandInServer.widget("RGB_LIGHT_CONTROL", 15, 4, 2, 4, 2));
            account.widgets.add(StandInServer.widget("VIDEO", 17, 4, 4, 4, 2));
            account.widgets.add(StandInServer.widget("GAUGE", 19, 8, 0, 4, 2));
            account.dataStreams(0).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(8, "Level", 8, PinType.VIRTUAL, new IntValueType(0, 100))));
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    static TextView findText(View view, String text) {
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

    private JsonObject savedWidget(int id) {
        return signedIn.account.widget(id);
    }

    /** The constructor's template list, its device template, and a tap on the widget there. */
    private WidgetEditActivity openWidget(int widgetId) throws Exception {
        return openWidget(signedIn, widgetId);
    }

    /** As above, for the tests of this package that sign in on their own. */
    static WidgetEditActivity openWidget(SignedInApp signedIn, int widgetId) throws Exception {
        Intent editIntent = tapWidget(signedIn, openDashboard(signedIn).get(), widgetId);
        WidgetEditActivity widgetEditor = Robolectric.buildActivity(WidgetEditActivity.class, editIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return widgetEditor;
    }

    /** The constructor's template list and its device template's dashboard editor. */
    private static ActivityController<WidgetListActivity> openDashboard(SignedInApp signedIn) throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        ActivityController<WidgetListActivity> controller = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static EditableWidgetsDashboardLayout dashboardLayout(WidgetListActivity editor) {
        WidgetFragment dashboard = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        return ((WidgetListFragment) dashboard.getChildFragmentManager().findFragmentByTag("dashboard")).getDashboardLayout();
    }

    /** A tap on the widget in the dashboard editor: the widget editor's intent that it starts. */
    private static Intent tapWidget(SignedInApp signedIn, WidgetListActivity editor, int widgetId) throws Exception {
        EditableWidgetsDashboardLayout layout = dashboardLayout(editor);
        signedIn.await(() -> layout.findWidgetView(widgetId) != null && layout.findWidgetView(widgetId).getHeight() > 0);

        View widgetView = layout.findWidgetView(widgetId);
        int[] widgetAt = new int[2];
        int[] layoutAt = new int[2];
        widgetView.getLocationInWindow(widgetAt);
        layout.getLocationInWindow(layoutAt);
        float x = widgetAt[0] - layoutAt[0] + widgetView.getWidth() / 2f;
        float y = widgetAt[1] - layoutAt[1] + widgetView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent editIntent = shadowOf(editor).getNextStartedActivity();
        assertNotNull(editIntent);
        assertEquals(WidgetEditActivity.class.getName(), editIntent.getComponent().getClassName());
        return editIntent;
    }

    /**
     * A widget that its editor deletes (the server confirms it) is gone from the dashboard editor
     * that the user comes back to.
     */
    @Test
    public void widgetDeletedInItsEditorLeavesTheDashboard() throws Exception {
        ActivityController<WidgetListActivity> dashboard = openDashboard(signedIn);
        Intent editIntent = tapWidget(signedIn, dashboard.get(), 7);
        dashboard.pause().stop();
        WidgetEditActivity widgetEditor = Robolectric.buildActivity(WidgetEditActivity.class, editIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        new ViewModelProvider(widgetEditor).get(WidgetConstructorViewModel.class).deleteWidget();
        signedIn.await(widgetEditor::isFinishing);
        assertTrue(widgetEditor.isFinishing());
        assertNull(savedWidget(7));

        shadowOf(dashboard.get()).receiveResult(editIntent, shadowOf(widgetEditor).getResultCode(),
                shadowOf(widgetEditor).getResultIntent());
        dashboard.start().resume();
        EditableWidgetsDashboardLayout layout = dashboardLayout(dashboard.get());
        signedIn.await(() -> layout.findWidgetView(7) == null);
        assertNull(layout.findWidgetView(7));
        assertNotNull(layout.findWidgetView(9));
    }

    /** The fragment of the editor's shown tab. */
    private static Fragment shownTab(WidgetEditActivity widgetEditor) {
        Fragment tabs = widgetEditor.getSupportFragmentManager().findFragmentById(R.id.container);
        return tabs.getChildFragmentManager().getFragments().get(0);
    }

    /** Taps the editor's tab of this menu item (R.id.menu_settings, menu_properties, menu_design). */
    private static void openTab(WidgetEditActivity widgetEditor, int tab) {
        widgetEditor.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A level slider with switch opens in its own constructor (the level-slider settings list). */
    @Test
    public void levelSliderOpensItsConstructor() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(11);
        Fragment settings = shownTab(widgetEditor);
        assertTrue(settings instanceof app.constructor.levelslider.LevelSliderConstructor);
        assertNotNull(find(settings.requireView(), EditText.class));
    }

    /** The settings list of the open editor, laid out so that its rows exist. */
    private static View settingsList(WidgetEditActivity widgetEditor) {
        View list = widgetEditor.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A label typed into the button's label row reaches the server when Back leaves the editor. */
    @Test
    public void changedSettingIsSavedOnBack() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(7);
        EditText label = find(settingsList(widgetEditor), ZenbefenListItemTextInputLayout.class).getTextInput().getEditText();
        label.requestFocus();
        label.setText("Porch light");
        shadowOf(Looper.getMainLooper()).idle();

        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(widgetEditor.isFinishing());
        signedIn.await(() -> {
            JsonObject saved = savedWidget(7);
            return saved != null && saved.has("label") && "Porch light".equals(saved.get("label").getAsString());
        });
        assertEquals("Porch light", savedWidget(7).get("label").getAsString());
    }

    /**
     * A styled button's state row (ZenbefenListItemIconTextInputColorLayout) binds its own label
     * next to its text input, and its icon opens the icon picker.
     */
    @Test
    public void styledButtonStateRowOpensTheIconPicker() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(9);
        ZenbefenListItemIconTextInputColorLayout row = find(settingsList(widgetEditor), ZenbefenListItemIconTextInputColorLayout.class);
        find(row, ZenbefenMaterialIconView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment settings = shownTab(widgetEditor);
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("iconOff") instanceof IconPickerDialog);
    }

    /** The styled button's off-state icon picked in the icon picker is saved on Back. */
    @Test
    public void pickedIconIsSavedOnBack() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(9);
        ZenbefenListItemIconTextInputColorLayout row = find(settingsList(widgetEditor), ZenbefenListItemIconTextInputColorLayout.class);
        find(row, ZenbefenMaterialIconView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = shownTab(widgetEditor);
        IconPickerDialog picker = (IconPickerDialog) settings.getChildFragmentManager().findFragmentByTag("iconOff");
        androidx.recyclerview.widget.RecyclerView grid = find(picker.requireDialog().getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.await(() -> {
            JsonObject saved = savedWidget(9);
            return saved != null && saved.has("offButtonState") && saved.getAsJsonObject("offButtonState").has("iconName");
        });
        assertTrue(savedWidget(9).getAsJsonObject("offButtonState").has("iconName"));
    }

    /** A tap on the view, as the finger does it: down and up at its centre, through the window's views. */
    static void tap(View root, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The styled button's on-background colour row opens the colour picker; a tap on its add icon
     * opens the hex input, and the colour added there is the button's, saved on Back.
     */
    @Test
    public void colourAddedInThePickerIsSavedOnBack() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(9);
        androidx.recyclerview.widget.RecyclerView list = find(settingsList(widgetEditor), androidx.recyclerview.widget.RecyclerView.class);
        app.list.ZenbefenListAdapter adapter = (app.list.ZenbefenListAdapter) list.getAdapter();
        list.findViewHolderForAdapterPosition(adapter.indexOf(app.ids.LetterIds.onBackgroundColor)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = shownTab(widgetEditor);
        app.zenbefen.slider.ColorPickerDialogFragment picker =
                (app.zenbefen.slider.ColorPickerDialogFragment) settings.getChildFragmentManager().findFragmentByTag("bgOn");
        View window = picker.requireDialog().getWindow().getDecorView();
        View panel = picker.requireView();

        // the add icon lies where the finger finds it (not under the sliders)
        tap(window, panel.findViewById(R.id.iconView));
        View input = panel.findViewById(R.id.inputLayout);
        assertEquals(View.VISIBLE, input.getVisibility());
        find(input, EditText.class).setText("#FF0000");
        shadowOf(Looper.getMainLooper()).idle();
        tap(window, panel.findViewById(R.id.primaryButton));
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        int red = com.zenbefen.android.model.additional.Color.serializeColor(0xFFFF0000);
        signedIn.await(() -> {
            JsonObject saved = savedWidget(9);
            return saved != null && saved.has("onButtonState")
                    && saved.getAsJsonObject("onButtonState").has("backgroundColor")
                    && saved.getAsJsonObject("onButtonState").get("backgroundColor").getAsInt() == red;
        });
        assertEquals(red, savedWidget(9).getAsJsonObject("onButtonState").get("backgroundColor").getAsInt());
    }

    /** The data stream row of the design tab shown in the editor: a tap on it opens the data stream picker. */
    private static Intent tapDataStreamRow(WidgetEditActivity widgetEditor) {
        androidx.recyclerview.widget.RecyclerView streams = (androidx.recyclerview.widget.RecyclerView) shownTab(widgetEditor).requireView();
        streams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        streams.layout(0, 0, 1080, 4000);
        streams.findViewHolderForAdapterPosition(((app.list.ZenbefenListAdapter) streams.getAdapter()).indexOf(ids.SettingsIds.dataStream))
                .itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(widgetEditor).getNextStartedActivity();
    }

    /** The button's design tab: its stream row opens the data stream picker. */
    @Test
    public void buttonsDesignTabReachesTheDataStreamPicker() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(7);
        openTab(widgetEditor, R.id.menu_design);

        Intent picker = tapDataStreamRow(widgetEditor);
        assertNotNull(picker);
        assertEquals(DataStreamSelectActivity.class.getName(), picker.getComponent().getClassName());
    }

    /**
     * A gauge's data stream picked on its design tab shows on the stream row, and Back saves the
     * gauge on the server bound to it.
     */
    @Test
    public void gaugeStreamPickedOnItsDesignTabIsSavedOnBack() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(19);
        openTab(widgetEditor, R.id.menu_design);
        Intent pick = tapDataStreamRow(widgetEditor);
        DataStreamSelectActivity picker = Robolectric.buildActivity(DataStreamSelectActivity.class, pick).setup().get();
        signedIn.await(() -> findText(picker.getWindow().getDecorView(), "Level") != null);
        findText(picker.getWindow().getDecorView(), "Level").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(widgetEditor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(shownTab(widgetEditor).requireView(), "Level"));

        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.await(() -> savedWidget(19).has("dataStreamId"));
        assertEquals(8, savedWidget(19).get("dataStreamId").getAsInt());
    }

    /**
     * The button's properties tab shows its preview: the button, as tall as its rows (it was 0 tall),
     * and on a phone as wide as its 4 columns of the dashboard's grid (the stand-in's template gives
     * no column count, so 8 columns; it was sized as 4 of 24).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void buttonsPropertiesTabShowsItsPreview() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(7);
        openTab(widgetEditor, R.id.menu_properties);

        View button = find(settingsList(widgetEditor), cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton.class);
        assertTrue(button.getHeight() > 0);
        ViewGroup cell = (ViewGroup) ((ViewGroup) shownTab(widgetEditor).requireView()).getChildAt(0);
        GridMode grid = signedIn.app.getDashboardRepository().getSharedTiles().getGroupOrTileTemplateGridMode(1);
        assertEquals(GridMode.COLUMNS_8, grid);
        assertEquals(cell.getWidth() * 4f / grid.columns, cell.getChildAt(0).getWidth(), 1f);
    }

    /** The RGB light control's design tab holds its own rows: its streams and white light only. */
    @Test
    public void rgbLightControlsDesignTabShowsItsStreams() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(15);
        openTab(widgetEditor, R.id.menu_design);

        View streams = shownTab(widgetEditor).requireView();
        streams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        streams.layout(0, 0, 1080, 4000);
        assertNotNull(findText(streams, widgetEditor.getString(R.string.widget6_data_streams_header_title)));
        assertNotNull(findText(streams, widgetEditor.getString(R.string.widget6_white_only_mode_title)));
    }

    /** A video widget (no settings tab) shows its URL row on its design tab. */
    @Test
    public void videoEditorShowsItsUrlRow() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(17);
        assertNull(widgetEditor.findViewById(R.id.menu_settings));
        openTab(widgetEditor, R.id.menu_design);
        assertNotNull(findText(settingsList(widgetEditor), widgetEditor.getString(R.string.graphs7_title_url)));
    }

    /** An image button's settings show its image rows (they threw while drawn); a tap on one opens the image editor. */
    @Test
    public void imageButtonImageRowOpensTheImageEditor() throws Exception {
        WidgetEditActivity widgetEditor = openWidget(13);
        find(settingsList(widgetEditor), ZenbefenListItemImageUrlLayout.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ImageEditActivity.class.getName(), shadowOf(widgetEditor).getNextStartedActivity().getComponent().getClassName());
    }
}
