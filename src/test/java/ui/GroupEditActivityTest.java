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

    private final List<ServerAction> sent = new ArrayList<>();

    private EditText start() {
        // The server connection isn't needed: the edits go through the dispatcher's sender.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        ServerActionDispatcher dispatcher = UiTestModules.dispatcher(RuntimeEnvironment.getApplication());
        dispatcher.attachSender(sent::add);
        Group group = new Group(0, 0);
        group.setId(3);
        group.setName("Hall");
        Intent intent = GroupEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), group);
        GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = ((ZenbefenTextInputLayout) activity.findViewById(R.id.textInput)).getEditText();
        assertEquals("Hall", name.getText().toString());
        return name;
    }

    @Test
    public void newNameIsSentAsTheGroupsEdit() {
        EditText name = start();
        name.setText("Kitchen");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0) instanceof EditGroupAction);
        Group edited = AbstractGroupAction.getGroup(sent.get(0));
        assertEquals(3, edited.getId());
        assertEquals("Kitchen", edited.getName());
    }

    @Test
    public void unchangedNameSendsNothing() {
        EditText name = start();
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(sent.isEmpty());
    }
}
