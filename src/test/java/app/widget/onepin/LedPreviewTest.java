/*
 * Signs an account in with one device and an integer data stream, opens the dashboard editor the
 * way the device constructor reaches it, and puts an LED bound to that stream into the editor's
 * widget view model. It then adds the LED's properties tab to the same activity and checks the
 * preview the view model holds and the view the tab lays out. The server and the signed-in app
 * come from setup and the server is stopped after each test. Loading from the server happens off
 * the paused main looper, so the test waits on conditions with a polling helper before each step
 * that needs server data.
 */
package app.widget.onepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.Led;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import app.gson.GsonFactory;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The LED's properties tab (WidgetFragmentFactory.createPropertiesFragment(LED)): a preview of the
 * widget as the dashboard shows it, lit with a demo value of its data stream. The tab is one of
 * WidgetEditActivity's tabs; here it runs on its own in the dashboard editor the widget editor is
 * opened from, with the editor's widget view model.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LedPreviewTest {

    /**
     * The product the data stream is registered under in setup and the product passed to
     * setWidgetContext; the two must match, or the view model cannot find stream 1.
     */
    private static final int PRODUCT = 5;

    private StandInServer server;
    private App app;

    @Before
    public void signIn() throws Exception {
        // The lambda seeds the account before the app signs in: one device named "Lamp" and data
        // stream 1, a virtual pin with an int range of 0..200, turned into JSON with the model
        // Gson.
        SignedInApp signedIn = new SignedInApp("led@example.org", account -> {
            account.addDevice("Lamp");
            account.dataStreams(PRODUCT).add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(1, "Brightness", 1, PinType.VIRTUAL, new IntValueType(0, 200))));
        });
        server = signedIn.server;
        app = signedIn.app;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 15 seconds. Each round runs main-looper tasks due in the next 20 ms, then
     * sleeps 20 ms so server threads can answer. A timeout does not fail here; the caller's next
     * step or assertion fails instead. The last idle runs whatever the final round posted.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly;
     * contentEquals compares any CharSequence, so styled text still matches. Null means no match,
     * which await reads as not loaded yet.
     */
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

    /** The dashboard editor, reached from the device tiles constructor as the app reaches it. */
    private WidgetListActivity openEditor() throws Exception {
        // The device tiles arrive from the server after setup, so the test waits for a view
        // reading "Device" before clicking it.
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        // Under Robolectric the click only records the started intent; the editor is built from
        // that intent here by hand.
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        // Runs work posted while the editor was created, before its view model is read.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The preview shows the LED's view, lit at 70% of its stream's range (0..200 gives 140). */
    @Test
    public void previewShowsTheLedWithTheStreamsDemoValue() throws Exception {
        WidgetListActivity editor = openEditor();
        // The view model is scoped to the editor activity, so the preview fragment added to that
        // activity later gets this same instance.
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        Led led = new Led();
        led.setId(9);
        led.setLabel("Porch");
        led.setDataStreamId(1);
        model.setWidgetContext(led, DashBoardType.TILE, GridMode.COLUMNS_24, PRODUCT, 1L, -1, null);
        // Streams load asynchronously; without this wait the preview would have no stream range to
        // take a demo value from.
        await(() -> model.findDataStreamById(1) != null);

        LedWidgetSettings preview = new LedWidgetSettings();
        // commitNow attaches the fragment synchronously to the activity's content; the idle that
        // follows lets it fill the preview from the view model.
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview, "preview").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Led shown = (Led) model.getWidgetPreview().getValue();
        assertNotNull(shown);
        // The demo value is held as text: 0 + 0.7 × (200 − 0) = 140.
        assertEquals("140", shown.getValue());
        // The tab's first child is the widget's cell; one child in it means only the LED's view
        // was placed.
        ViewGroup cell = (ViewGroup) ((ViewGroup) preview.requireView()).getChildAt(0);
        assertEquals(1, cell.getChildCount());
    }
}
