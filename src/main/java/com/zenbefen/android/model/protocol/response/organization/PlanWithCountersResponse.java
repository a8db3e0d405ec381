/*
 * Wraps a PlanWithCountersDTO reply, or a status and an optional error message. All three
 * constructors use the fixed command code 14.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.PlanWithCountersDTO;

public class PlanWithCountersResponse extends BodyServerResponse<PlanWithCountersDTO> {

    public PlanWithCountersResponse(int messageId, short status) {
        super(messageId, status, (short) 14);
    }

    public PlanWithCountersResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, (short) 14, errorMessage, null);
    }

    /**
     * Success form: the DTO is the body and the superclass sets the status.
     */
    public PlanWithCountersResponse(int messageId, PlanWithCountersDTO planWithCounters) {
        super(messageId, (short) 14, planWithCounters);
    }

}
