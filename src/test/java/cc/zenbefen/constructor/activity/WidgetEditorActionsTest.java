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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.WidgetType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import app.dashboard.edit.WidgetFragment;
import app.dashboard.edit.WidgetListFragment;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The dashboard editor's own actions on a widget, reached as WidgetListActivityTest reaches the
 * editor: a tap shows the resize handle, whose edge is dragged to a new size; a widget dropped on
 * the tray is deleted; a long press on a type in the widget box shows the type's documentation.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetEditorActionsTest {

    private StandInServer server;
    private StandInServer.Account account;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            account.addDevice("Lamp");
            JsonObject button = new JsonObject();
            button.addProperty("type", "BUTTON");
            button.addProperty("id", 7);
            button.addProperty("x", 0);
            button.addProperty("y", 0);
            button.addProperty("width", 4);
            button.addProperty("height", 1);
            account.widgets.add(button);
        });
        server = signedIn.server;
        account = signedIn.account;
        app = signedIn.app;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** From the constructor's template list into the template's editor, with the button shown. */
    private WidgetListActivity openEditor() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditableWidgetsDashboardLayout layout = layout(editor);
        await(() -> layout.findWidgetView(7) != null && layout.findWidgetView(7).getHeight() > 0);
        return editor;
    }

    private static EditableWidgetsDashboardLayout layout(WidgetListActivity editor) {
        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        return ((WidgetListFragment) constructor.getChildFragmentManager().findFragmentByTag("dashboard")).getDashboardLayout();
    }

    private JsonObject savedButton() {
        synchronized (account.widgets) { // the stand-in server changes it on its own thread
            for (JsonElement element : account.widgets) {
                if (element.getAsJsonObject().get("id").getAsInt() == 7) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void touch(View target, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The centre of the widget's view, in the layout's coordinates. */
    private static float[] centre(EditableWidgetsDashboardLayout layout, View widget) {
        int[] widgetAt = new int[2];
        int[] layoutAt = new int[2];
        widget.getLocationInWindow(widgetAt);
        layout.getLocationInWindow(layoutAt);
        return new float[] {widgetAt[0] - layoutAt[0] + widget.getWidth() / 2f,
                widgetAt[1] - layoutAt[1] + widget.getHeight() / 2f};
    }

    /** A tap shows the handle; its right edge dragged two columns on makes the button 6 wide, saved. */
    @Test
    public void resizedWidgetIsSavedWithItsNewSize() throws Exception {
        EditableWidgetsDashboardLayout layout = layout(openEditor());
        float[] at = centre(layout, layout.findWidgetView(7));
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        touch(layout, MotionEvent.ACTION_UP, at[0], at[1], down);
        View handle = layout.findViewById(DashboardIds.RESIZE_HANDLE_ID);
        await(() -> handle.getVisibility() == View.VISIBLE);

        float step = handle.getWidth() / 4f; // one column: the handle frames the 4 columns
        float x = handle.getX() + handle.getWidth();
        float y = handle.getY() + handle.getHeight() / 2f;
        down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, x, y, down);
        for (int move = 1; move <= 4; move++) {
            touch(layout, MotionEvent.ACTION_MOVE, x + move * step / 2, y, down);
        }
        touch(layout, MotionEvent.ACTION_UP, x + 2 * step, y, down);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, layout.findWidgetById(7).getWidth());
        await(() -> savedButton() != null && savedButton().get("width").getAsInt() == 6);

        assertEquals(6, savedButton().get("width").getAsInt());
        assertEquals(1, savedButton().get("height").getAsInt());
        assertEquals(0, savedButton().get("x").getAsInt());
    }

    /** A long press lifts the button, dropped on the tray it leaves the dashboard and the server. */
    @Test
    public void widgetDroppedOnTheTrayIsDeleted() throws Exception {
        EditableWidgetsDashboardLayout layout = layout(openEditor());
        float[] at = centre(layout, layout.findWidgetView(7));
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        assertTrue(layout.isDragging());
        // Up into the tray at the top, over its right half (remove).
        float toX = layout.getWidth() * 3 / 4f;
        for (int step = 1; step <= 4; step++) {
            MotionEvent move = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + step * (toX - at[0]) / 4, at[1] - step * at[1] / 4, 0);
            layout.onTouchEvent(move);
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, 0, 0);
        layout.onTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(layout.findWidgetById(7));
        assertNull(layout.findWidgetView(7));
        await(() -> savedButton() == null);
        Thread.sleep(500); // nothing sent after the delete puts it back
        assertNull(savedButton());
        assertEquals(0, account.widgets.size());
    }

    /** A long press on a type in the widget box opens its documentation (none can be fetched here). */
    @Test
    public void longPressOnATypeShowsItsInfo() throws Exception {
        WidgetListActivity editor = openEditor();
        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        findText(constructor.requireView(), app.getString(WidgetType.SWITCH.getTitleResId())).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment info = editor.getSupportFragmentManager().findFragmentByTag("WidgetInfo");
        assertNotNull(info);
        String unavailable = app.getString(R.string.widgets_edit_doc_unavailable);
        await(() -> findText(info.requireView(), unavailable) != null);
        assertNotNull(findText(info.requireView(), unavailable));
        assertEquals(1, account.widgets.size());
    }
}
