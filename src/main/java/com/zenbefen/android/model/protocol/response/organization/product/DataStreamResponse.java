/*
 * Carries one DataStream body for a caller-chosen command. Each reply is tagged with a target id
 * and a data stream id, so callers can tell which stream it concerns even when it failed.
 */
package com.zenbefen.android.model.protocol.response.organization.product;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DataStreamResponse extends BodyServerResponse<DataStream> {

    /**
     * Every constructor passes this through unchanged, and nothing here checks it.
     */
    private final int targetId;
    private final int dataStreamId;

    public DataStreamResponse(short command, int messageId, DataStream dataStream, int targetId) {
        super(messageId, command, dataStream);
        this.targetId = targetId;
        // Derived from the body when one is given, so a stream with id 12 yields 12. On this path
        // the id is never passed separately.
        this.dataStreamId = dataStream == null ? 0 : dataStream.getId();
    }

    public DataStreamResponse(short command, int messageId, short status, int targetId, int dataStreamId) {
        super(messageId, status, command);
        this.targetId = targetId;
        this.dataStreamId = dataStreamId;
    }

    public DataStreamResponse(short command, int messageId, short status, String errorMessage, int targetId, int dataStreamId) {
        super(messageId, status, command, errorMessage, null);
        this.targetId = targetId;
        this.dataStreamId = dataStreamId;
    }

    /**
     * @return - the id for the dataStream, 0 when no dataStream was given
     */
    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getTargetId() {
        return targetId;
    }

}
