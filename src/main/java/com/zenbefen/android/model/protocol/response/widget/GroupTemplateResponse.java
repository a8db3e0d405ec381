/*
 * Wraps a GroupTemplate body for a caller-given request action and records which template id the
 * reply refers to. One constructor is for success with a template, one is for errors with text and
 * no body, and one takes an explicit response code along with a template.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class GroupTemplateResponse extends BodyServerResponse<GroupTemplate> {

    private final long templateId;

    public GroupTemplateResponse(int currentMessageId, short request, GroupTemplate template, long templateId) {
        super(currentMessageId, request, template);
        // Prefers the template's own id and uses the templateId argument only when template is
        // null. For example, a null template with templateId 7 yields 7.
        this.templateId = template != null ? template.getId() : templateId;
    }

    public GroupTemplateResponse(int currentMessageId, short request, short responseCode, String errorText, long templateId) {
        super(currentMessageId, responseCode, request, errorText, null);
        this.templateId = templateId;
    }

    public GroupTemplateResponse(int currentMessageId, short request, short responseCode, long templateId, GroupTemplate template) {
        super(currentMessageId, responseCode, request, template);
        this.templateId = templateId;
    }

    public long getTemplateId() {
        return templateId;
    }
}
