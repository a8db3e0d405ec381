/*
 * Signs in with a saved gauge template, opens a new tile template from the Device template's
 * dashboard editor, and shows its template tab through TileTemplateTabsTest.showTab. It types a
 * label into the gauge settings' label row and pauses the activity. The account's saved template
 * is cleared before typing and awaited afterwards, so the asserted JSON is the one the pause
 * saved: it has the typed label and is still in GAUGE mode.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.gauge.GaugeTileSettingsFragment;
import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.theme.list.widget.ZenbefenListItemWidgetLabelLayout;

/**
 * The devices' template as a gauge tile, in its editor opened from the dashboard editor: the
 * template tab shows the gauge's settings (GaugeTileSettingsFragment, with its label row), and
 * the label typed there is saved on the server when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GaugeTileTemplateTest {

    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        session = new ConstructorSession(account ->
                account.savedTileTemplate = JsonParser.parseString(
                        "{\"mode\":\"GAUGE\",\"lineColorRamp\":{\"colors\":[\"ff4caf50\"],\"values\":[0]}}").getAsJsonObject());
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    @Test
    public void labelTypedInTheTemplateTabIsSaved() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ActivityController<TileTemplateActivity> controller = Robolectric.buildActivity(TileTemplateActivity.class, intent).setup();
        // The class runs in paused looper mode, so the editor's posted work runs only when the
        // main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        GaugeTileSettingsFragment template = (GaugeTileSettingsFragment) TileTemplateTabsTest.showTab(controller.get(), LetterIds.templateTab);
        // The settings fragment's view is itself the RecyclerView.
        RecyclerView list = (RecyclerView) template.requireView();
        // The list is scrolled to the label row, then measured and laid out at 1080 by 1920, so
        // that row's view exists for find to reach.
        list.scrollToPosition(((ZenbefenListAdapter) list.getAdapter()).indexOf(R.id.label));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Cleared after setup, so only a save made after this point ends the wait below.
        session.account.savedTileTemplate = null;

        ZenbefenListItemWidgetLabelLayout label = find(list, ZenbefenListItemWidgetLabelLayout.class);
        find(label, EditText.class).setText("Boiler");
        // Idles so the text change's posted work runs before the pause.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        await(() -> session.account.savedTileTemplate != null);

        assertEquals("Boiler", session.account.savedTileTemplate.get("label").getAsString());
        assertEquals("GAUGE", session.account.savedTileTemplate.get("mode").getAsString());
    }

    /**
     * Returns the first view of the given type depth first, starting with the view itself. Unlike
     * the find in GaugeTileRampTest, it does not check visibility.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
