/*
 * Hosts GroupListFragment in HiltHost and checks two ways out of it. After a WelteRaResponse with
 * one group is dispatched and the looper idled, the list has one row. Clicking that row posts the
 * Group to the activity-scoped ActivityViewModel rather than starting an activity. The toolbar's
 * add-group menu item must start GroupCreateActivity.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.groups.UnknownGroupTemplate;
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.di.UiTestModules;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.ui.groups.activity.GroupCreateActivity;
import app.viewmodel.ActivityViewModel;

/**
 * The groups tab: the groups of the server's tiles answer show as rows, and a row's click posts
 * the group to the activity (the shell opens its details panel); the toolbar's add action opens
 * the group creation.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupListFragmentTest {

    @Test
    public void serverGroupsShowAndARowClickOpensTheGroup() {
        // Set before buildActivity, because HiltHost places this fragment during onCreate.
        HiltHost.next = new GroupListFragment();
        HiltHost host = Robolectric.buildActivity(HiltHost.class).setup().get();

        WelteRa tiles = new WelteRa();
        GroupTemplate template = new UnknownGroupTemplate();
        template.setId(7);
        template.setName("Lights");
        tiles.addGroupTemplate(template);
        Group group = new Group(0, 0);
        group.setId(3);
        group.setTemplateId(7);
        group.setName("Hall");
        // One group with no devices gives exactly one row.
        tiles.addGroup(group);
        UiTestModules.dispatcher(RuntimeEnvironment.getApplication()).dispatch(new WelteRaResponse(1, tiles, false));
        // Runs the main-thread work posted by the dispatch, since the looper is paused.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows exist only after layout, so the list is measured and laid out before a child is
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        // the group goes to the activity, which (the shell) opens its details panel
        Object posted = new ViewModelProvider(host).get(ActivityViewModel.class).getActions().getValue();
        // The failure message shows whatever was posted if it is not a Group.
        assertTrue(String.valueOf(posted), posted instanceof Group);
        assertEquals(3, ((Group) posted).getId());
        // The row click itself must not start any activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void addActionOpensTheGroupCreation() {
        HiltHost.next = new GroupListFragment();
        HiltHost host = Robolectric.buildActivity(HiltHost.class).setup().get();
        // Runs queued main-thread work before the toolbar and its menu are read.
        shadowOf(Looper.getMainLooper()).idle();

        ZenbefenMaterialToolbar toolbar = host.findViewById(R.id.toolbar);
        // Runs the add-group item as a tap would, with no flags.
        toolbar.getMenu().performIdentifierAction(R.id.action_add_group, 0);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GroupCreateActivity.class.getName(), opened.getComponent().getClassName());
    }
}
