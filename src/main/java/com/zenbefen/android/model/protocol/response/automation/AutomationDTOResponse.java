/*
 * Carries an AutomationResponseDTO for whatever command the caller supplies; no Action constant is
 * fixed here.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.AutomationResponseDTO;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class AutomationDTOResponse extends BodyServerResponse<AutomationResponseDTO> {

    /**
     * The superclass receives command second and code third, and the error constructor uses the
     * same order.
     */
    public AutomationDTOResponse(int messageId, short code, short command) {
        super(messageId, command, code);
    }

    public AutomationDTOResponse(int messageId, short code, AutomationResponseDTO body) {
        super(messageId, code, body);
    }

    public AutomationDTOResponse(int messageId, short code, String cause, short command) {
        super(messageId, command, code, cause, null);
    }
}
