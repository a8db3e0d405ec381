/*
 * Holds one Automation as the body together with the automation id. The code-only and error
 * constructors take the id explicitly, while the body constructor reads it from the Automation.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class AutomationResponse extends BodyServerResponse<Automation> {

    private final int automationId;

    public AutomationResponse(int messageId, short code, short command, int automationId) {
        super(messageId, command, code);
        this.automationId = automationId;
    }

    public int getAutomationId() {
        return automationId;
    }

    /**
     * body must be non-null because its getId supplies automationId; a null body throws
     * NullPointerException here.
     */
    public AutomationResponse(int messageId, short code, Automation body) {
        super(messageId, code, body);
        this.automationId = body.getId();
    }

    public AutomationResponse(int messageId, short code, String cause, short command, int automationId) {
        super(messageId, command, code, cause, null);
        this.automationId = automationId;
    }

}
