package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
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
import app.widget.picker.WidgetPickerAdapter;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.provisioning.activity.SignedInApp;
import io.noties.markwon.image.AsyncDrawableSpan;
import standin.docs.StandInDocs;
import standin.server.StandInServer;

/**
 * The dashboard editor as the app reaches it: the device tiles constructor (WelteRaActivity, the
 * devices tab's developer entry) lists the device template, a tap opens its editor
 * (WidgetListActivity) with the template's widgets, and a type picked in the widget box is put
 * on the dashboard and saved on the server; there a widget is dragged, resized and dropped on the
 * tray to delete it, and a long press on a type shows its documentation.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetListActivityTest {

    private StandInServer server;
    private StandInServer.Account account;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            account.addDevice("Lamp");
            JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 2, 1);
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

    private static RecyclerView findPicker(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof WidgetPickerAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The widget box's row (a child of the picker's list) that shows the title: the list is scrolled to it. */
    private View pickerRow(View root, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picker = findPicker(root);
        View view = findText(picker, title);
        for (int position = 0; view == null && position < picker.getAdapter().getItemCount(); position++) {
            picker.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            view = findText(picker, title);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** From the constructor's template list into the template's editor. */
    private WidgetListActivity openEditor() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        assertEquals(WidgetListActivity.class.getName(), editorIntent.getComponent().getClassName());
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static WidgetListFragment list(WidgetListActivity editor) {
        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        return (WidgetListFragment) constructor.getChildFragmentManager().findFragmentByTag("dashboard");
    }

    private static JsonObject serverWidget(StandInServer.Account account, String type) {
        synchronized (account.widgets) { // the stand-in server changes it on its own thread
            for (JsonElement element : account.widgets) {
                if (type.equals(element.getAsJsonObject().get("type").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A switch picked in the widget box lands on the dashboard next to the button and is saved. */
    @Test
    public void widgetFromTheBoxIsAddedAndSaved() throws Exception {
        WidgetListActivity editor = openEditor();
        EditableWidgetsDashboardLayout layout = list(editor).getDashboardLayout();
        await(() -> layout.findWidgetById(7) != null);

        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        String switchTitle = app.getString(WidgetType.SWITCH.getTitleResId());
        pickerRow(constructor.requireView(), switchTitle).performClick();
        await(() -> serverWidget(account, "SWITCH") != null);

        JsonObject saved = serverWidget(account, "SWITCH");
        assertNotNull(saved);
        assertNotNull(layout.findWidgetById(saved.get("id").getAsInt()));
        assertNotNull(layout.findWidgetView(7));
        assertEquals(2, account.widgets.size());
    }

    /** The box closes after a pick; a swipe from the screen's start edge opens it again, for a second widget. */
    @Test
    public void boxOpensAgainForASecondWidget() throws Exception {
        WidgetListActivity editor = openEditor();
        await(() -> list(editor).getDashboardLayout().findWidgetById(7) != null);
        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        DrawerLayout box = (DrawerLayout) constructor.requireView();
        pickerRow(box, app.getString(WidgetType.SWITCH.getTitleResId())).performClick();
        await(() -> serverWidget(account, "SWITCH") != null);
        assertFalse(box.isDrawerVisible(GravityCompat.START));

        long down = SystemClock.uptimeMillis();
        float y = box.getHeight() / 2f;
        touch(box, MotionEvent.ACTION_DOWN, 2, y, down);
        for (int step = 1; step <= 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            touch(box, MotionEvent.ACTION_MOVE, 2 + step * box.getWidth() / 10f, y, down);
        }
        touch(box, MotionEvent.ACTION_UP, 2 + 8 * box.getWidth() / 10f, y, down);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isDrawerVisible(GravityCompat.START));
        pickerRow(box, app.getString(WidgetType.SLIDER.getTitleResId())).performClick();
        await(() -> serverWidget(account, "SLIDER") != null);

        assertNotNull(serverWidget(account, "SLIDER"));
        assertEquals(3, account.widgets.size());
    }

    /** A dashboard takes one tabs widget: a second one is refused and nothing more is sent. */
    @Test
    public void secondTabsWidgetIsRefused() throws Exception {
        WidgetListActivity editor = openEditor();
        WidgetListFragment list = list(editor);
        await(() -> list.getDashboardLayout().findWidgetById(7) != null);

        assertTrue(list.addWidget(WidgetType.TABS));
        await(() -> serverWidget(account, "TABS") != null);
        assertTrue(!list.addWidget(WidgetType.TABS));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(list.getChildFragmentManager().findFragmentByTag("message_dialog"));
        assertEquals(2, account.widgets.size());
    }

    private static void touch(View target, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(EditableWidgetsDashboardLayout layout, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        layout.onTouchEvent(event);
        event.recycle();
    }

    /** The editor's dashboard once the button (2 columns wide) is laid out on it. */
    private static EditableWidgetsDashboardLayout shownButton(WidgetListActivity editor) throws InterruptedException {
        EditableWidgetsDashboardLayout layout = list(editor).getDashboardLayout();
        await(() -> layout.findWidgetView(7) != null && layout.findWidgetView(7).getHeight() > 0);
        return layout;
    }

    /** The centre of the button's view, in the layout's coordinates. */
    private static float[] centre(EditableWidgetsDashboardLayout layout) {
        View button = layout.findWidgetView(7);
        int[] buttonAt = new int[2];
        int[] layoutAt = new int[2];
        button.getLocationInWindow(buttonAt);
        layout.getLocationInWindow(layoutAt);
        return new float[] {buttonAt[0] - layoutAt[0] + button.getWidth() / 2f,
                buttonAt[1] - layoutAt[1] + button.getHeight() / 2f};
    }

    /**
     * A long press lifts the button; four even moves carry it the given number of its own widths
     * to the side and heights down, where it is let go.
     */
    private static void dragButton(EditableWidgetsDashboardLayout layout, int widths, int heights) {
        View button = layout.findWidgetView(7);
        float x = centre(layout)[0];
        float y = centre(layout)[1];
        int dx = widths * button.getWidth();
        int dy = heights * button.getHeight();
        long down = SystemClock.uptimeMillis();

        touch(layout, MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        assertTrue(layout.isDragging());
        // While a widget is lifted the layout takes the touches itself (it intercepts them).
        for (int step = 1; step <= 4; step++) {
            drag(layout, MotionEvent.ACTION_MOVE, x + step * dx / 4f, y + step * dy / 4f, down);
        }
        drag(layout, MotionEvent.ACTION_UP, x + dx, y + dy, down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press lifts the button, the drag puts it two rows lower, and its new place is saved. */
    @Test
    public void draggedWidgetIsSavedAtItsNewPlace() throws Exception {
        EditableWidgetsDashboardLayout layout = shownButton(openEditor());
        dragButton(layout, 0, 2);
        assertTrue(!layout.isDragging());
        assertEquals(2, layout.findWidgetById(7).getY());
        await(() -> account.widgets.size() == 1 && account.widgets.get(0).getAsJsonObject().get("y").getAsInt() > 0);

        assertEquals(2, account.widgets.get(0).getAsJsonObject().get("y").getAsInt());
        assertEquals(0, account.widgets.get(0).getAsJsonObject().get("x").getAsInt());
    }

    /** A drag straight to the side (no vertical change) puts the button two columns on, saved. */
    @Test
    public void widgetDraggedSidewaysIsSavedAtItsNewColumn() throws Exception {
        EditableWidgetsDashboardLayout layout = shownButton(openEditor());
        dragButton(layout, 1, 0);
        assertEquals(2, layout.findWidgetById(7).getX());
        await(() -> serverWidget(account, "BUTTON").get("x").getAsInt() > 0);

        assertEquals(2, serverWidget(account, "BUTTON").get("x").getAsInt());
        assertEquals(0, serverWidget(account, "BUTTON").get("y").getAsInt());
    }

    /** A tap shows the handle; its right edge dragged two columns on makes the button 4 wide, saved. */
    @Test
    public void resizedWidgetIsSavedWithItsNewSize() throws Exception {
        EditableWidgetsDashboardLayout layout = shownButton(openEditor());
        float[] at = centre(layout);
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        touch(layout, MotionEvent.ACTION_UP, at[0], at[1], down);
        View handle = layout.findViewById(DashboardIds.RESIZE_HANDLE_ID);
        await(() -> handle.getVisibility() == View.VISIBLE);

        float step = handle.getWidth() / 2f; // one column: the handle frames the button's 2 columns
        float x = handle.getX() + handle.getWidth();
        float y = handle.getY() + handle.getHeight() / 2f;
        down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, x, y, down);
        for (int move = 1; move <= 4; move++) {
            touch(layout, MotionEvent.ACTION_MOVE, x + move * step / 2, y, down);
        }
        touch(layout, MotionEvent.ACTION_UP, x + 2 * step, y, down);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, layout.findWidgetById(7).getWidth());
        await(() -> serverWidget(account, "BUTTON").get("width").getAsInt() == 4);

        JsonObject saved = serverWidget(account, "BUTTON");
        assertEquals(4, saved.get("width").getAsInt());
        assertEquals(1, saved.get("height").getAsInt());
        assertEquals(0, saved.get("x").getAsInt());
    }

    /** A long press lifts the button, dropped on the tray it leaves the dashboard and the server. */
    @Test
    public void widgetDroppedOnTheTrayIsDeleted() throws Exception {
        EditableWidgetsDashboardLayout layout = shownButton(openEditor());
        float[] at = centre(layout);
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        assertTrue(layout.isDragging());
        // Up into the tray at the top, over its right half (remove).
        float toX = layout.getWidth() * 3 / 4f;
        for (int step = 1; step <= 4; step++) {
            drag(layout, MotionEvent.ACTION_MOVE, at[0] + step * (toX - at[0]) / 4, at[1] - step * at[1] / 4, down);
        }
        drag(layout, MotionEvent.ACTION_UP, toX, 0, down);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(layout.findWidgetById(7));
        assertNull(layout.findWidgetView(7));
        await(() -> serverWidget(account, "BUTTON") == null);
        Thread.sleep(500); // nothing sent after the delete puts it back
        assertNull(serverWidget(account, "BUTTON"));
        assertEquals(0, account.widgets.size());
    }

    /** A switch picked in the widget box lifts on a long press too, and dropped on the tray it is deleted. */
    @Test
    public void switchFromTheBoxIsLiftedAndDeleted() throws Exception {
        WidgetListActivity editor = openEditor();
        EditableWidgetsDashboardLayout layout = shownButton(editor);
        WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
        pickerRow(constructor.requireView(), app.getString(WidgetType.SWITCH.getTitleResId())).performClick();
        await(() -> serverWidget(account, "SWITCH") != null);
        int id = serverWidget(account, "SWITCH").get("id").getAsInt();
        await(() -> layout.findWidgetView(id) != null && layout.findWidgetView(id).getHeight() > 0);

        View view = layout.findWidgetView(id);
        int[] viewAt = new int[2];
        int[] layoutAt = new int[2];
        view.getLocationInWindow(viewAt);
        layout.getLocationInWindow(layoutAt);
        float x = viewAt[0] - layoutAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - layoutAt[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        assertTrue(layout.isDragging());
        float toX = layout.getWidth() * 3 / 4f;
        for (int step = 1; step <= 4; step++) {
            drag(layout, MotionEvent.ACTION_MOVE, x + step * (toX - x) / 4, y - step * y / 4, down);
        }
        drag(layout, MotionEvent.ACTION_UP, toX, 0, down);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(layout.findWidgetView(id));
        await(() -> serverWidget(account, "SWITCH") == null);
        assertNull(serverWidget(account, "SWITCH"));
        assertNotNull(serverWidget(account, "BUTTON"));
    }

    /** A type's info button in the widget box opens its documentation, fetched from the documentation site and rendered. */
    @Test
    public void infoButtonOfATypeShowsItsInfo() throws Exception {
        StandInDocs docs = StandInDocs.start(server);
        try {
            WidgetListActivity editor = openEditor();
            WidgetFragment constructor = (WidgetFragment) editor.getSupportFragmentManager().findFragmentByTag("Constructor");
            pickerRow(constructor.requireView(), app.getString(WidgetType.SWITCH.getTitleResId()))
                    .findViewById(R.id.action).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment info = editor.getSupportFragmentManager().findFragmentByTag("WidgetInfo");
            assertNotNull(info);
            TextView text = info.requireView().findViewById(R.id.stateTitle);
            await(() -> text.getText().toString().contains("Turns a data stream on and off."));
            // The markdown is rendered: no heading mark, the list's items, and the image from the site.
            assertTrue(text.getText().toString(), text.getText().toString().startsWith("Switch\n\nTurns a data stream on and off."));
            assertTrue(text.getText().toString().contains("Data stream: the stream it writes"));
            AsyncDrawableSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), AsyncDrawableSpan.class);
            assertEquals("https://docs.example/images/switch.png", images[0].getDrawable().getDestination());
            assertEquals(1, account.widgets.size());
        } finally {
            docs.stop();
        }
    }
}
