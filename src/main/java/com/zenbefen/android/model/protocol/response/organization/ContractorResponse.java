/*
 * Carries one Contractor body for a caller-chosen command, or just a status with an optional error
 * message when the command fails.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.business.Contractor;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class ContractorResponse extends BodyServerResponse<Contractor> {

    /**
     * Unlike the client and product responses, this one takes the command after messageId and
     * status.
     */
    public ContractorResponse(int messageId, short status, short command) {
        super(messageId, status, command);
    }

    public ContractorResponse(int messageId, short status, short command, String errorMessage) {
        super(messageId, status, command, errorMessage, null);
    }

    public ContractorResponse(int messageId, short command, Contractor contractor) {
        super(messageId, command, contractor);
    }

}
