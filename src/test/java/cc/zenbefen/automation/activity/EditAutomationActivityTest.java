/*
 * Drives EditAutomationActivity under Robolectric with a paused main looper, against a signed-in
 * server already holding one active scene automation. It checks what each editor action leaves on
 * the server. Setup seeds the account and waits for the app's account repository to load.
 * openEditor then builds the activity from the app's own intent and waits for the
 * AutomationListFragment editor to have a view. Tests open editor rows with openRow, fire toolbar
 * menu items, or answer dialogs found by tag, then await the server's copy through
 * account.automation. With the looper paused, every step that posts work is followed by an idle or
 * an await.
 */
package cc.zenbefen.automation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.automation.condition.AnyValue;
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule;
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gson.GsonFactory;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.automation.viewmodel.AutomationViewModel;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import editor.AutomationListFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * Editing an automation of the stand-in server: the editor loads it, a new name and cover and an
 * ignore period are saved to the server, and the delete confirmation removes it there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditAutomationActivityTest {

    private StandInServer server;
    private StandInServer.Account ann;
    private App app;
    /**
     * Set to the scene added during setup; some tests add their own automation and point this at
     * it before opening the editor.
     */
    private int automationId;

    @Before
    public void signIn() throws Exception {
        // The lambda seeds the account before sign-in; addAutomation returns the id the server
        // gave the automation.
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            Automation automation = new Automation();
            automation.setName("Morning lights");
            automation.setActive(true);
            automation.setRule(new SceneAutomationRule());
            automationId = ann.addAutomation(GsonFactory.toJsonTree(GsonFactory.getGson(), automation).getAsJsonObject());
        });
        server = signedIn.server;
        ann = signedIn.account;
        app = signedIn.app;
        // The editor needs a signed-in account, so setup waits until the repository holds one.
        await(() -> app.getAccountRepository().getAccount() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for at most 15 seconds. Each round advances the paused looper by 50 ms and sleeps 10
     * ms of real time so server threads can answer. A timeout does not fail here; the assertion
     * after each call reports it. The final idle runs whatever the last round posted.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor as the app opens it (EditAutomationActivity.createIntent), once it shows the loaded automation. */
    private EditAutomationActivity openEditor() throws InterruptedException {
        // Companion is how Java code reaches the activity's companion createIntent.
        Intent intent = EditAutomationActivity.Companion.createIntent(app, automationId);
        ActivityController<EditAutomationActivity> controller = Robolectric.buildActivity(EditAutomationActivity.class, intent).setup();
        EditAutomationActivity activity = controller.get();
        // The editor fragment appears only after the automation loads from the server, so the wait
        // covers both its attachment and its view.
        await(() -> editor(activity) != null && editor(activity).getView() != null);
        assertNotNull("the loaded automation is shown in the editor", editor(activity));
        return activity;
    }

    /**
     * Returns the first AutomationListFragment among the activity's fragments, or null before one
     * is added.
     */
    private static AutomationListFragment editor(EditAutomationActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AutomationListFragment) {
                return (AutomationListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first: returns the first ZenbefenMaterialToolbar in the tree, or null if there is
     * none.
     */
    private static ZenbefenMaterialToolbar toolbar(View view) {
        if (view instanceof ZenbefenMaterialToolbar) {
            return (ZenbefenMaterialToolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ZenbefenMaterialToolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search, for the first RecyclerView.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the editor's row of this id; the form it opens in the side panel is returned by its tag. */
    private static ViewGroup openRow(EditAutomationActivity activity, int rowId, String formTag) {
        RecyclerView recycler = list(editor(activity).requireView());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) recycler.getAdapter();
        // indexOf maps the row id to an adapter position; a negative position means the editor
        // does not list that row.
        int position = adapter.indexOf(rowId);
        assertTrue("the editor lists the row", position >= 0);
        // Scrolling to the row, then measuring and laying out at 1080 by 1920 pixels, makes the
        // adapter bind it, so a view holder exists for the click.
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is a fragment added to the activity's manager under the given tag.
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag(formTag);
        assertNotNull("the row opens its form", form);
        return (ViewGroup) form.requireView();
    }

    /**
     * The job: open the automation, rename it and pick a cover through its name row, save; the
     * server has the new name and the picked cover.
     */
    @Test
    public void renamedAutomationAndItsCoverAreSavedToTheServer() throws Exception {
        EditAutomationActivity activity = openEditor();
        ViewGroup form = openRow(activity, R.id.editor_name, "name&cover");
        ((EditText) form.getChildAt(0)).setText("Evening lights");
        ViewGroup covers = (ViewGroup) ((ViewGroup) form.getChildAt(1)).getChildAt(0);
        // Clicks the last cover. The next statement reads the same index from the view model's
        // cover list, so the expected URL is the clicked one.
        covers.getChildAt(covers.getChildCount() - 1).performClick();
        String cover = new ViewModelProvider(activity).get(AutomationViewModel.class).getCoversLive().getValue()
                .get(covers.getChildCount() - 1).getUrl();
        ((Button) form.getChildAt(form.getChildCount() - 1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        toolbar(editor(activity).requireView()).getMenu().performIdentifierAction(R.id.editor_menu_save, 0);
        // The wait ends on the name; the icon is checked once the name has arrived.
        await(() -> "Evening lights".equals(ann.automation(automationId).get("name").getAsString()));
        assertEquals("Evening lights", ann.automation(automationId).get("name").getAsString());
        assertEquals(cover, ann.automation(automationId).get("icon").getAsString());
        // Saving closes the editor with RESULT_OK.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * A data stream rule's ignore period: its row opens the period form, the minutes typed there
     * are saved to the server in milliseconds.
     */
    @Test
    public void ignorePeriodIsSavedToTheServer() throws Exception {
        Automation automation = new Automation();
        automation.setName("Too warm");
        // A data stream rule on device 1 and stream 4 with an AnyValue condition, so the editor
        // offers the ignore period row.
        DataStreamAutomationRule rule = new DataStreamAutomationRule();
        rule.getTrigger().setDeviceId(1);
        rule.getTrigger().setDataStreamId(4);
        rule.getTrigger().setCondition(new AnyValue());
        automation.setRule(rule);
        // automationId now points at this rule, so openEditor loads it instead of the scene.
        automationId = ann.addAutomation(GsonFactory.toJsonTree(GsonFactory.getGson(), automation).getAsJsonObject());
        EditAutomationActivity activity = openEditor();

        ViewGroup form = openRow(activity, R.id.editor_limit_period, "ignorePeriod");
        ((EditText) form.getChildAt(1)).setText("5");
        form.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        toolbar(editor(activity).requireView()).getMenu().performIdentifierAction(R.id.editor_menu_save, 0);
        // 5 minutes is stored as 5 * 60,000 = 300,000 milliseconds.
        await(() -> ann.automation(automationId).get("ignorePeriod").getAsInt() == 5 * 60_000);
        assertEquals(5 * 60_000, ann.automation(automationId).get("ignorePeriod").getAsInt());
    }

    /** Delete asks first; confirming deletes the automation on the server and closes with result 2. */
    @Test
    public void confirmedDeleteRemovesTheAutomation() throws Exception {
        EditAutomationActivity activity = openEditor();
        toolbar(editor(activity).requireView()).getMenu().performIdentifierAction(R.id.editor_menu_delete, 0);
        // After the idle the automation must still exist, because delete only opens a
        // confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("nothing is deleted before the confirmation", ann.automation(automationId));

        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete");
        assertNotNull(confirm);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ann.automation(automationId) == null && activity.isFinishing());
        assertNull(ann.automation(automationId));
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    /** With unsaved changes, back asks whether to save; discarding leaves the server's automation as it was. */
    @Test
    public void backWithChangesAsksAndDiscardKeepsTheServerCopy() throws Exception {
        EditAutomationActivity activity = openEditor();
        // Changing the name through the view model counts as an unsaved change without touching
        // the form.
        new ViewModelProvider(activity).get(AutomationViewModel.class).setName("Changed");
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertNotNull("unsaved changes ask before leaving", exit);
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("Morning lights", ann.automation(automationId).get("name").getAsString());
    }

    /** Two set actions on one device's stream with no wait between conflict: save shows the conflicts dialog and sends nothing. */
    @Test
    public void conflictingActionsStopTheSave() throws Exception {
        Automation automation = new Automation();
        automation.setName("Twice");
        SceneAutomationRule rule = new SceneAutomationRule();
        // Both actions set stream 2 of device 1, first to "1" and then to "0", with no wait
        // between them.
        rule.getActions().add(new SetDataStreamAutomationAction(1, new DataStreamIdValue[] {new DataStreamIdValue<>(2, "1")}));
        rule.getActions().add(new SetDataStreamAutomationAction(1, new DataStreamIdValue[] {new DataStreamIdValue<>(2, "0")}));
        automation.setRule(rule);
        automationId = ann.addAutomation(GsonFactory.toJsonTree(GsonFactory.getGson(), automation).getAsJsonObject());
        EditAutomationActivity activity = openEditor();
        // The rename makes the local name differ from the server's, so the final name check shows
        // that no save went through.
        new ViewModelProvider(activity).get(AutomationViewModel.class).setName("Renamed");

        toolbar(editor(activity).requireView()).getMenu().performIdentifierAction(R.id.editor_menu_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the conflicts are shown", activity.getSupportFragmentManager().findFragmentByTag("conflicts"));
        assertEquals("Twice", ann.automation(automationId).get("name").getAsString());
    }
}
