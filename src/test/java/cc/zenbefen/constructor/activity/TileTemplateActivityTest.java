/*
 * Robolectric tests, run with a paused main looper, drive the tile template editor against a
 * ConstructorSession whose server is stopped after each test. openTemplate gets to the editor the
 * way the app does: it opens the dashboard editor for "Device", clicks add, and builds
 * TileTemplateActivity from the intent that click started. One test picks the picker's second row
 * and checks the template JSON saved on the server. The other goes through the options, remove and
 * confirm dialogs, and checks the deletion flag and the result code.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.weltera.TileMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.zenbefen.slider.ConfirmDialog;
import app.zenbefen.slider.OptionsDialogs;
import tiles.TileModeDialog;

/**
 * The devices' template ("Device", a page tile) in its editor, opened from the dashboard editor's
 * add button: its tile mode is changed in the mode picker and saved on the server, and the
 * template is removed through the options and the confirmation, which closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileTemplateActivityTest {

    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        // The consumer leaves the account unchanged, so the template starts from whatever
        // ConstructorSession provides by default.
        session = new ConstructorSession(account -> { });
    }

    @After
    public void stopServer() {
        // Each test creates a new session in signIn, so stopping its server here keeps one test's
        // server from outliving it.
        session.server.stop();
    }

    /**
     * setup() runs create, start and resume, but with a paused looper the work they post waits
     * until idle() runs it.
     */
    private ActivityController<TileTemplateActivity> openTemplate() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // Fails early if the add click started some other activity, instead of building the editor
        // from the wrong intent.
        assertEquals(TileTemplateActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TileTemplateActivity> controller = Robolectric.buildActivity(TileTemplateActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void modeChangeIsSaved() throws Exception {
        TileTemplateActivity activity = openTemplate().get();
        // The container holds a fragment only after the idle in openTemplate has run the pending
        // transaction.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(app.ids.ResourceIds.fragmentContainer));

        // onTemplateSaved is the path that opens the mode picker under the tag "mode"; the idle
        // adds the dialog fragment before it is looked up.
        activity.onTemplateSaved();
        shadowOf(Looper.getMainLooper()).idle();
        TileModeDialog dialog = (TileModeDialog) activity.getSupportFragmentManager().findFragmentByTag("mode");
        RecyclerView list = dialog.getBinding().recyclerView;
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this step.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the picker lists PAGE first, then BUTTON
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The save reaches the server's account some time later, so the test polls instead of
        // asserting at once.
        await(() -> session.account.savedTileTemplate != null);

        assertEquals(TileMode.BUTTON.name(), session.account.savedTileTemplate.get("mode").getAsString());
        // Besides the new mode, the saved template carries id 1.
        assertEquals(1, session.account.savedTileTemplate.get("id").getAsInt());
    }

    @Test
    public void removalClosesTheEditor() throws Exception {
        TileTemplateActivity activity = openTemplate().get();

        // onTemplateCancelled opens the options dialog under the tag "options".
        activity.onTemplateCancelled();
        shadowOf(Looper.getMainLooper()).idle();
        OptionsDialogs options = (OptionsDialogs) activity.getSupportFragmentManager().findFragmentByTag("options");
        // The dialog's own tag goes back with the chosen option, as the dialog itself would send
        // it.
        activity.onOptionSelected(options.getTag(), ids.StringIds.removeOption);
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog confirm = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("removal");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal finishes the editor once the server call has run.
        await(() -> activity.isFinishing());

        assertTrue(session.account.tileTemplateDeleted);
        // The editor gives result code 2 back to the dashboard editor that started it.
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
