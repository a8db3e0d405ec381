/*
 * Result of Action.EXECUTE_AUTOMATION. Each constructor takes the originating ServerAction and
 * pulls the automation id from it when it is an ExecuteAutomationAction; the second form also
 * passes a cause.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.automation.ExecuteAutomationAction;

public class ExecuteAutomationResponse extends AbstractErrorServerResponse {

    private final int automationId;

    public ExecuteAutomationResponse(int messageId, short code, ServerAction action) {
        super(messageId, code, Action.EXECUTE_AUTOMATION);
        // A null or differently typed action fails instanceof and leaves automationId at -1, so -1
        // means the id could not be read from the action.
        if (action instanceof ExecuteAutomationAction) {
            this.automationId = ((ExecuteAutomationAction) action).getAutomationId();
        } else {
            this.automationId = -1;
        }
    }

    public int getAutomationId() {
        return automationId;
    }

    public ExecuteAutomationResponse(int messageId, short code, String cause, ServerAction action) {
        super(messageId, code, Action.EXECUTE_AUTOMATION, cause);
        if (action instanceof ExecuteAutomationAction) {
            this.automationId = ((ExecuteAutomationAction) action).getAutomationId();
        } else {
            this.automationId = -1;
        }
    }

}
