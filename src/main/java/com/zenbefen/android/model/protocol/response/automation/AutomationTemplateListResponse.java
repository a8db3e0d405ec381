/*
 * Response for Action.GET_AUTOMATION_TEMPLATES with an AutomationTemplate array body. The
 * constructors take a code alone, the array alone, or a cause with a code, and the error form
 * passes null as the last superclass argument.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.template.AutomationTemplate;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class AutomationTemplateListResponse extends BodyServerResponse<AutomationTemplate[]> {

    public AutomationTemplateListResponse(int messageId, short code) {
        super(messageId, code, Action.GET_AUTOMATION_TEMPLATES);
    }

    public AutomationTemplateListResponse(int messageId, AutomationTemplate[] body) {
        super(messageId, Action.GET_AUTOMATION_TEMPLATES, body);
    }

    public AutomationTemplateListResponse(int messageId, String cause, short code) {
        super(messageId, code, Action.GET_AUTOMATION_TEMPLATES, cause, null);
    }
}
