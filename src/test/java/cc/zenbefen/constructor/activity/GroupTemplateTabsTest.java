/*
 * Checks the two tabs of the group template editor for a SWITCH_3LABELS group. The settings tab's
 * second row opens the mode picker, and a colour chosen in the constructor tab reaches the server
 * when the activity pauses. Both tests open the editor through the group's dashboard editor and
 * its add action. They keep the ActivityController so lifecycle steps can be driven by hand. Tabs
 * are switched through the editor's navigation bar, and the screen a tab shows is reached two
 * child fragment managers deep. The main looper is paused, so each step is followed by an idle.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.switchgroup.SwitchWith3LabelsFragment;
import app.switchgroup.SwitchWith3LabelsGroupFragment;
import app.template.group.SelectGroupModeDialogFragment;

/**
 * A group template ("Lights", a switch with three labels) in its editor, opened from the group's
 * dashboard editor: the settings tab shows the mode's settings (its mode row opens the mode
 * picker), and a change made in the constructor tab is saved on the server when the editor is
 * left.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupTemplateTabsTest {

    /**
     * Fresh for each test; its account holds the group templates the server edits.
     */
    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        session = new ConstructorSession(account -> {
            JsonObject group = new JsonObject();
            group.addProperty("id", 3);
            group.addProperty("name", "Lights");
            group.addProperty("mode", "SWITCH_3LABELS");
            account.groupTemplates.add(group);
        });
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause itself; setup()
     * has already resumed it.
     */
    private ActivityController<GroupTemplateActivity> openTemplate() throws Exception {
        WidgetListActivity editor = session.openEditor("Lights");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ActivityController<GroupTemplateActivity> controller = Robolectric.buildActivity(GroupTemplateActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Picks a tab of the editor as its navigation does, and gives the fragment the tab shows. */
    private static Fragment showTab(GroupTemplateActivity activity, int tabId) {
        // The constructor fragment in the activity's container owns the navigation bar. A tab sits
        // in that fragment's child manager, and the tab's screen sits in the tab's own child
        // manager, hence the two get(0) calls below.
        Fragment constructor = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        NavigationBarView navigation = find(constructor.requireView(), NavigationBarView.class);
        navigation.setSelectedItemId(tabId);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = constructor.getChildFragmentManager().getFragments().get(0);
        return tab.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Depth-first search that returns the first view of the type which is itself VISIBLE, or null.
     * A hidden match is skipped, but its children are still searched, because only each view's own
     * visibility is checked.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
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

    @Test
    public void modeSettingsRowOpensTheModePicker() throws Exception {
        GroupTemplateActivity activity = openTemplate().get();
        Fragment settings = showTab(activity, R.id.menu_settings);
        assertTrue(settings instanceof SwitchWith3LabelsGroupFragment);

        // The list is laid out by hand so its holders exist. Position 0 is the template's name and
        // position 1 is the mode row that gets clicked.
        RecyclerView list = find(settings.requireView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the template's name, then its mode
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker is shown on the activity's fragment manager under the tag "mode", not inside
        // the tab.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("mode"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mode") instanceof SelectGroupModeDialogFragment);
    }

    @Test
    public void constructorTabChangeIsSaved() throws Exception {
        ActivityController<GroupTemplateActivity> controller = openTemplate();
        SwitchWith3LabelsFragment design = (SwitchWith3LabelsFragment) showTab(controller.get(), R.id.menu_constructor);

        // the colour picker of the switch's colour row answers under its tag
        design.onColorSelected("switch", 0xFF33AA66);
        // Pausing the editor is what sends the change. await then polls until the stored template
        // carries switchColor.
        controller.pause();
        await(() -> !session.account.groupTemplates.isEmpty()
                && session.account.groupTemplates.get(0).getAsJsonObject().has("switchColor"));

        JsonObject saved = session.account.groupTemplates.get(0).getAsJsonObject();
        // The stored colour is compared after the same Color.serializeColor conversion, so the
        // expected value matches the form the server holds.
        assertEquals(Color.serializeColor(0xFF33AA66), saved.get("switchColor").getAsInt());
        assertEquals("Lights", saved.get("name").getAsString());
    }
}
