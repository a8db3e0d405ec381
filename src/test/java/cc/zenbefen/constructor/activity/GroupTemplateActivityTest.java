/*
 * Drives the group template editor against a local server session. Each test signs in with one
 * group template (id 3, "Lights", mode SWITCH_3LABELS), opens the group's dashboard editor and
 * follows its add action into GroupTemplateActivity. One test opens the mode picker, taps its
 * first row, and polls until the stored template shows the new mode. The other picks delete,
 * confirms, and waits for the activity to finish. The main looper is paused, so each step that
 * posts work is followed by an explicit idle before its effects are read.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.DashBoardType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.template.group.SelectGroupModeDialogFragment;
import app.zenbefen.slider.ConfirmDialog;

/**
 * A group template ("Lights", three labels and a switch) in its editor, opened from the group's
 * dashboard editor: its mode is changed in the mode picker and saved on the server, and it is
 * deleted through the options and the confirmation, which closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupTemplateActivityTest {

    /**
     * Rebuilt before each test; it holds the signed-in app, the server and the account whose
     * groupTemplates list the server edits.
     */
    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        // The lambda seeds the account before the session starts, so the group already exists when
        // the editor loads it.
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
        // Each test builds its own session, so each session's server is stopped here.
        session.server.stop();
    }

    /**
     * Opens the editor the way the app reaches it: the group's dashboard editor, then its add
     * action, then the activity that action starts. The assertion fails early if the add action
     * starts another screen. setup() runs create, start and resume, and the idle lets the paused
     * looper deliver what they posted.
     */
    private GroupTemplateActivity openTemplate() throws Exception {
        WidgetListActivity editor = session.openEditor("Lights");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(GroupTemplateActivity.class.getName(), intent.getComponent().getClassName());
        GroupTemplateActivity activity = Robolectric.buildActivity(GroupTemplateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the first stored group template straight from the account, that is, what the server
     * holds rather than what the screen shows. The seed makes it the only one.
     */
    private static JsonObject saved(ConstructorSession session) {
        return session.account.groupTemplates.get(0).getAsJsonObject();
    }

    @Test
    public void modeChangeIsSaved() throws Exception {
        GroupTemplateActivity activity = openTemplate();

        // onTemplateSaved is what brings up the mode picker here. The idle lets its fragment
        // transaction commit, so the lookup by the tag "mode" finds it.
        activity.onTemplateSaved();
        shadowOf(Looper.getMainLooper()).idle();
        SelectGroupModeDialogFragment dialog = (SelectGroupModeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mode");
        RecyclerView list = dialog.getBinding().recyclerView;
        // Nothing lays the list out in the test, so it is measured and placed by hand at 1080 by
        // 4000 pixels. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the picker lists the icon buttons first, then the switch with three labels
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The save reaches the server asynchronously, so await polls until the stored mode
        // changes. The name check below shows that the save kept the rest of the template.
        await(() -> "ICON_BUTTON".equals(saved(session).get("mode").getAsString()));

        assertEquals("ICON_BUTTON", saved(session).get("mode").getAsString());
        assertEquals("Lights", saved(session).get("name").getAsString());
    }

    @Test
    public void deletionClosesTheEditor() throws Exception {
        GroupTemplateActivity activity = openTemplate();

        // onBackToTemplates brings up the options, from which delete is picked. Each step is idled
        // so its dialog fragment is committed before the next lookup by tag.
        activity.onBackToTemplates();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onOptionSelected("options", R.string.delete);
        shadowOf(Looper.getMainLooper()).idle();
        // Removal proceeds only through the confirmation's positive button. The test then waits
        // for the activity to finish instead of checking at once.
        ConfirmDialog confirm = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("removal");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.isFinishing());

        // After the deletion the server's list is empty, and the editor finishes with result code
        // 2 for its caller.
        assertEquals(0, session.account.groupTemplates.size());
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
