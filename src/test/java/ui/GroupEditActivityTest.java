/*
 * Drives GroupEditActivity for a group named Hall, typing into its name field and submitting with
 * the keyboard's Done action. The two offline tests use start, which makes the service unbindable
 * and attaches a sender that collects every dispatched ServerAction into sent. The server test
 * signs in with SignedInApp against an account that already holds a group with one device. It
 * renames the group and waits for the activity to finish, then reads the stored name and the
 * result intent.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractGroupAction;
import com.zenbefen.android.model.protocol.action.widget.weltera.EditGroupAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.di.UiTestModules;
import app.tiles.TileListMenuTest;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.service.ServerActionDispatcher;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.ui.groups.activity.GroupEditActivity;

/**
 * The group edit screen, as the groups tab opens it: a new name is sent to the server as the
 * group's edit; an unchanged name sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupEditActivityTest {

    /**
     * Filled by the dispatcher's sender, with a new list for each test instance.
     */
    private final List<ServerAction> sent = new ArrayList<>();

    /**
     * Returns the name field, already checked to show the group's current name Hall, so each test
     * starts from that text.
     */
    private EditText start() {
        // The server connection isn't needed: the edits go through the dispatcher's sender.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // attachSender routes dispatched actions into sent instead of over a connection.
        ServerActionDispatcher dispatcher = UiTestModules.dispatcher(RuntimeEnvironment.getApplication());
        dispatcher.attachSender(sent::add);
        Group group = new Group(0, 0);
        group.setId(3);
        group.setName("Hall");
        // The group travels in the intent, and the name field is filled from it, as the check
        // below confirms.
        Intent intent = GroupEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), group);
        GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        // With the looper paused, idling runs the work queued during setup before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = ((ZenbefenTextInputLayout) activity.findViewById(R.id.textInput)).getEditText();
        assertEquals("Hall", name.getText().toString());
        return name;
    }

    @Test
    public void newNameIsSentAsTheGroupsEdit() {
        EditText name = start();
        name.setText("Kitchen");
        // The edit is submitted through the editor's Done action, not a button.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Exactly one action must go out: an EditGroupAction carrying id 3 and the new name.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0) instanceof EditGroupAction);
        Group edited = AbstractGroupAction.getGroup(sent.get(0));
        assertEquals(3, edited.getId());
        assertEquals("Kitchen", edited.getName());
    }

    /** Against the server: the renamed group is stored there and the editor closes on the edit's answer. */
    @Test
    public void renamedGroupIsSavedOnTheServerAndTheEditorCloses() throws Exception {
        // The account is prepared with a group Hall holding a device Lamp, and the test expects
        // the app's repository to know it under id 900.
        SignedInApp signedIn = new SignedInApp("ann@example.org",
                ann -> TileListMenuTest.addGroup(ann, "Hall", ann.addDevice("Lamp").id));
        try {
            Group group = signedIn.app.getDashboardRepository().getTiles().getGroupById(900);
            GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class,
                    GroupEditActivity.Companion.createIntent(signedIn.app, group)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            EditText name = ((ZenbefenTextInputLayout) activity.findViewById(R.id.textInput)).getEditText();

            name.setText("Kitchen");
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Waits until the activity is finishing, which happens once the edit's answer arrives,
            // so the asserts below see the settled state.
            signedIn.await(activity::isFinishing);

            // Reads the server's stored account, whose first group's JSON name must now be
            // Kitchen.
            assertEquals("Kitchen", signedIn.account.groups.get(0).getAsJsonObject().get("name").getAsString());
            assertTrue(activity.isFinishing());
            // The result intent must carry the edited group's id as groupId, and 0 is only the
            // lookup's fallback.
            assertEquals(900, shadowOf(activity).getResultIntent().getIntExtra("groupId", 0));
        } finally {
            // The server is stopped even when an assertion fails.
            signedIn.stop();
        }
    }

    @Test
    public void unchangedNameSendsNothing() {
        EditText name = start();
        // Done with the text still Hall must send nothing.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(sent.isEmpty());
    }
}
