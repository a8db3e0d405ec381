/*
 * Renames a group through the shell and checks both the server and the screen. The test signs in
 * against a StandInServer whose account has one group, Hall, holding a lamp. It picks the Groups
 * tab by its title, opens the group's panel from its row and opens the editor from the panel's
 * first row. It types a new name and confirms it with the keyboard's done action. Robolectric only
 * records the activities it starts, so the editor is built from the shell's recorded intent, and
 * its result is handed back to the shell by hand.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.list.holder.ButtonViewHolder;
import app.tiles.TileListMenuTest;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.ui.groups.activity.GroupEditActivity;
import standin.server.StandInServer;
import ui.GroupDetailsFragment;

/**
 * A group renamed from the shell: the groups tab's row opens the group's panel, its Edit action the
 * editor; the new name is saved on the server and the panel shows it when the editor ends.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRenameFromShellTest {

    /**
     * Started inside the test and stopped after it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theRenamedGroupsPanelShowsItsNewName() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        TileListMenuTest.addGroup(account, "Hall", account.addDevice("Lamp").id);
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        NavigationBarView tabs = user.shell.findViewById(R.id.bottomNavigation);
        Menu menu = tabs.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The tab is matched by its title rather than an id; contentEquals compares the
            // characters of the title's CharSequence.
            if ("Groups".contentEquals(menu.getItem(i).getTitle())) {
                tabs.setSelectedItemId(menu.getItem(i).getItemId());
            }
        }
        user.await(() -> ShellSignIn.shown(root, "Hall") != null);
        View row = ShellSignIn.shown(root, "Hall");
        // Climbs from the matching text to the direct child of the RecyclerView, the row that
        // handles the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The panel is ready once the shell's fragment manager holds a fragment under tag
        // group_900.
        user.await(() -> user.shell.getSupportFragmentManager().findFragmentByTag("group_900") != null);
        View panel = ((GroupDetailsFragment) user.shell.getSupportFragmentManager().findFragmentByTag("group_900")).requireView();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        // Waits until position 0 is bound, since the panel's list fills after the fragment
        // appears.
        user.await(() -> list.findViewHolderForAdapterPosition(0) != null);

        ((ButtonViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().action.performClick();
        user.idle();
        Intent edit = shadowOf(user.shell).getNextStartedActivityForResult().intent;
        GroupEditActivity editor = Robolectric.buildActivity(GroupEditActivity.class, edit).setup().get();
        EditText name = ((ZenbefenTextInputLayout) editor.findViewById(R.id.textInput)).getEditText();
        name.setText("Kitchen");
        // IME_ACTION_DONE submits the typed name, which is expected to save and finish the editor.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        user.await(editor::isFinishing);
        // Handing the editor's result back lets the shell refresh the panel, which the title wait
        // then observes.
        shadowOf(user.shell).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ZenbefenMaterialToolbar title = panel.findViewById(R.id.toolbar);
        user.await(() -> "Kitchen".contentEquals(title.getTitle()));

        // groups.get(0) is the account's only group.
        assertEquals("Kitchen", account.groups.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Kitchen", title.getTitle().toString());
    }
}
