/*
 * Drives CreateAutomationActivity under Robolectric through the create flow of each rule type,
 * then checks the automation JSON that reaches the server's account. Most tests first build an
 * AutomationSignIn. They then open the activity from the intent CreateRuleContract makes, and
 * click through whichever step fragment the flow currently shows. After each click they idle the
 * main looper so fragment transactions run. Creation goes over the network, so signIn.await polls
 * until the activity finishes before the assertions read signIn.account.automations. The
 * blank-name test signs in to nothing and instead makes ZenbefenService unbindable.
 */
package cc.zenbefen.automation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.automation.contracts.CreateRuleContract;
import app.automation.list2.AutomationListFragment2;
import app.automation2.UnsetValue;
import app.di.AutomationSignIn;
import app.di.AutomationTabHost;
import app.gson.GsonFactory;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.automation.viewmodel.AutomationListViewModel;
import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioNumberMinMaxInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import cc.zenbefen.service.ZenbefenService;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * A new automation, opened as the automations tab opens it: a scene is named and created on the
 * stand-in server; a time rule is created with its trigger; one is made from a template; without a
 * name, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAutomationActivityTest {

    /**
     * JUnit creates a fresh instance for each test, so this stays null in the test that never
     * signs in; stop checks for that before shutting the server down.
     */
    private AutomationSignIn signIn;

    @After
    public void stop() {
        if (signIn != null) signIn.server.stop();
    }

    /**
     * Builds the activity from the same intent the create contract produces for this rule type and
     * runs it through setup to the resumed state. It then drains the main looper so the flow
     * fragment and its first step are attached before any lookup by tag.
     */
    private static CreateAutomationActivity open(RuleType type) {
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                new CreateRuleContract().createIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The step fragment the rule's flow (tagged as the activity tags it) shows now. */
    private static View step(CreateAutomationActivity activity, String flowTag) {
        Fragment flow = activity.getSupportFragmentManager().findFragmentByTag(flowTag);
        // The flow fragment is found by tag in the activity's manager, then its current step by
        // the container id in the flow's child manager. requireView throws if that step has no
        // view yet, which is why callers idle the looper after every navigation.
        return flow.getChildFragmentManager().findFragmentById(R.id.container).requireView();
    }

    /** Types the name into the name step; Create is clicked by the caller. */
    private static View nameStep(CreateAutomationActivity activity, String flowTag, String name) {
        View nameStep = step(activity, flowTag);
        ((EditText) nameStep.findViewById(R.id.input)).setText(name);
        // Returned so the caller can click R.id.button, or read the input's error when the name is
        // rejected.
        return nameStep;
    }

    /** A scene (it has no trigger): its rule step, then the name, then Create. */
    @Test
    public void sceneIsCreatedOnTheServer() throws InterruptedException {
        // Signs in before the activity is built; the account held here is where the created
        // automation is read back from.
        signIn = new AutomationSignIn("create@example.com");
        CreateAutomationActivity activity = open(RuleType.SCENE);
        // find picks the step's Button by type; clicking it leaves the rule step.
        find(step(activity, "create_scene"), Button.class).performClick();
        // Idling runs the pending fragment transaction, so the next call to step returns the name
        // step.
        shadowOf(Looper.getMainLooper()).idle();

        nameStep(activity, "create_scene", "Evening").findViewById(R.id.button).performClick();
        // The create request is answered by the server on another thread, so a single idle is not
        // enough; await keeps polling until the activity finishes.
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // RESULT_FIRST_USER is 1, so the activity is expected to close with result code 2 after a
        // create.
        assertEquals(Activity.RESULT_FIRST_USER + 1, shadowOf(activity).getResultCode());
        // Exactly one automation on the account, so index 0 is the one just created.
        assertEquals(1, signIn.account.automations.size());
        JsonObject created = signIn.account.automations.get(0).getAsJsonObject();
        assertEquals("Evening", created.get("name").getAsString());
        assertEquals("SCENE", created.getAsJsonObject("automationRule").get("type").getAsString());
    }

    /** A time rule: its trigger step is saved, then the name, then Create. */
    @Test
    public void timeRuleIsCreatedOnTheServer() throws InterruptedException {
        signIn = new AutomationSignIn("time@example.com");
        CreateAutomationActivity activity = open(RuleType.TIME);
        // The time step is saved from its toolbar rather than a button; performIdentifierAction
        // fires menuSave as a menu click would.
        find(step(activity, "create_time"), Toolbar.class).getMenu().performIdentifierAction(R.id.menuSave, 0);
        shadowOf(Looper.getMainLooper()).idle();

        nameStep(activity, "create_time", "Wake up").findViewById(R.id.button).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject created = signIn.account.automations.get(0).getAsJsonObject();
        assertEquals("Wake up", created.get("name").getAsString());
        JsonObject rule = created.getAsJsonObject("automationRule");
        assertEquals("TIME", rule.get("type").getAsString());
        // The rule JSON is the failure message, so a missing time field shows what was actually
        // sent.
        assertTrue(rule.toString(), rule.getAsJsonObject("trigger").has("time"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * contentEquals accepts any CharSequence, so styled text matches too. Buttons extend TextView,
     * so controls are found by their label. It returns null when nothing matches, and the await
     * conditions treat null as not shown yet.
     */
    private static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A paid plan's data stream rule, up to its condition step: the device, then its data stream. */
    private CreateAutomationActivity openConditionStep(String email) throws InterruptedException {
        // The account is seeded before sign-in with plan type PRO, one device and one SENSOR
        // stream for it. The stream has id 4 and a range of 0 to 50.
        signIn = new AutomationSignIn(email, null, account -> {
            account.planType = "PRO";
            int deviceId = account.addDevice("Thermostat").id;
            JsonObject temperature = new JsonObject();
            temperature.addProperty("id", 4);
            temperature.addProperty("label", "Temperature");
            temperature.addProperty("automationType", "SENSOR");
            temperature.addProperty("min", 0);
            temperature.addProperty("max", 50);
            com.google.gson.JsonArray streams = new com.google.gson.JsonArray();
            streams.add(temperature);
            account.automationDataStreams.put(deviceId, streams);
        });
        CreateAutomationActivity activity = open(RuleType.DS);
        // The device list comes from the server, so the test waits for the device row before
        // clicking it.
        signIn.await(() -> findText(step(activity, "create_ds"), "Thermostat") != null);
        findText(step(activity, "create_ds"), "Thermostat").performClick();
        // Clicking the device loads its data streams; the stream row is awaited in the same way.
        signIn.await(() -> findText(step(activity, "create_ds"), "Temperature") != null);
        findText(step(activity, "create_ds"), "Temperature").performClick();
        // Leaves the flow on the condition step with everything posted so far already run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A data stream rule (a paid plan's): the device, its data stream, the condition (the first
     * offered), then the name and Create.
     */
    @Test
    public void dataStreamRuleIsCreatedOnTheServer() throws InterruptedException {
        CreateAutomationActivity activity = openConditionStep("ds@example.com");
        // The label comes from resources, so the lookup matches whatever the app's Next string is.
        findText(step(activity, "create_ds"), activity.getString(R.string.automation_next)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        nameStep(activity, "create_ds", "Too warm").findViewById(R.id.button).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject rule = signIn.account.automations.get(0).getAsJsonObject().getAsJsonObject("automationRule");
        assertEquals("DS", rule.get("type").getAsString());
        // 4 is the id given to the Temperature stream when the account was seeded, so the trigger
        // points at the stream that was clicked.
        assertEquals(4, rule.getAsJsonObject("trigger").get("dataStreamId").getAsInt());
    }

    /**
     * The condition step's range row ("Is between ... and ...") shows its title in its own label,
     * not in the label of its first number input.
     */
    @Test
    public void betweenConditionShowsItsTitleInItsRow() throws InterruptedException {
        CreateAutomationActivity activity = openConditionStep("between@example.com");
        RecyclerView conditions = find(step(activity, "create_ds"), RecyclerView.class);
        // A RecyclerView binds no rows until it is measured and laid out. A fixed 1080 by 4000
        // pixel box gives room to bind every condition row.
        conditions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        conditions.layout(0, 0, 1080, 4000);
        // find returns the first range row in the list.
        ZenbefenListItemRadioNumberMinMaxInputLayout row = find(conditions, ZenbefenListItemRadioNumberMinMaxInputLayout.class);

        // The expected title is the between string with "..." in both number slots.
        android.widget.TextView title = findText(row, activity.getString(R.string.automation_condition_between_n_n, "...", "..."));
        // The label's direct parent must be the row itself; a label inside the first number input
        // would have that input as its parent instead.
        assertSame(row, title.getParent());
    }

    /**
     * Clicks the control with this localized label in the flow's current step, then idles so the
     * following step is in place before the next lookup.
     */
    private static void click(CreateAutomationActivity activity, String flowTag, int textResId) {
        findText(step(activity, flowTag), activity.getString(textResId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A sunset rule: its sun time, then the place, picked on the map (the map is moved there and
     * the place taken), then the name and Create.
     */
    @Test
    public void sunsetRuleIsCreatedWithItsPlace() throws InterruptedException {
        signIn = new AutomationSignIn("sunset@example.com");
        CreateAutomationActivity activity = open(RuleType.SUNSET);
        // Chooses the sunset time option; the following Next moves to the location step.
        click(activity, "create_suntime", R.string.automation_sun_set_time);
        click(activity, "create_suntime", R.string.automation_next);
        // no place yet: the location step opens the map picker
        click(activity, "create_suntime", R.string.automation_sun_location);
        // The map picker is a separate fragment, tagged select_location in the activity's own
        // manager rather than inside the flow.
        View picker = activity.getSupportFragmentManager().findFragmentByTag("select_location").requireView();
        // fromLngLat takes longitude first: 13.4 is the longitude and 52.5 the latitude. That is
        // why the assertions expect lat 52.5 and lon 13.4.
        find(picker, com.mapbox.maps.MapView.class).getMapboxMap().setCamera(new com.mapbox.maps.CameraOptions.Builder()
                .center(com.mapbox.geojson.Point.fromLngLat(13.4, 52.5)).zoom(12.0).build());
        // Two seconds of looper time let the camera change settle before the place is taken.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The picker's material button takes the map center as the place.
        find(picker, cc.zenbefen.theme.material.ZenbefenMaterialButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, "create_suntime", R.string.automation_next);
        ((EditText) find(step(activity, "create_suntime"), EditText.class)).setText("Dusk");
        click(activity, "create_suntime", R.string.automation_create);
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject rule = signIn.account.automations.get(0).getAsJsonObject().getAsJsonObject("automationRule");
        assertEquals("SUNSET", rule.get("type").getAsString());
        // Both coordinates are compared within 0.01 degrees rather than exactly.
        assertEquals(52.5, rule.getAsJsonObject("trigger").get("lat").getAsDouble(), 0.01);
        assertEquals(13.4, rule.getAsJsonObject("trigger").get("lon").getAsDouble(), 0.01);
    }

    /**
     * From a template, as the automations tab starts it: with no automations yet its empty screen
     * opens the new-automation sheet, the template's card starts the create screen; the only
     * device is taken, its data streams confirmed, the scene step passed, and the automation is
     * created under the template's name with the template's action set on that device.
     */
    @Test
    public void templatePickedInTheTabIsCreatedOnTheServer() throws InterruptedException {
        // A one-element array lets the seeding lambda pass the device id the server assigned back
        // out to the final assertion.
        int[] lamp = new int[1];
        signIn = new AutomationSignIn("template@example.com", null, account -> {
            lamp[0] = account.addDevice("Night lamp").id;
            JsonObject light = new JsonObject();
            light.addProperty("id", 4);
            light.addProperty("label", "Light");
            light.addProperty("automationType", "SWITCH");
            com.google.gson.JsonArray streams = new com.google.gson.JsonArray();
            streams.add(light);
            account.automationDataStreams.put(lamp[0], streams);
            SceneAutomationRule rule = new SceneAutomationRule();
            // The template's single action sets stream 4 to 1 on device id 0. The last assertion
            // expects the created action to carry the lamp's id instead.
            rule.getActions().add(new SetDataStreamAutomationAction(0, new DataStreamIdValue[] {new DataStreamIdValue<>(4, 1)}));
            JsonObject template = new JsonObject();
            template.addProperty("id", 7);
            template.addProperty("name", "Night light");
            template.addProperty("productName", "Lamp");
            // Serialized with the app's own Gson, the same one used for the other model-to-JSON
            // conversions here.
            template.add("automationRule", GsonFactory.toJsonTree(GsonFactory.getGson(), rule));
            account.automationTemplates.add(template);
        });
        // Set before the host is built; the same fragment is read back through this field later to
        // reach the sheet in its child fragment manager.
        AutomationTabHost.next = new AutomationListFragment2();
        AutomationTabHost host = Robolectric.buildActivity(AutomationTabHost.class).setup().get();
        // The list view model in the host's scope, polled below until the list state and the
        // templates have loaded.
        AutomationListViewModel tab = new ViewModelProvider(host).get(AutomationListViewModel.class);
        // An UnsetValue state together with a non-empty template list is the point at which the
        // test clicks the empty screen's button.
        signIn.await(() -> tab.getStateData().getValue() instanceof UnsetValue
                && tab.getTemplatesData().getValue() != null && !tab.getTemplatesData().getValue().isEmpty());
        // The empty layout's button opens the sheet of new-automation cards.
        find(host.getWindow().getDecorView(), ZenbefenIconEmptyLayout.class).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is tagged create in the list fragment's child manager, and its root view is
        // the RecyclerView of cards.
        DialogFragment sheet = (DialogFragment) AutomationTabHost.next.getChildFragmentManager().findFragmentByTag("create");
        RecyclerView cards = (RecyclerView) sheet.requireView();
        // Measured and laid out like the condition list, so the card holders exist before one is
        // looked up.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        // indexOf maps the row id -2 to its adapter position; the holder at that position is
        // clicked.
        cards.findViewHolderForAdapterPosition(((ZenbefenListAdapter) cards.getAdapter()).indexOf(-2)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records started activities, so the create activity is built by hand
        // from the intent the host last started for a result.
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // The tag the flow fragment has when it is created from a scene template.
        String flow = "create_from_scene_template";
        // the only device is taken at once; the data stream step shows its streams, then Next
        signIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(flow) != null
                && findText(step(activity, flow), "Light") != null);
        // The first Next leaves the data stream step and the second leaves the scene step; no name
        // is typed before creation starts.
        click(activity, flow, R.string.automation_next);
        click(activity, flow, R.string.automation_next);
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject created = signIn.account.automations.get(0).getAsJsonObject();
        assertEquals("Night light", created.get("name").getAsString());
        JsonObject rule = created.getAsJsonObject("automationRule");
        assertEquals("SCENE", rule.get("type").getAsString());
        // The device id of the first action has to be the lamp's, not the 0 set in the template.
        assertEquals(lamp[0], rule.getAsJsonArray("actions").get(0).getAsJsonObject().get("deviceId").getAsInt());
    }

    @Test
    public void unnamedAutomationIsNotSent() {
        // Binding ZenbefenService fails in this test, which also has no sign-in, so the check must
        // hold without any service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        CreateAutomationActivity activity = open(RuleType.TIME);
        // the trigger step saves from its toolbar
        find(step(activity, "create_time"), Toolbar.class).getMenu().performIdentifierAction(R.id.menuSave, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Two spaces: a name that is only whitespace has to be rejected like an empty one.
        View nameStep = nameStep(activity, "create_time", "  ");
        nameStep.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity stays open and the input shows an error instead.
        assertFalse(activity.isFinishing());
        assertTrue(((EditText) nameStep.findViewById(R.id.input)).getError() != null);
    }
}
