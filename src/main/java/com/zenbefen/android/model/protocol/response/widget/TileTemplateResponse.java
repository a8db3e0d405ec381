/*
 * Pairs a server reply carrying a TileTemplate with the id of the template it concerns, so the id
 * stays known even when the reply has no body.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Object that contains server response body with TileTemplate object.
 */
public class TileTemplateResponse extends BodyServerResponse<TileTemplate> {

    private final long templateId;

    public TileTemplateResponse(int cmdId, short cmd,
                                TileTemplate body, long templateId) {
        super(cmdId, cmd, body);
        // A present body's own id overrides the argument: body id 7 with templateId 3 stores 7,
        // while a null body keeps 3.
        this.templateId = body != null ? body.getId() : templateId;
    }

    public TileTemplateResponse(int cmdId, short cmd, short status, String json, long templateId) {
        super(cmdId, status, cmd, json, null);
        this.templateId = templateId;
    }

    public TileTemplateResponse(int cmdId, short cmd, short status, long templateId, TileTemplate body) {
        super(cmdId, status, cmd, body);
        this.templateId = templateId;
    }

    public long getTemplateId() {
        return templateId;
    }

}
