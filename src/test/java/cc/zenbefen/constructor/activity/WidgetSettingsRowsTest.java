package cc.zenbefen.constructor.activity;

import static cc.zenbefen.ui.ViewSearch.ancestor;
import static cc.zenbefen.ui.ViewSearch.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.util.TextCaseUtils;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleIconColorLayout;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSwitchLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import iconpicker.IconPickerDialog;
import standin.server.StandInServer;

/**
 * Widget settings rows that their screens listen to take a tap, as the user reaches them: the
 * dashboard editor, a tap on the widget, then its settings (found by their text, wherever the
 * editor holds them); Back saves the widget on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetSettingsRowsTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("rows@example.org", account -> {
            account.planType = "PRO";
            account.addDevice("Lamp");
            account.widgets.add(StandInServer.widget("ICON_BUTTON", 7, 0, 0, 4, 2));
            JsonObject styled = StandInServer.widget("STYLED_BUTTON", 9, 0, 2, 4, 2);
            styled.addProperty("buttonStyle", "TEXT");
            styled.addProperty("edge", "TEXT");
            account.widgets.add(styled);
            account.widgets.add(StandInServer.widget("IMAGE_BUTTON", 13, 4, 0, 4, 2));
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /** The editor's window laid out tall enough that every settings row is bound. */
    private static View laidOut(WidgetEditActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** A tap on the shown view of this text, wherever the editor holds its settings. */
    private static void tapText(WidgetEditActivity activity, String text) {
        View root = laidOut(activity);
        WidgetEditActivityTest.tap(root, WidgetEditActivityTest.findText(root, text));
    }

    private static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : findFragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject savedAfterBack(WidgetEditActivity widgetEditor, int id, java.util.function.Predicate<JsonObject> saved) throws Exception {
        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.await(() -> signedIn.account.widget(id) != null && saved.test(signedIn.account.widget(id)));
        return signedIn.account.widget(id);
    }

    /** A tap on the icon of the icon button's "Icon and color when OFF" row; the icon picker's grid, laid out. */
    private static RecyclerView openOffIconPicker(WidgetEditActivity widgetEditor) {
        View row = ancestor(WidgetEditActivityTest.findText(laidOut(widgetEditor), widgetEditor.getString(R.string.settings_icon_color_off)),
                ZenbefenListItemTitleSubtitleIconColorLayout.class);
        WidgetEditActivityTest.tap(widgetEditor.getWindow().getDecorView(), find(row, ZenbefenMaterialIconView.class));

        IconPickerDialog picker = findFragment(widgetEditor.getSupportFragmentManager(), IconPickerDialog.class);
        assertNotNull(picker);
        RecyclerView grid = find(picker.requireDialog().getWindow().getDecorView(), RecyclerView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    /** The colour that a picker cell's background shows at its centre. */
    private static int backgroundColour(View cell) {
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.getBackground().setBounds(0, 0, cell.getWidth(), cell.getHeight());
        cell.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
    }

    /**
     * The icon button's "Icon and color when OFF" row: its icon opens the icon picker, the picker opened
     * again marks the icon picked, and the pick is saved on Back.
     */
    @Test
    public void iconButtonOffIconIsPickedAndSaved() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 7);
        RecyclerView grid = openOffIconPicker(widgetEditor);
        View picked = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
        Object symbol = picked.getTag();
        picked.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        grid = openOffIconPicker(widgetEditor);
        View chosen = null;
        View other = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (symbol.equals(cell.getTag())) {
                chosen = cell;
            } else {
                other = cell;
            }
        }
        assertTrue(chosen.isSelected());
        assertFalse(other.isSelected());
        assertNotEquals(backgroundColour(other), backgroundColour(chosen));
        chosen.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject saved = savedAfterBack(widgetEditor, 7, w -> w.has("offButtonState") && w.getAsJsonObject("offButtonState").has("iconName"));
        assertTrue(saved.getAsJsonObject("offButtonState").has("iconName"));
    }

    /** The icon button's style row takes a tap on Outline, which leaves the Shadow switch off; both are saved on Back. */
    @Test
    public void iconButtonOutlineIsSavedWithoutShadow() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 7);
        tapText(widgetEditor, "Outline");
        assertFalse(ancestor(WidgetEditActivityTest.findText(laidOut(widgetEditor), "Shadow"), ZenbefenListItemTitleSwitchLayout.class).isChecked());

        JsonObject saved = savedAfterBack(widgetEditor, 7, w -> w.has("buttonStyle"));
        assertEquals("OUTLINE", saved.get("buttonStyle").getAsString());
        assertFalse(saved.has("shadowOn") && saved.get("shadowOn").getAsBoolean());
    }

    /**
     * A styled button of the text style: its edge row is disabled; its style row takes a tap on
     * Solid, which enables the edge row, whose Sharp then takes a tap; both are saved on Back.
     */
    @Test
    public void styledButtonStyleRowEnablesTheEdgeRow() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 9);
        assertFalse(WidgetEditActivityTest.findText(laidOut(widgetEditor), "Sharp").isEnabled());

        tapText(widgetEditor, "Solid");
        assertTrue(WidgetEditActivityTest.findText(laidOut(widgetEditor), "Sharp").isEnabled());
        tapText(widgetEditor, "Sharp");

        JsonObject saved = savedAfterBack(widgetEditor, 9, w -> w.has("edge") && "SHARP".equals(w.get("edge").getAsString()));
        assertEquals("SOLID", saved.get("buttonStyle").getAsString());
        assertEquals("SHARP", saved.get("edge").getAsString());
    }

    /** The image button's image scaling takes a tap on Fill, saved on Back. */
    @Test
    public void imageButtonScalingIsSaved() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 13);
        tapText(widgetEditor, "Fill");

        JsonObject saved = savedAfterBack(widgetEditor, 13, w -> w.has("scaling"));
        assertEquals("FILL", saved.get("scaling").getAsString());
    }

    /** The styled button's Content options, and its Style row's longest, are neither ellipsized nor cut on a phone-wide window. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void styledButtonOptionsShowWhole() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 9);
        View root = widgetEditor.getWindow().getDecorView();
        int width = widgetEditor.getResources().getDisplayMetrics().widthPixels;
        // the phone's width, tall enough that every settings row is bound
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 4000);

        for (String option : new String[] {"Icon at the start", "Icon at the end", "Solid with stroke"}) {
            // the option buttons title-case their text
            String shown = TextCaseUtils.toTitleCaseSequence(option).toString();
            TextView label = WidgetEditActivityTest.findText(root, shown);
            Layout layout = label.getLayout();
            for (int line = 0; line < layout.getLineCount(); line++) {
                assertEquals(shown, 0, layout.getEllipsisCount(line));
            }
            assertEquals(shown, shown.length(), layout.getLineEnd(layout.getLineCount() - 1));
            assertTrue(shown, layout.getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
        }
    }
}
