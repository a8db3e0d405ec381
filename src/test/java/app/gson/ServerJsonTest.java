/*
 * Checks how the Gson setups in GsonFactory turn automations and pages to and from server JSON. A
 * CreateAutomationAction body is built and parsed back to check which fields it carries. A server
 * reply is read into the rule, trigger, condition and action subclasses named by each "type". A
 * page reply with one known and one unknown widget type is read, then written with the edit Gson
 * and with the full Gson.
 */
package app.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.automation.condition.GreaterThan;
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule;
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.Switch;
import com.zenbefen.android.model.core.widget.NotSupportedWidget;
import com.zenbefen.android.model.protocol.action.automation.CreateAutomationAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric even though it only exercises JSON conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {

    /**
     * The second action has a type with no matching class; the reading test expects it to be gone.
     */
    private static final String AUTOMATION_REPLY = "{\"id\":5,\"name\":\"Too hot\",\"isActive\":true,"
            + "\"automationRule\":{\"type\":\"DS\","
            + "\"trigger\":{\"deviceId\":1,\"dataStreamId\":2,\"condition\":{\"type\":\"GT\",\"value\":30.5}},"
            + "\"actions\":[{\"type\":\"SET_DS\",\"deviceId\":1,\"dataStreamValues\":[{\"dataStreamId\":3,\"value\":1}]},"
            + "{\"type\":\"SOMETHING_NEW\",\"deviceId\":9}]}}";

    @Test
    public void createAutomationBodyIsTheAutomationAsTheServerReadsIt() {
        Automation automation = new Automation();
        automation.setName("Too hot");
        DataStreamAutomationRule rule = new DataStreamAutomationRule();
        DataStreamTrigger trigger = rule.getTrigger();
        trigger.setDeviceId(1);
        trigger.setDataStreamId(2);
        trigger.setCondition(new GreaterThan(30.5));
        // The constructor takes an array of DataStreamIdValue, so this one-element array sets
        // stream 3 to value 1.
        rule.getActions().add(new SetDataStreamAutomationAction(1,
                new DataStreamIdValue[]{new DataStreamIdValue<>(3, 1)}));
        automation.setRule(rule);

        // The second constructor argument shows up in the body as is24Hours, which the next
        // assertions read back.
        JsonObject body = JsonParser.parseString(new CreateAutomationAction(automation, true).getBody())
                .getAsJsonObject();

        assertEquals("Too hot", body.get("name").getAsString());
        assertTrue(body.get("is24Hours").getAsBoolean());
        // false is left out (ExcludeFalseBooleanStrategy), the looked-up device info is not sent
        assertFalse(body.has("isActive"));
        assertFalse(body.has("additionalInfoDTOMap"));
        JsonObject jsonRule = body.getAsJsonObject("automationRule");
        assertEquals("DS", jsonRule.get("type").getAsString());
        JsonObject condition = jsonRule.getAsJsonObject("trigger").getAsJsonObject("condition");
        assertEquals("GT", condition.get("type").getAsString());
        assertEquals(30.5, condition.get("value").getAsDouble(), 0);
        // The action keeps its SET_DS type tag, so the reader can choose its subclass again.
        JsonObject action = jsonRule.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals("SET_DS", action.get("type").getAsString());
        assertEquals(1, action.getAsJsonArray("dataStreamValues").get(0).getAsJsonObject().get("value").getAsInt());

        // Once the automation is active, isActive is true and is written; it was missing above
        // only because it was false.
        automation.setActive(true);
        JsonObject activeBody = JsonParser.parseString(new CreateAutomationAction(automation, false).getBody())
                .getAsJsonObject();
        assertTrue(activeBody.get("isActive").getAsBoolean());
    }

    @Test
    public void automationReplyIsReadIntoTheSubclassesItsTypesName() {
        // The Gson from create() picks each subclass by its "type" name: DS for the rule, GT for
        // the condition and SET_DS for the action.
        Automation automation = GsonFactory.create().fromJson(AUTOMATION_REPLY, Automation.class);

        assertEquals(5, automation.getId());
        assertTrue(automation.isActive());
        assertTrue(automation.getRule() instanceof DataStreamAutomationRule);
        DataStreamTrigger trigger = ((DataStreamAutomationRule) automation.getRule()).getTrigger();
        assertTrue(trigger.getCondition() instanceof GreaterThan);
        assertEquals(30.5, ((GreaterThan) trigger.getCondition()).getValue(), 0);
        // the action of an unknown type is dropped by the rule's @GsonPostProcess hook
        assertEquals(1, automation.getRule().getActions().size());
        SetDataStreamAutomationAction action = (SetDataStreamAutomationAction) automation.getRule().getActions().get(0);
        assertEquals(3, action.getDataStreamValues()[0].getDataStreamId());
        assertEquals(1, action.getDataStreamValues()[0].getValue());
    }

    @Test
    public void pageWidgetsAreReadByTypeAndSentOnlyByTheFullGsons() {
        // One widget type is known and one is not, so both reading paths are covered.
        String reply = "{\"id\":4,\"widgets\":[{\"type\":\"SWITCH\",\"id\":11},{\"type\":\"NO_SUCH_WIDGET\",\"id\":12}]}";

        Page page = GsonFactory.create().fromJson(reply, Page.class);

        // Widgets are looked up by id, so get(11) finds the first widget.
        Widget first = page.getWidgets().get(11);
        assertTrue(first instanceof Switch);
        // An unknown type becomes NotSupportedWidget instead of failing the whole page.
        assertTrue(page.getWidgets().get(12) instanceof NotSupportedWidget);

        Gson edit = GsonFactory.getEditGson();
        // The edit Gson leaves the page's widgets out completely.
        assertFalse(GsonFactory.toJsonTree(edit, page).getAsJsonObject().has("widgets"));
        JsonObject full = GsonFactory.toJsonTree(GsonFactory.createGson(), page).getAsJsonObject();
        // The full Gson writes both widgets, including the unsupported one, and keeps their order,
        // with SWITCH first.
        assertEquals(2, full.getAsJsonArray("widgets").size());
        assertEquals("SWITCH", full.getAsJsonArray("widgets").get(0).getAsJsonObject().get("type").getAsString());
    }
}
