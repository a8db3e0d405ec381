/*
 * Sets up each control widget on the lamp's dashboard through a WidgetScreens instance, signs in,
 * opens the dashboard, operates the control by clicks, typed text or raw touch events, and then
 * waits until the lamp's values map holds the expected entry. The third argument to addWidget is
 * the pin whose value is read back under the key "v" plus that number. One test builds its widget
 * in the editor instead, walking the constructor, widget list, widget settings and stream picker
 * activities; each is built by hand from the intent Robolectric recorded when the previous one
 * started it.
 */
package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.StringValueType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.gson.GsonFactory;
import cc.zenbefen.constructor.activity.DataStreamSelectActivity;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetEditActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.slider.BaseSliderView;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * The controls on a device's dashboard (the screen the shell opens for a tapped tile) write what
 * the user chose to the device's data stream on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardControlsTest {

    /**
     * A fresh WidgetScreens per test, since JUnit makes a new instance of the class for each test;
     * its server is stopped after every test.
     */
    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    /**
     * Clicks and then idles the paused main looper, so work the click posts has run before the
     * caller continues.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second segment chosen after the server's answer to the first is written too. */
    @Test
    public void eachChosenSegmentIsWritten() throws Exception {
        JsonArray labels = new JsonArray();
        labels.add("Eco");
        labels.add("Comfort");
        labels.add("Boost");
        // Three labels make three segments; a segment's index is what gets written, so Boost at
        // index 2 writes "2" and Comfort at index 1 writes "1" to pin 3.
        screens.addWidget("SEGMENTED_CONTROL", 30, 3, "Mode").add("labels", labels);
        screens.signIn();
        View widget = screens.openLamp(30);
        MaterialButton eco = find(widget, MaterialButton.class);
        // The segments are reached as the parent of the first button found, so they are addressed
        // by child index rather than by label.
        ViewGroup segments = (ViewGroup) eco.getParent();

        tap(segments.getChildAt(2));
        WidgetScreens.await(() -> "2".equals(screens.lamp.values.get("v3")));
        // the server's answer binds the widget again: its segments are made anew
        WidgetScreens.await(() -> segments.getChildAt(0) != eco);
        assertNotSame(eco, segments.getChildAt(0));
        // The tap goes to the freshly made child at index 1, not to a button held from before the
        // rebind.
        tap(segments.getChildAt(1));
        WidgetScreens.await(() -> "1".equals(screens.lamp.values.get("v3")));

        assertEquals("1", screens.lamp.values.get("v3"));
    }

    /** Text typed up to the widget's limit reaches the server whole. */
    @Test
    public void typedTextIsWritten() throws Exception {
        // With a limit of 20, the 16-character text typed below fits, so it is expected whole
        // under v4.
        screens.addWidget("TEXT_INPUT", 31, 4, "Note").addProperty("limit", 20);
        screens.signIn();
        EditText field = find(screens.openLamp(31), EditText.class);

        field.setText("Water the garden");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v4"));

        assertEquals("Water the garden", screens.lamp.values.get("v4"));
    }

    /**
     * A text input put on the template's dashboard from the widget box and bound to a stream in
     * its settings writes what is typed on the device's dashboard.
     */
    @Test
    public void textInputBuiltInTheEditorWritesWhatIsTyped() throws Exception {
        // A string data stream with id 8 on virtual pin 8 is added to the list from
        // dataStreams(0); pin 8 is why the typed text is expected under v8.
        screens.account.dataStreams(0).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                new DataStream(8, "Note", 8, PinType.VIRTUAL, new StringValueType())));
        screens.signIn();
        // The constructor activity is built from createIntent(screens.app, true); the test waits
        // until a view shows "Device", clicks it, and builds the widget list activity from the
        // intent that click started.
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(screens.app, true)).setup().get();
        WidgetScreens.await(() -> GraphEditorSession.findText(constructor.getWindow().getDecorView(), "Device") != null);
        GraphEditorSession.click(constructor.getWindow().getDecorView(), "Device");
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class,
                shadowOf(constructor).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the widget box's Text Input row
        RecyclerView box = find(editor.getSupportFragmentManager().findFragmentByTag("Constructor").requireView(), RecyclerView.class);
        String title = screens.app.getString(WidgetType.TEXT_INPUT.getTitleResId());
        // Scrolls the widget box one position at a time until a row showing the Text Input title
        // is bound; the loop ends only once that title is found.
        for (int position = 0; GraphEditorSession.findText(box, title) == null; position++) {
            box.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = GraphEditorSession.findText(box, title);
        // Climbs from the matched text view to the direct child of the box, the row view that
        // takes the tap.
        while (row.getParent() != box) {
            row = (View) row.getParent();
        }
        tap(row);
        WidgetScreens.await(() -> screens.account.widgets.size() > 0);
        // The id of the first widget the server stored is the one the rest of the test addresses.
        int id = screens.account.widgets.get(0).getAsJsonObject().get("id").getAsInt();

        // a tap on it opens its editor, whose design tab's data stream row opens the stream picker
        EditableWidgetsDashboardLayout layout = find(editor.getWindow().getDecorView(), EditableWidgetsDashboardLayout.class);
        // Waits for a view for that widget with a non-zero height, since its centre is computed
        // from its size below.
        WidgetScreens.await(() -> layout.findWidgetView(id) != null && layout.findWidgetView(id).getHeight() > 0);
        View widgetView = layout.findWidgetView(id);
        // Both positions are taken in window coordinates and subtracted, giving the widget's
        // centre in the layout's own coordinates; for example a 200 px wide widget at window x 300
        // inside a layout at x 100 gives an event x of 300.
        int[] widgetAt = new int[2];
        int[] layoutAt = new int[2];
        widgetView.getLocationInWindow(widgetAt);
        layout.getLocationInWindow(layoutAt);
        long down = SystemClock.uptimeMillis();
        // A down then an up at the same point, sharing one down time, make a tap; each event is
        // recycled once dispatched.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    widgetAt[0] - layoutAt[0] + widgetView.getWidth() / 2f,
                    widgetAt[1] - layoutAt[1] + widgetView.getHeight() / 2f, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        WidgetEditActivity settings = Robolectric.buildActivity(WidgetEditActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The design tab is selected first; climbing from the "Datastream" text until the parent
        // is a RecyclerView gives the row that opens the picker.
        settings.findViewById(R.id.menu_design).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View stream = GraphEditorSession.findText(settings.getWindow().getDecorView(), "Datastream");
        while (!(stream.getParent() instanceof RecyclerView)) {
            stream = (View) stream.getParent();
        }
        tap(stream);
        Intent pick = shadowOf(settings).getNextStartedActivity();
        DataStreamSelectActivity picker = Robolectric.buildActivity(DataStreamSelectActivity.class, pick).setup().get();
        WidgetScreens.await(() -> GraphEditorSession.findText(picker.getWindow().getDecorView(), "Note") != null);
        GraphEditorSession.click(picker.getWindow().getDecorView(), "Note");
        // The picker's result code and intent are handed to the settings activity by hand, with
        // the same intent that started the picker.
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out of the settings comes before the wait for dataStreamId 8 on the server.
        settings.getOnBackPressedDispatcher().onBackPressed();
        WidgetScreens.await(() -> screens.account.widget(id).get("dataStreamId").getAsInt() == 8);

        EditText field = find(screens.openLamp(id), EditText.class);
        field.setText("Water");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v8"));

        assertEquals("Water", screens.lamp.values.get("v8"));
    }

    /**
     * The slider fills its cell of the dashboard with the dashboard's slider style (a 10 dp thumb, so a
     * 2 dp ring leaves it a face), and a tap on its track writes a number.
     */
    @Test
    public void aTappedSliderWritesItsNumber() throws Exception {
        // Width 8 gives the slider a wide cell; the INT value type from 0 to 100, set on the first
        // widget data stream, bounds the number checked at the end.
        screens.addWidget("SLIDER", 32, 5, "Level").addProperty("width", 8);
        JsonObject valueType = new JsonObject();
        valueType.addProperty("type", "INT");
        valueType.addProperty("min", 0);
        valueType.addProperty("max", 100);
        screens.account.widgetDataStreams.get(0).getAsJsonObject().add("valueType", valueType);
        screens.signIn();
        BaseSliderView slider = find(screens.openLamp(32), BaseSliderView.class);
        // The message is width "x" height, so a failure shows both sizes; the slider must be wider
        // than 40 px.
        assertTrue(slider.getWidth() + "x" + slider.getHeight(), slider.getWidth() > 40);
        // The first child must be 20 dp wide in pixels, rounded: 20 px at density 1.0, 40 px at
        // density 2.0.
        assertEquals(Math.round(20 * slider.getResources().getDisplayMetrics().density), slider.getChildAt(0).getWidth());

        long t = SystemClock.uptimeMillis();
        // The touch lands at a third of the width and half the height; down and up 40 ms apart at
        // one spot make a tap, and only the 0 to 100 range of the written number is checked.
        float x = slider.getWidth() / 3f, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v5"));

        double written = Double.parseDouble(screens.lamp.values.get("v5"));
        assertTrue(String.valueOf(written), written >= 0 && written <= 100);
    }

    /** The light turns on at a tap; its button opens the light's colour screen with its colours. */
    @Test
    public void rgbLightTurnsOnAndItsButtonOpensItsScreen() throws Exception {
        // Four virtual pins 7 to 10, each with an id equal to its pin; the tap on the light view
        // is expected to write "1" to pin 8, the second of them.
        JsonObject light = screens.addWidget("RGB_LIGHT_CONTROL", 34, 7, "Light");
        light.addProperty("height", 4);
        JsonArray pins = new JsonArray();
        for (int pin = 7; pin <= 10; pin++) {
            JsonObject stream = new JsonObject();
            stream.addProperty("id", pin);
            stream.addProperty("pin", pin);
            stream.addProperty("pinType", "VIRTUAL");
            pins.add(stream);
        }
        light.add("pins", pins);
        screens.signIn();
        View widget = screens.openLamp(34);

        tap(widget.findViewById(DashboardIds.rgb_light_view));
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v8"));
        assertEquals("1", screens.lamp.values.get("v8"));

        // The palette is tapped first, and the test then waits until the secondary button is shown
        // before tapping it.
        tap(widget.findViewById(DashboardIds.animation_palette));
        View button = widget.findViewById(DashboardIds.secondary_button);
        WidgetScreens.await(() -> button.isShown());
        tap(button);
        // The intent is read from the host activity's shadow; visible() attaches the colour screen
        // so its recycler is laid out and can have children and a height.
        Intent opened = shadowOf(screens.host).getNextStartedActivity();
        assertNotNull(opened);
        RgbLightControlActivity screen = Robolectric.buildActivity(RgbLightControlActivity.class, opened).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = screen.findViewById(R.id.recycler_view);
        assertNotNull(colours);
        assertTrue(colours.getAdapter().getItemCount() > 0);
        assertTrue(colours.getWidth() + "x" + colours.getHeight(), colours.getHeight() > 0 && colours.getChildCount() > 0);
    }
}
