/*
 * Runs GroupDetailsFragment for group id 3 inside HiltHost, then dispatches to the app's
 * dispatcher a WelteRaResponse holding one template, two device tiles and the group. The checks
 * then look at what the panel shows. With the looper paused, the main looper must be idled after
 * the dispatch before the views reflect the answer. texts flattens every TextView under the list
 * into one string, so assertContains can look for names and statuses whichever row holds them.
 * Clicking the first row's action button must start GroupEditActivity with the group parcelled
 * under "group".
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.groups.UnknownGroupTemplate;
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.list.holder.ButtonViewHolder;
import app.di.UiTestModules;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.ui.groups.activity.GroupEditActivity;

/**
 * The side panel of a tapped group (ShellActivityListener opens GroupDetailsFragment.newInstance):
 * the group of the server's tiles answer shows with its template and its devices, offline ones
 * marked, and the header's Edit opens the group's edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupDetailsFragmentTest {

    @Test
    public void groupShowsItsDevicesAndEditOpensTheEditor() {
        // HiltHost reads this static during onCreate, so it is set before buildActivity.
        HiltHost.next = GroupDetailsFragment.newInstance(3);
        HiltHost host = Robolectric.buildActivity(HiltHost.class).setup().get();

        WelteRa tiles = new WelteRa();
        GroupTemplate template = new UnknownGroupTemplate();
        template.setId(7);
        template.setName("Lights");
        tiles.addGroupTemplate(template);
        // Tiles 5 and 6 match the group's device ids below, and 6 is also listed offline, so the
        // panel must show both an Online and an Offline status.
        Tile lamp = new Tile(5, 1);
        lamp.setDeviceName("Lamp");
        Tile fan = new Tile(6, 1);
        fan.setDeviceName("Fan");
        tiles.getTiles().add(lamp);
        tiles.getTiles().add(fan);
        Group group = new Group(0, 0);
        group.setId(3);
        group.setTemplateId(7);
        group.setName("Hall");
        group.setDeviceIds(new int[] {5, 6});
        group.setOfflineDeviceIds(new int[] {6});
        tiles.addGroup(group);
        // The answer arrives after the fragment is already up, and idling the paused main looper
        // runs the work it posted.
        UiTestModules.dispatcher(RuntimeEnvironment.getApplication()).dispatch(new WelteRaResponse(1, tiles, false));
        shadowOf(Looper.getMainLooper()).idle();

        ZenbefenMaterialToolbar toolbar = host.findViewById(R.id.toolbar);
        assertEquals("Hall", toolbar.getTitle().toString());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // RecyclerView creates row views only when laid out, and measuring it and laying it out at
        // 1080x1920 makes the rows exist for texts and findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // There are three items, and position 0 holds the button clicked below.
        assertEquals(3, list.getAdapter().getItemCount());
        String text = texts(list);
        assertContains(text, "Lights");
        assertContains(text, "Lamp");
        assertContains(text, "Online");
        assertContains(text, "Fan");
        assertContains(text, "Offline");

        ((ButtonViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().action.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GroupEditActivity.class.getName(), opened.getComponent().getClassName());
        // The parcelled group must carry id 3, the id the fragment was created for.
        assertEquals(3, ((Group) opened.getParcelableExtra("group")).getId());
    }

    /**
     * A '|' follows each TextView's text so that neighbouring texts stay apart in the joined
     * string.
     */
    static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * A view's own text comes before its children's, and children are visited in index order,
     * depth first.
     */
    private static void collect(android.view.View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * On failure the message includes the whole collected text, which shows what the panel did
     * display.
     */
    static void assertContains(String text, String part) {
        if (!text.contains(part)) {
            throw new AssertionError("'" + part + "' not in " + text);
        }
    }
}
