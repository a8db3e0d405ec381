/*
 * Before each test, a signed-in app is built on a server account that holds one automation whose
 * rule has a wait action, a mail action and a set-datastream action, and the app's account is
 * awaited. The test starts EditAutomationActivity for that automation, waits until its
 * AutomationListFragment's list holds a wait row, and then lays out single rows to inspect their
 * holders and text. The view helpers all walk the tree depth-first and return the first match.
 * Because the main looper is paused, every wait goes through await or an explicit idle, and the
 * server is stopped after each test.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.App;
import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.WaitActionType;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.automation.action.MailAutomationAction;
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction;
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.time.LocalTime;
import java.util.function.BooleanSupplier;

import app.gson.GsonFactory;
import app.list.holder.AutomationDeviceActionViewHolder;
import app.list.holder.AutomationNotificationActionViewHolder;
import app.listitem.ListItem;
import cc.zenbefen.automation.activity.EditAutomationActivity;
import editor.AutomationListFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The automation editor's settings list shows the action rows through their own holders (a wait
 * row, a mail row), and a tap on an action row hands it back to the editor, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AutomationActionRowsTest {

    private StandInServer server;
    private App app;
    /**
     * Id the server returned when the automation was added in signIn; the activity is opened for
     * this id.
     */
    private int automationId;

    @Before
    public void signIn() throws Exception {
        // The lambda seeds the account with one automation, serialised through GsonFactory to a
        // JSON object, and records the id it is given.
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            Automation automation = new Automation();
            automation.setName("Night");
            automation.setActive(true);
            SceneAutomationRule rule = new SceneAutomationRule();
            // The wait action comes first in the rule's action list, so it has index 0; the last
            // assertion relies on that.
            rule.getActions().add(new WaitAutomationAction(WaitActionType.TIME, LocalTime.of(0, 5), "UTC"));
            // Three recipient ids, which is what the mail row must render as "3 recipients".
            rule.getActions().add(new MailAutomationAction("Door", "Open", new long[]{1L, 2L, 3L}));
            // Targets device 7 with a single DataStreamIdValue pair (1, 42).
            rule.getActions().add(new SetDataStreamAutomationAction(7, new DataStreamIdValue[]{new DataStreamIdValue<>(1, 42)}));
            automation.setRule(rule);
            automationId = ann.addAutomation(GsonFactory.toJsonTree(GsonFactory.getGson(), automation).getAsJsonObject());
        });
        server = signedIn.server;
        app = signedIn.app;
        // The account reaches the repository asynchronously, so the editor is only started once it
        // is there.
        await(() -> app.getAccountRepository().getAccount() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 15 s of real time. Each round advances the paused main looper by 50 ms and
     * sleeps 10 ms so that work on other threads can progress. It does not throw on timeout; a
     * later cast or assertion fails instead. The closing idle() runs whatever became due on the
     * last round.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first AutomationListFragment in the activity's fragment manager, or null until
     * one is added; the await condition depends on that null.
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
     * Checks the view itself first and then its children in order. On the editor's root it finds
     * the outer list; on a device row it finds the row's nested list of values.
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

    /**
     * Joins the text of each TextView whose own visibility is VISIBLE, each followed by '|', in
     * tree order. Tests use it both as the checked value and as the failure message, so a failure
     * prints what the row showed.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the first TextView, depth-first, whose text starts with prefix, or null when none
     * does.
     */
    private static TextView textStartingWith(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textStartingWith(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the adapter position of the first item of the given class, or -1 when there is none;
     * await tests that value with >= 0.
     */
    private static int positionOf(ZenbefenListAdapter adapter, Class<?> type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scrolls to the position, then forces a 1080x4000 measure and layout so that row gets a bound
     * holder; idle() runs any posted work. The result is null if the position still was not laid
     * out.
     */
    private static RecyclerView.ViewHolder laidOut(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** The job: the editor's list shows the device, mail and wait rows; tapping the wait row opens its editor. */
    @Test
    public void actionRowsShowAndOpenTheirEditor() throws Exception {
        // setup() takes the activity through create, start and resume, with the intent built for
        // the seeded automation.
        EditAutomationActivity activity = Robolectric.buildActivity(EditAutomationActivity.class,
                EditAutomationActivity.Companion.createIntent(app, automationId)).setup().get();
        // Each link of the chain is null-checked before the next is used, because the fragment,
        // its view and the adapter appear at different times.
        await(() -> editor(activity) != null && editor(activity).getView() != null
                && list(editor(activity).getView()).getAdapter() != null
                && positionOf((ZenbefenListAdapter) list(editor(activity).getView()).getAdapter(),
                        ListItem.AutomationWaitActionListItem.class) >= 0);
        RecyclerView recycler = list(editor(activity).requireView());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) recycler.getAdapter();

        int mail = positionOf(adapter, ListItem.AutomationNotificationActionListItem.class);
        RecyclerView.ViewHolder mailRow = laidOut(recycler, mail);
        assertTrue(mailRow instanceof AutomationNotificationActionViewHolder);
        // The count comes from the three ids passed to MailAutomationAction in signIn.
        assertTrue(texts(mailRow.itemView), texts(mailRow.itemView).contains("3 recipients"));

        int device = positionOf(adapter, ListItem.AutomationDeviceActionListItem.class);
        RecyclerView.ViewHolder deviceRow = laidOut(recycler, device);
        assertTrue(deviceRow instanceof AutomationDeviceActionViewHolder);
        // the server knows no device 7: the row names no device, says so, and lists no values
        assertTrue(texts(deviceRow.itemView), texts(deviceRow.itemView).contains("The device of this action is missing"));
        // The device row's nested list must have no items for the missing device.
        assertEquals(0, list(deviceRow.itemView).getAdapter().getItemCount());

        int wait = positionOf(adapter, ListItem.AutomationWaitActionListItem.class);
        RecyclerView.ViewHolder waitRow = laidOut(recycler, wait);
        // The holder's type is checked by its fully qualified class name.
        assertEquals("app.list.holder.WaitActionViewHolder", waitRow.getClass().getName());
        assertTrue(texts(waitRow.itemView), texts(waitRow.itemView).startsWith("Wait "));

        // the row's text block takes its clicks (the floating button has its own)
        textStartingWith(waitRow.itemView, "Wait ").performClick();
        // Lets the click's fragment transaction commit before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag ends in 0 because the wait action was the first action added to the rule in
        // signIn.
        assertNotNull("the wait row opens the wait action's editor",
                activity.getSupportFragmentManager().findFragmentByTag("edit_action_0"));
    }
}
