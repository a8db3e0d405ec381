/*
 * Builds the group template picker inside the host activity, gives it one icon-button template and
 * checks what a tap and a long press on its row report. The listener puts each callback's template
 * into its own list, so the asserts can count calls of each kind. The main looper is paused, so
 * the test idles it after setGroupTemplates and only then asks the layout manager for the row.
 */
package cc.zenbefen.dashboard.views.weltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.binding4.GroupTemplateListBinding;
import app.tiles.TileListTabTest;
import app.weltera.GroupTemplateListener;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The group template picker (group_template_list_ids through GroupTemplateListBinding, its
 * GroupTemplateRecyclerView with the GroupTemplateAdapter): a tap selects a template, a long press
 * reports it as long-clicked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupTemplatePickerTest {

    @Test
    public void tapSelectsAndLongPressReportsTheTemplate() {
        TileListTabTest.HostActivity activity = Robolectric.buildActivity(TileListTabTest.HostActivity.class).setup().get();
        // The first child of the content view is the container the binding inflates into and
        // attaches to, so the picker is laid out with the activity.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GroupTemplateRecyclerView picker = GroupTemplateListBinding.inflate(activity.getLayoutInflater(), container, true).groupRecyclerView;
        // Keeping one list per callback lets the asserts tell a tap from a long press and count
        // how often each one fired.
        List<GroupTemplate> selected = new ArrayList<>();
        List<GroupTemplate> longClicked = new ArrayList<>();
        picker.setAdapterListener(new GroupTemplateListener() {
            @Override
            public void onGroupSelected(GroupTemplate groupTemplate) {
                selected.add(groupTemplate);
            }

            @Override
            public void onGroupLongClick(GroupTemplate groupTemplate) {
                longClicked.add(groupTemplate);
            }
        });
        IconButtonGroupTemplate lights = new IconButtonGroupTemplate();
        lights.setId(4);
        lights.setName("Lights");
        ArrayList<GroupTemplate> templates = new ArrayList<>();
        templates.add(lights);
        picker.setGroupTemplates(templates);
        // With the looper paused, the adapter update and the layout it needs only happen once
        // queued main-thread work runs; until then position 0 can have no view.
        shadowOf(Looper.getMainLooper()).idle();

        View row = picker.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        row.performClick();
        assertEquals(1, selected.size());
        assertEquals("Lights", selected.get(0).getName());
        // A tap must not also count as a long click.
        assertEquals(0, longClicked.size());

        row.performLongClick();
        assertEquals(1, longClicked.size());
        // There is still only one selection, so the long press reported a long click without
        // selecting the template again.
        assertEquals(1, selected.size());
    }
}
