/*
 * Response for Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION whose body is a
 * DataStreamForAutomationDTO array. The body constructor takes no status, the code-only
 * constructor takes no body, and the error constructor adds a cause. The type stores nothing
 * beyond what it passes up.
 */
package com.zenbefen.android.model.protocol.response.automation;

import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DataStreamListForAutomationResponse extends BodyServerResponse<DataStreamForAutomationDTO[]> {

    public DataStreamListForAutomationResponse(int messageId, short code) {
        super(messageId, code, Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION);
    }

    public DataStreamListForAutomationResponse(int messageId, DataStreamForAutomationDTO[] body) {
        super(messageId, Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION, body);
    }

    public DataStreamListForAutomationResponse(int messageId, String cause, short code) {
        super(messageId, code, Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION, cause, null);
    }
}
