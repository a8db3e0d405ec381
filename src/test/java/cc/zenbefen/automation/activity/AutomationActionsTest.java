package cc.zenbefen.automation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.ActionType;
import com.zenbefen.android.model.core.automation.RuleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actiontype.ActionTypeDialogFragment;
import app.automation.contracts.CreateRuleContract;
import app.automation.list2.AutomationListFragment2;
import app.automation2.UnsetValue;
import app.di.AutomationSignIn;
import app.di.AutomationTabHost;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.automation.viewmodel.AutomationListViewModel;
import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import standin.server.StandInServer;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * The actions of a new automation, added as the automations tab's new time rule adds them: the
 * name step's Add action opens the action type sheet, the picked type's editor saves the action,
 * and Create sends the automation with it to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationActionsTest {

    private AutomationSignIn signIn;

    @After
    public void stop() {
        signIn.server.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new time rule (as the tab's create sheet opens it) with its trigger saved: the name step. */
    private CreateAutomationActivity timeRuleNameStep() throws InterruptedException {
        return timeRuleNameStep(account -> { });
    }

    private CreateAutomationActivity timeRuleNameStep(java.util.function.Consumer<StandInServer.Account> setup)
            throws InterruptedException {
        signIn = new AutomationSignIn("actions@example.com", null, setup);
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                new CreateRuleContract().createIntent(RuntimeEnvironment.getApplication(), RuleType.TIME)).setup().get();
        idle();
        find(nameStep(activity), Toolbar.class).getMenu().performIdentifierAction(R.id.menuSave, 0);
        idle();
        return activity;
    }

    private static View nameStep(CreateAutomationActivity activity) {
        return step(activity, "create_time");
    }

    private static View step(CreateAutomationActivity activity, String flowTag) {
        Fragment flow = activity.getSupportFragmentManager().findFragmentByTag(flowTag);
        return flow.getChildFragmentManager().findFragmentById(R.id.container).requireView();
    }

    private static View pickActionType(CreateAutomationActivity activity, ActionType type) {
        return pickActionType(activity, "create_time", type);
    }

    /** Add action of the flow's step, then the type's row in the sheet; the type's editor is returned. */
    private static View pickActionType(CreateAutomationActivity activity, String flowTag, ActionType type) {
        findText(step(activity, flowTag), activity.getString(R.string.automation_add_action)).performClick();
        idle();
        ActionTypeDialogFragment sheet = (ActionTypeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        RecyclerView list = (RecyclerView) sheet.requireView();
        // the sheet's rows are numbered by the action type (ordinal + 1)
        if (!clickRow(list, type.ordinal() + 1)) return null;
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("create_action_0").requireView();
    }

    /** Lays the list out and clicks the row of that id; false when the list has no such row. */
    private static boolean clickRow(RecyclerView list, int id) {
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int row = adapter.indexOf(id);
        if (row < 0) return false;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return true;
    }

    /** A device whose data stream 2 ("Brightness", 0..100) automations may set and read. */
    private static int addLamp(StandInServer.Account account) {
        int deviceId = account.addDevice("Lamp").id;
        JsonObject brightness = new JsonObject();
        brightness.addProperty("id", 2);
        brightness.addProperty("label", "Brightness");
        brightness.addProperty("automationType", "RANGE");
        brightness.addProperty("min", 0);
        brightness.addProperty("max", 100);
        JsonArray streams = new JsonArray();
        streams.add(brightness);
        account.automationDataStreams.put(deviceId, streams);
        return deviceId;
    }

    /** Names the automation and creates it; the server's copy of its first action is returned. */
    private JsonObject createAndGetAction(CreateAutomationActivity activity, String name) throws InterruptedException {
        ((EditText) nameStep(activity).findViewById(R.id.input)).setText(name);
        nameStep(activity).findViewById(R.id.button).performClick();
        signIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JsonObject created = signIn.account.automations.get(0).getAsJsonObject();
        assertEquals(name, created.get("name").getAsString());
        JsonArray actions = created.getAsJsonObject("automationRule").getAsJsonArray("actions");
        assertEquals(1, actions.size());
        return actions.get(0).getAsJsonObject();
    }

    @Test
    public void waitActionIsSent() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        View editor = pickActionType(activity, ActionType.WAIT);
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();

        JsonObject action = createAndGetAction(activity, "Pause");
        assertEquals("WAIT", action.get("type").getAsString());
    }

    /**
     * On a phone-sized window the action editor takes the screen's width in place of the name
     * step; Save closes it and shows the name step with the action.
     */
    @Test
    public void actionEditorTakesTheNarrowWindow() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        View editor = pickActionType(activity, ActionType.WAIT);
        idle();

        assertEquals(activity.findViewById(R.id.layoutMain).getWidth(), editor.getWidth());
        assertTrue(editor.getWidth() > 0 && editor.isShown());

        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();
        assertFalse(editor.isShown());
        assertTrue(nameStep(activity).getWidth() > 0 && nameStep(activity).findViewById(R.id.input) != null);
        assertTrue(findText(nameStep(activity), activity.getString(R.string.automation_action_wait)).isShown());
    }

    @Test
    public void mailActionGoesToTheOwner() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        View editor = pickActionType(activity, ActionType.MAIL);
        ViewGroup form = (ViewGroup) editor;
        ((EditText) form.getChildAt(0)).setText("Good morning");
        ((EditText) form.getChildAt(1)).setText("The lights are on");
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();

        JsonObject action = createAndGetAction(activity, "Morning mail");
        assertEquals("MAIL", action.get("type").getAsString());
        assertEquals("Good morning", action.get("subject").getAsString());
        assertEquals(signIn.account.id, action.getAsJsonArray("receivers").get(0).getAsLong());
    }

    @Test
    public void pushActionIsSent() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        View editor = pickActionType(activity, ActionType.PUSH);
        ViewGroup form = (ViewGroup) editor;
        ((EditText) form.getChildAt(0)).setText("Lights");
        ((EditText) form.getChildAt(1)).setText("On");
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();

        JsonObject action = createAndGetAction(activity, "Morning push");
        assertEquals("PUSH", action.get("type").getAsString());
    }

    /** A mail without a subject is refused by its editor: nothing is added and the editor stays open. */
    @Test
    public void mailWithoutSubjectIsRefused() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        View editor = pickActionType(activity, ActionType.MAIL);
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();

        assertTrue(((EditText) ((ViewGroup) editor).getChildAt(0)).getError() != null);
        assertTrue(editor.isShown());
        assertNull(findText(nameStep(activity), activity.getString(R.string.automation_action_mail)));
    }

    /** Set data stream: the device, then its data stream's row checked, then Save. */
    @Test
    public void setDataStreamActionIsSent() throws InterruptedException {
        int[] lamp = new int[1];
        CreateAutomationActivity activity = timeRuleNameStep(account -> lamp[0] = addLamp(account));
        View editor = pickActionType(activity, ActionType.SET_DS);
        RecyclerView list = find(editor, RecyclerView.class);
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        signIn.await(() -> adapter.indexOf(lamp[0]) >= 0);
        clickRow(list, lamp[0]);
        signIn.await(() -> adapter.indexOf(2) >= 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        find(list.findViewHolderForAdapterPosition(adapter.indexOf(2)).itemView, android.widget.CompoundButton.class).performClick();
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();

        JsonObject action = createAndGetAction(activity, "Dim");
        assertEquals("SET_DS", action.get("type").getAsString());
        assertEquals(lamp[0], action.get("deviceId").getAsInt());
    }

    /**
     * Forward data stream, offered to a paid plan's data stream rule: the rule's device and data
     * stream, its condition, then Add action, the target device and its data stream.
     */
    @Test
    public void dataStreamRuleForwardsItsValue() throws InterruptedException {
        int[] lamp = new int[1];
        signIn = new AutomationSignIn("forward@example.com", null, account -> {
            account.planType = "PRO";
            lamp[0] = addLamp(account);
        });
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                new CreateRuleContract().createIntent(RuntimeEnvironment.getApplication(), RuleType.DS)).setup().get();
        signIn.await(() -> findText(step(activity, "create_ds"), "Lamp") != null);
        findText(step(activity, "create_ds"), "Lamp").performClick();
        signIn.await(() -> findText(step(activity, "create_ds"), "Brightness") != null);
        findText(step(activity, "create_ds"), "Brightness").performClick();
        idle();
        findText(step(activity, "create_ds"), activity.getString(R.string.automation_next)).performClick();
        idle();
        ((EditText) step(activity, "create_ds").findViewById(R.id.input)).setText("Follow");
        // the name step's Add action leads to the rule's action list, whose Add action opens the sheet
        findText(step(activity, "create_ds"), activity.getString(R.string.automation_add_action)).performClick();
        idle();
        View editor = pickActionType(activity, "create_ds", ActionType.FORWARD_DS);
        RecyclerView list = find(editor, RecyclerView.class);
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        signIn.await(() -> adapter.indexOf(lamp[0]) >= 0);
        clickRow(list, lamp[0]);
        signIn.await(() -> adapter.indexOf(2) >= 0 && adapter.indexOf(lamp[0]) < 0);
        clickRow(list, 2);
        idle();
        findText(step(activity, "create_ds"), activity.getString(R.string.automation_create)).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject rule = signIn.account.automations.get(0).getAsJsonObject().getAsJsonObject("automationRule");
        assertEquals("DS", rule.get("type").getAsString());
        JsonObject action = rule.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals("FORWARD_DS", action.get("type").getAsString());
        assertEquals(lamp[0], action.get("deviceId").getAsInt());
    }

    /** Forwarding a data stream needs a data stream rule: a time rule isn't offered it. */
    @Test
    public void timeRuleIsNotOfferedForwarding() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleNameStep();
        assertNull(pickActionType(activity, ActionType.FORWARD_DS));
    }

    /**
     * A new time rule as the automations tab starts it: its empty screen's button, the time row
     * of the new-automation sheet, then the trigger saved: the name step.
     */
    private CreateAutomationActivity timeRuleFromTheTab(java.util.function.Consumer<StandInServer.Account> setup)
            throws InterruptedException {
        signIn = new AutomationSignIn("tab-actions@example.com", null, setup);
        AutomationTabHost.next = new AutomationListFragment2();
        AutomationTabHost host = Robolectric.buildActivity(AutomationTabHost.class).setup().get();
        AutomationListViewModel tab = new ViewModelProvider(host).get(AutomationListViewModel.class);
        signIn.await(() -> tab.getStateData().getValue() instanceof UnsetValue);
        find(host.getWindow().getDecorView(), ZenbefenIconEmptyLayout.class).findViewById(R.id.button).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) AutomationTabHost.next.getChildFragmentManager().findFragmentByTag("create");
        assertTrue(clickRow((RecyclerView) sheet.requireView(), R.id.automation_type_time));
        idle();
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idle();
        find(nameStep(activity), Toolbar.class).getMenu().performIdentifierAction(R.id.menuSave, 0);
        idle();
        return activity;
    }

    /** Add action on the name step, the type's row in the sheet: the type's editor (the newest "create_action_"). */
    private static View addAction(CreateAutomationActivity activity, ActionType type) {
        findText(nameStep(activity), activity.getString(R.string.automation_add_action)).performClick();
        idle();
        ActionTypeDialogFragment sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActionTypeDialogFragment) sheet = (ActionTypeDialogFragment) fragment;
        }
        assertTrue(clickRow((RecyclerView) sheet.requireView(), type.ordinal() + 1));
        idle();
        View editor = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("create_action_") && fragment.isVisible()) {
                editor = fragment.requireView();
            }
        }
        return editor;
    }

    /** The lamp's Brightness checked in a set-data-stream editor, then Save. */
    private void setBrightness(CreateAutomationActivity activity, int lamp) throws InterruptedException {
        View editor = addAction(activity, ActionType.SET_DS);
        RecyclerView list = find(editor, RecyclerView.class);
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        signIn.await(() -> adapter.indexOf(lamp) >= 0);
        clickRow(list, lamp);
        signIn.await(() -> adapter.indexOf(2) >= 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        find(list.findViewHolderForAdapterPosition(adapter.indexOf(2)).itemView, android.widget.CompoundButton.class).performClick();
        findText(editor, activity.getString(R.string.automation_save)).performClick();
        idle();
    }

    /** From the tab: a time rule with a set-data-stream, a push and a wait action is created with all three, in order. */
    @Test
    public void timeRuleFromTheTabKeepsItsThreeActions() throws InterruptedException {
        int[] lamp = new int[1];
        CreateAutomationActivity activity = timeRuleFromTheTab(account -> lamp[0] = addLamp(account));
        setBrightness(activity, lamp[0]);
        View push = addAction(activity, ActionType.PUSH);
        ((EditText) ((ViewGroup) push).getChildAt(0)).setText("Lights");
        ((EditText) ((ViewGroup) push).getChildAt(1)).setText("Dimmed");
        findText(push, activity.getString(R.string.automation_save)).performClick();
        idle();
        View wait = addAction(activity, ActionType.WAIT);
        findText(wait, activity.getString(R.string.automation_save)).performClick();
        idle();

        JsonArray actions = createdActions(activity, "Evening");
        assertEquals(3, actions.size());
        assertEquals("SET_DS", actions.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("PUSH", actions.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("WAIT", actions.get(2).getAsJsonObject().get("type").getAsString());
    }

    /** Names the rule, creates it (the activity closes) and gives the actions the server keeps. */
    private JsonArray createdActions(CreateAutomationActivity activity, String name) throws InterruptedException {
        ((EditText) nameStep(activity).findViewById(R.id.input)).setText(name);
        nameStep(activity).findViewById(R.id.button).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        return signIn.account.automations.get(0).getAsJsonObject()
                .getAsJsonObject("automationRule").getAsJsonArray("actions");
    }

    /** From the tab: Create with no name shows the name's error and sends nothing. */
    @Test
    public void unnamedTimeRuleFromTheTabIsNotSent() throws InterruptedException {
        CreateAutomationActivity activity = timeRuleFromTheTab(account -> { });
        nameStep(activity).findViewById(R.id.button).performClick();
        idle();
        Thread.sleep(300);
        idle();

        assertTrue(!activity.isFinishing());
        assertTrue(((EditText) nameStep(activity).findViewById(R.id.input)).getError() != null);
        assertEquals(0, signIn.account.automations.size());
    }

    /**
     * From the tab: a second set action on the device the first one set (its list was loaded
     * already) shows that device's streams again; the two conflicting actions (no wait between)
     * are created, for the editor to flag.
     */
    @Test
    public void secondSetActionOnTheSameDeviceIsCreated() throws InterruptedException {
        int[] lamp = new int[1];
        CreateAutomationActivity activity = timeRuleFromTheTab(account -> lamp[0] = addLamp(account));
        setBrightness(activity, lamp[0]);
        setBrightness(activity, lamp[0]);
        JsonArray actions = createdActions(activity, "Twice");
        assertEquals(2, actions.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(lamp[0], actions.get(i).getAsJsonObject().get("deviceId").getAsInt());
        }
    }
}
