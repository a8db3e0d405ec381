package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Automation list for command 46.
 */
public class AutomationListResponse extends BodyServerResponse<AutomationListEntry[]> {

    public AutomationListResponse(int messageId, short code) {
        super(messageId, code, (short) 46);
    }

    public AutomationListResponse(int messageId, AutomationListEntry[] body) {
        super(messageId, (short) 46, body);
    }

    /**
     * Cause comes before code here, unlike the error forms with a cause after the code.
     */
    public AutomationListResponse(int messageId, String cause, short code) {
        super(messageId, code, (short) 46, cause, null);
    }
}
