/*
 * Reports the result of changing an automation's state under Action.ACTIVATE_AUTOMATION. Neither
 * constructor takes the id or the flag directly. Each reads both values from the ServerAction
 * passed in, so callers hand over the action itself.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.automation.ChangeAutomationStateAction;

public class AutomationStateResponse extends AbstractErrorServerResponse {

    private final int automationId;
    private final boolean activate;

    public AutomationStateResponse(int messageId, short code, ServerAction action) {
        super(messageId, code, Action.ACTIVATE_AUTOMATION);

        // instanceof is false for null and for any other action type. In that case automationId
        // becomes -1 and activate becomes false; for example, passing an ExecuteAutomationAction
        // yields id -1.
        if (action instanceof ChangeAutomationStateAction) {
            ChangeAutomationStateAction stateAction = (ChangeAutomationStateAction) action;
            this.automationId = stateAction.getAutomationId();
            this.activate = stateAction.isActivate();
        } else {
            this.automationId = -1;
            this.activate = false;
        }
    }

    public int getAutomationId() {
        return automationId;
    }

    public boolean isActivate() {
        return activate;
    }

    /**
     * Error form: it extracts the values the same way and also passes cause up. The command stays
     * ACTIVATE_AUTOMATION whatever activate holds.
     */
    public AutomationStateResponse(int messageId, short code, String cause, ServerAction action) {
        super(messageId, code, Action.ACTIVATE_AUTOMATION, cause);

        if (action instanceof ChangeAutomationStateAction) {
            ChangeAutomationStateAction stateAction = (ChangeAutomationStateAction) action;
            this.automationId = stateAction.getAutomationId();
            this.activate = stateAction.isActivate();
        } else {
            this.automationId = -1;
            this.activate = false;
        }
    }

}
