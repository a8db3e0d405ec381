/*
 * Drives the gradient ramp's settings the way a user reaches them, against an account seeded with
 * one device and one GRADIENT_RAMP widget. openWidget opens the constructor, taps the "Device"
 * tile, and opens the dashboard editor from the intent Robolectric records. It then taps the
 * widget and opens the widget editor the same way. Because the looper is paused, every step that
 * posts work is followed by idle() or an await. The tests then inspect the settings rows: one
 * picks a ramp colour and checks what the server saved after Back, the other types a value format
 * and checks its chip span.
 */
package app.gradient.ramp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.dashboard.edit.WidgetFragment;
import app.dashboard.edit.WidgetListFragment;
import app.graph2.GraphEditorSession;
import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;
import app.ramp.picker.WidgetRampFragment;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetEditActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ChipSpan;
import static cc.zenbefen.ui.ViewSearch.find;
import standin.server.StandInServer;

/**
 * The gradient ramp's settings (WidgetFragmentFactory.createSettingsFragment(GRADIENT_RAMP)) in
 * the widget editor, reached as the app reaches it: a tap on the widget in the dashboard editor.
 * The colour ramp row opens the ramp picker (WidgetRampFragment), whose pick is saved on Back; the
 * value-formatting row shows its /value/ tag as a chip.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GradientRampSettingsFragmentTest {

    /**
     * Created fresh for each test in signIn and stopped in stop, so every test starts from a newly
     * seeded account.
     */
    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("ramp@example.org", account -> {
            account.addDevice("Meter");
            // The 5 passed here has to match the 5 that savedWidget and openWidget look for.
            JsonObject ramp = StandInServer.widget("GRADIENT_RAMP", 5, 0, 0, 4, 2);
            account.widgets.add(ramp);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Under PAUSED looper mode, posted main-thread work runs only when the looper is idled, so
     * clicks and fragment transactions take effect only after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the account's widgets for id 5 and returns null when none has it yet.
     */
    private JsonObject savedWidget() {
        for (JsonElement element : signedIn.account.widgets) {
            if (element.getAsJsonObject().get("id").getAsInt() == 5) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The constructor's device template, and a tap on the widget in its dashboard editor. */
    private WidgetEditActivity openWidget() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        // The tile appears only once the activity's data has arrived, so the click waits for it.
        signedIn.await(() -> GraphEditorSession.findText(root, "Device") != null);
        GraphEditorSession.findText(root, "Device").performClick();
        // Robolectric records started activities instead of launching them, so the editor is built
        // from the recorded intent.
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().visible().get();
        idle();
        WidgetFragment dashboard = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        EditableWidgetsDashboardLayout layout =
                ((WidgetListFragment) dashboard.getChildFragmentManager().findFragmentByTag("dashboard")).getDashboardLayout();
        // The tap point below is derived from the widget's height, so the wait also requires the
        // widget to have been laid out.
        signedIn.await(() -> layout.findWidgetView(5) != null && layout.findWidgetView(5).getHeight() > 0);

        View widgetView = layout.findWidgetView(5);
        int[] widgetAt = new int[2];
        int[] layoutAt = new int[2];
        widgetView.getLocationInWindow(widgetAt);
        layout.getLocationInWindow(layoutAt);
        // The events go straight to the layout, so coordinates are taken relative to it. For
        // example, a widget at window x 120 in a layout at x 20, with width 200, is tapped at 120
        // - 20 + 100 = 200.
        float x = widgetAt[0] - layoutAt[0] + widgetView.getWidth() / 2f;
        float y = widgetAt[1] - layoutAt[1] + widgetView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // DOWN then UP at the same point, sharing one down time, make up a tap that the layout
        // treats as a click on the widget.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // The tap starts WidgetEditActivity, which is built again from its recorded intent.
        Intent editIntent = shadowOf(editor).getNextStartedActivity();
        WidgetEditActivity widgetEditor = Robolectric.buildActivity(WidgetEditActivity.class, editIntent).setup().visible().get();
        idle();
        return widgetEditor;
    }

    /** The settings list laid out in full, and the row of this item id. */
    private static View row(Fragment settings, int id) {
        // Measuring and laying out at 480 by 4000 binds every row, so the view holder exists even
        // for rows that would sit below a normal screen. indexOf turns the item id into an adapter
        // position.
        RecyclerView list = find(settings.requireView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(((ZenbefenListAdapter) list.getAdapter()).indexOf(id)).itemView;
    }

    @Test
    public void rampPickedInThePickerIsSavedOnBack() throws Exception {
        WidgetEditActivity widgetEditor = openWidget();
        // The settings fragment is the first child of the fragment shown in R.id.container.
        Fragment settings = widgetEditor.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments().get(0);
        assertTrue(settings instanceof GradientRampSettingsFragment);

        row(settings, LetterIds.colorRamp).performClick();
        idle();
        // The picker is added to the activity's fragment manager under the tag "ramp", not to the
        // settings fragment's child manager.
        Fragment picker = widgetEditor.getSupportFragmentManager().findFragmentByTag("ramp");
        assertTrue(picker instanceof WidgetRampFragment);

        // The ramp is solid only: the picker offers the single colours; the second is #2D9CDB.
        RecyclerView presets = find(picker.requireView(), RecyclerView.class);
        presets.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 480, 1600);
        // Position 1 is the second preset offered.
        presets.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // A pick closes the picker.
        assertNull(widgetEditor.getSupportFragmentManager().findFragmentByTag("ramp"));

        widgetEditor.getOnBackPressedDispatcher().onBackPressed();
        // The pick reaches the server only when Back is pressed, so the test waits for rampColors
        // to appear.
        signedIn.await(() -> savedWidget().has("rampColors"));
        // The saved value is compared with serializeColor's form of the colour, not the raw ARGB
        // int.
        assertEquals(Color.serializeColor(0xFF2D9CDB), savedWidget().getAsJsonArray("rampColors").get(0).getAsInt());
    }

    @Test
    public void valueTagOfTheFormattingRowShowsAsAChip() throws Exception {
        WidgetEditActivity widgetEditor = openWidget();
        Fragment settings = widgetEditor.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments().get(0);
        EditText input = find(row(settings, LetterIds.valueFormatting), EditText.class);

        // Setting the text is enough to make the row attach its chip span.
        input.setText("/value/ °C");

        ChipSpan[] chips = ((Spanned) input.getText()).getSpans(0, input.length(), ChipSpan.class);
        assertEquals(1, chips.length);
        assertEquals(0, input.getText().getSpanStart(chips[0]));
        // Exactly one chip covers "/value/": the seven characters from 0 to 7, which leaves " °C"
        // as plain text.
        assertEquals(7, input.getText().getSpanEnd(chips[0]));
    }
}
