/*
 * Response for Action.GET_AUTOMATIONS whose body is an AutomationListEntry array. The constructors
 * cover a code alone, a body alone, and a cause with a code, the last passing null as the trailing
 * superclass argument.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class AutomationListResponse extends BodyServerResponse<AutomationListEntry[]> {

    public AutomationListResponse(int messageId, short code) {
        super(messageId, code, Action.GET_AUTOMATIONS);
    }

    public AutomationListResponse(int messageId, AutomationListEntry[] body) {
        super(messageId, Action.GET_AUTOMATIONS, body);
    }

    public AutomationListResponse(int messageId, String cause, short code) {
        super(messageId, code, Action.GET_AUTOMATIONS, cause, null);
    }
}
