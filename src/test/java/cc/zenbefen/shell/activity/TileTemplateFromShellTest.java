package cc.zenbefen.shell.activity;

import static cc.zenbefen.ui.ViewSearch.find;
import static cc.zenbefen.ui.ViewSearch.toolbarWith;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.LetterIds;
import cc.zenbefen.constructor.activity.TileTemplateActivity;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton;
import standin.server.StandInServer;

/**
 * The tile template's editor as a user reaches it from the launcher's shell (the typed sign-in,
 * the devices tab's menu, the constructor, the template, its dashboard editor's add item): its
 * Widgets tab shows the template's dashboard with its widget's box.
 */
@RunWith(RobolectricTestRunner.class)
public class TileTemplateFromShellTest {

    /**
     * Null until the test starts the server; stopServer skips it when that never happened.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void widgetsTabShowsTheTemplatesDashboard() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        account.profileSettings.addProperty("singleDeviceModeOn", true);
        account.addDevice("Boiler");
        // The button widget is built with the arguments as given; adding it to account.widgets is
        // what gives the template's dashboard a widget to show.
        JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 2, 1);
        button.addProperty("color", 0x2196F3FF);
        account.widgets.add(button);
        ShellSignIn user = new ShellSignIn(server, account.email);
        user.await(() -> ShellSignIn.shown(user.shell.getWindow().getDecorView(), "Boiler") != null);

        // the devices tab's menu, its constructor entry, the template, its dashboard editor's add item
        user.shell.findViewById(R.id.shell_toolbar).findViewById(R.id.shell_action_menu).performClick();
        user.idle();
        // In single-device mode the devices menu shows this constructor entry; it is looked up
        // anywhere in the shell's view tree.
        user.shell.findViewById(R.id.tile_list_action_developer_mode).performClick();
        user.idle();
        // getNextStartedActivity takes the intent the shell recorded, and setup() runs the new
        // activity through create, start and resume.
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                shadowOf(user.shell).getNextStartedActivity()).setup().get();
        View root = constructor.getWindow().getDecorView();
        // The constructor fills its list asynchronously, so the test waits for the "Device" entry
        // before clicking it.
        user.await(() -> ShellSignIn.shown(root, "Device") != null);
        ShellSignIn.shown(root, "Device").performClick();
        user.idle();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class,
                shadowOf(constructor).getNextStartedActivity()).setup().get();
        user.idle();
        // performIdentifierAction runs the same handler as tapping the toolbar's add item, without
        // needing a laid-out menu view.
        toolbarWith(editor.getWindow().getDecorView(), LetterIds.addItem).getMenu().performIdentifierAction(LetterIds.addItem, 0);
        TileTemplateActivity template = Robolectric.buildActivity(TileTemplateActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        user.idle();

        View templateRoot = template.getWindow().getDecorView();
        // The Widgets tab is found among the touchable views by id; the isShown check skips hidden
        // views that share that id.
        for (View tab : templateRoot.getTouchables()) {
            if (tab.getId() == LetterIds.widgetsTab && tab.isShown()) tab.performClick();
        }
        // The dashboard loads after the tab switch, so the test waits for the widget view; the
        // non-zero size check then confirms it was actually laid out.
        user.await(() -> find(templateRoot, WidgetZenbefenMaterialButton.class) != null);

        View widget = find(templateRoot, WidgetZenbefenMaterialButton.class);
        assertTrue(widget != null && widget.isShown() && widget.getWidth() > 0 && widget.getHeight() > 0);
    }
}
