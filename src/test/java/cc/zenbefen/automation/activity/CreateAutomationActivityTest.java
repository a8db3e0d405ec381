package cc.zenbefen.automation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.RuleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.automation.contracts.CreateRuleContract;
import app.di.AutomationSignIn;
import cc.zenbefen.service.ZenbefenService;

/**
 * A new automation, opened as the automations tab opens it: a scene is named and created on the
 * stand-in server; a time rule's trigger is saved and, without a name, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAutomationActivityTest {

    private AutomationSignIn signIn;

    @After
    public void stop() {
        if (signIn != null) signIn.server.stop();
    }

    private static CreateAutomationActivity open(RuleType type) {
        CreateAutomationActivity activity = Robolectric.buildActivity(CreateAutomationActivity.class,
                new CreateRuleContract().createIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The step fragment the rule's flow (tagged as the activity tags it) shows now. */
    private static View step(CreateAutomationActivity activity, String flowTag) {
        Fragment flow = activity.getSupportFragmentManager().findFragmentByTag(flowTag);
        return flow.getChildFragmentManager().findFragmentById(R.id.container).requireView();
    }

    /** Types the name into the name step; Create is clicked by the caller. */
    private static View nameStep(CreateAutomationActivity activity, String flowTag, String name) {
        View nameStep = step(activity, flowTag);
        ((EditText) nameStep.findViewById(R.id.input)).setText(name);
        return nameStep;
    }

    /** A scene (it has no trigger): its rule step, then the name, then Create. */
    @Test
    public void sceneIsCreatedOnTheServer() throws InterruptedException {
        signIn = new AutomationSignIn("create@example.com");
        CreateAutomationActivity activity = open(RuleType.SCENE);
        find(step(activity, "create_scene"), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        nameStep(activity, "create_scene", "Evening").findViewById(R.id.button).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER + 1, shadowOf(activity).getResultCode());
        assertEquals(1, signIn.account.automations.size());
        JsonObject created = signIn.account.automations.get(0).getAsJsonObject();
        assertEquals("Evening", created.get("name").getAsString());
        assertEquals("SCENE", created.getAsJsonObject("automationRule").get("type").getAsString());
    }

    @Test
    public void unnamedAutomationIsNotSent() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        CreateAutomationActivity activity = open(RuleType.TIME);
        // the trigger step saves from its toolbar
        find(step(activity, "create_time"), Toolbar.class).getMenu().performIdentifierAction(R.id.menuSave, 0);
        shadowOf(Looper.getMainLooper()).idle();

        View nameStep = nameStep(activity, "create_time", "  ");
        nameStep.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(((EditText) nameStep.findViewById(R.id.input)).getError() != null);
    }
}
