/*
 * Builds the tile template picker in the host activity and checks two things: the order its rows
 * follow for a sort type, and which listener callback a tap or a long press fires. The touch
 * helpers send real DOWN and UP events to the middle of a row instead of calling performClick, so
 * the view's own tap and long-press timing decides the result. The main looper is paused, so the
 * test idles it, or moves it past the long-press timeout, to let posted work run. picker wires the
 * listener to two lists. Each setTemplates call must be followed by an idle before rows can be
 * found by position.
 */
package cc.zenbefen.dashboard.views.weltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding4.TileTemplateListBinding;
import app.tiles.TileListTabTest;
import app.weltera.TileTemplateListener;
import com.zenbefen.android.model.core.widget.weltera.SortType;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tile template picker (tile_template_list_ids through TileTemplateListBinding, its
 * TileTemplateRecyclerView with the TileAdapter): templates in the
 * asked order, a tap on one edits it and a long press deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileTemplatePickerTest {

    /**
     * Every template here is a button tile. Only the id and the name are set, and the name is what
     * the name sorts order by.
     */
    private static ButtonTileTemplate template(int id, String name) {
        ButtonTileTemplate template = new ButtonTileTemplate();
        template.setId(id);
        template.setName(name);
        return template;
    }

    private static void touch(View view, int action, long downTime) {
        // DOWN and UP share the same downTime, so the view treats them as one gesture, and the
        // event time is the current clock. The coordinates are the view's centre, so the touch
        // lands inside its bounds.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    /** A short touch on the view's middle, and what it posts run. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        touch(view, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A template list in the host activity whose taps and long presses land in the lists. */
    private static TileTemplateRecyclerView picker(List<TileTemplate> edited, List<TileTemplate> deleted) {
        TileListTabTest.HostActivity activity = Robolectric.buildActivity(TileListTabTest.HostActivity.class).setup().get();
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The binding attaches the list to the activity's container, so the picker gets laid out
        // like a real screen.
        TileTemplateRecyclerView picker = TileTemplateListBinding.inflate(activity.getLayoutInflater(), container, true).recyclerView;
        picker.setAdapterListener(new TileTemplateListener() {
            @Override
            public void onTemplateEdit(TileTemplate tileTemplate) {
                edited.add(tileTemplate);
            }

            @Override
            public void onTemplateDelete(TileTemplate tileTemplate) {
                deleted.add(tileTemplate);
            }
        });
        return picker;
    }

    @Test
    public void tapEditsAndLongPressDeletesInNameOrder() {
        List<TileTemplate> edited = new ArrayList<>();
        List<TileTemplate> deleted = new ArrayList<>();
        TileTemplateRecyclerView picker = picker(edited, deleted);
        ButtonTileTemplate lamp = template(1, "Lamp");
        ButtonTileTemplate fan = template(2, "Fan");
        ArrayList<TileTemplate> templates = new ArrayList<>();
        templates.add(lamp);
        templates.add(fan);
        // TEMPLATE_NAME_ASC reorders Lamp, Fan into Fan at position 0 and Lamp at position 1. The
        // asserts below rely on exactly that order.
        picker.setTemplates(templates, SortType.TEMPLATE_NAME_ASC);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, picker.getAdapter().getItemCount());
        RecyclerView.LayoutManager layoutManager = picker.getLayoutManager();
        View first = layoutManager.findViewByPosition(0);
        View second = layoutManager.findViewByPosition(1);
        assertNotNull(first);
        assertNotNull(second);

        // Position 0 is Fan after the ascending sort, so the tap has to edit Fan rather than Lamp,
        // the first template in the list.
        tap(first);
        assertEquals(List.of(fan), edited);

        // A long press is built by hand: DOWN, then time passes, then UP, all with the same
        // downTime.
        long down = SystemClock.uptimeMillis();
        touch(second, MotionEvent.ACTION_DOWN, down);
        // Moving the clock 100 ms past the long-press timeout lets the long-press check that
        // ACTION_DOWN posted run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(second, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 holds Lamp, so the long press deletes Lamp.
        assertEquals(List.of(lamp), deleted);
        // The long press must not also count as a tap, so edited still holds only the earlier Fan.
        assertTrue(edited.size() == 1);
    }

    @Test
    public void newTemplatesInAnotherOrderReplaceTheShownOnes() {
        List<TileTemplate> edited = new ArrayList<>();
        TileTemplateRecyclerView picker = picker(edited, new ArrayList<>());
        ArrayList<TileTemplate> templates = new ArrayList<>();
        templates.add(template(1, "Lamp"));
        templates.add(template(2, "Fan"));
        // First shown order, ascending: Fan, Lamp.
        picker.setTemplates(templates, SortType.TEMPLATE_NAME_ASC);
        shadowOf(Looper.getMainLooper()).idle();

        ButtonTileTemplate heater = template(3, "Heater");
        // Heater is added to the same list that was passed before, and the list is then passed
        // again with the other sort.
        templates.add(heater);
        // TEMPLATE_NAME_DESC orders Lamp, Heater, Fan, which puts Heater at the middle position 1.
        picker.setTemplates(templates, SortType.TEMPLATE_NAME_DESC);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, picker.getAdapter().getItemCount());
        // Exactly three child views means no row of the earlier two-row list is left attached next
        // to the new ones.
        assertEquals(3, picker.getChildCount());
        View middle = picker.getLayoutManager().findViewByPosition(1);
        assertNotNull(middle);
        tap(middle);
        // Tapping the middle row edits Heater. That proves the new order applies and not the
        // earlier ascending one, in which position 1 was Lamp.
        assertEquals(List.of(heater), edited);
    }
}
