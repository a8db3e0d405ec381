/*
 * Result of Action.DELETE_AUTOMATION that keeps the id of the automation concerned. Both the plain
 * and the cause-carrying constructor take the id directly, so it is present even in the error
 * form.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class DeleteAutomationResponse extends AbstractErrorServerResponse {

    private final int automationId;

    public DeleteAutomationResponse(int messageId, short code, int automationId) {
        super(messageId, code, Action.DELETE_AUTOMATION);
        this.automationId = automationId;
    }

    public int getAutomationId() {
        return automationId;
    }

    public DeleteAutomationResponse(int messageId, String cause, short code, int automationId) {
        super(messageId, code, Action.DELETE_AUTOMATION, cause);
        this.automationId = automationId;
    }

}
