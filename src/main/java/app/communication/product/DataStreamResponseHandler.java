/*
 * Turns server replies about one data stream into DataStreamResponse objects that always carry the
 * product id taken from the action, and on failure the data stream id as well. Error frames, bare
 * response codes and JSON bodies each have their own entry point. Bodies are decoded as a single
 * DataStream, and errorResponse and successResponse build the failure and success results.
 * parseError and parseResponse use the command code passed to them, while the body path uses the
 * one fixed at construction.
 */
package app.communication.product;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.product.AbstractProductAction;
import com.zenbefen.android.model.protocol.action.organization.product.AbstractProductDataStreamAction;
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Response handler for a single Data Stream response
 */
public class DataStreamResponseHandler extends JsonTypeBodyOperator<DataStream> implements ErrorParser {

    /**
     * Command code put on every response built from a body, because the body hooks receive no
     * command code of their own.
     */
    private final short commandCode;

    public DataStreamResponseHandler(short commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short commandCode, ServerAction action) {
        // A null error still yields a response, with code ServerResponse.UNKNOWN and a null
        // message.
        return new DataStreamResponse(commandCode, messageId, error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                AbstractProductAction.getProductId(action),
                AbstractProductDataStreamAction.getDataStreamId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short commandCode, ServerAction action) {
        // A success code carries no body, so the stream held by the action itself becomes the
        // result. If the action holds none, control falls through and an OK code is reported with
        // no stream.
        if (response.getResponseCode() == ServerResponse.OK) {
            DataStream dataStream = AbstractProductDataStreamAction.getDataStream(action);
            if (dataStream != null) {
                return new DataStreamResponse(commandCode, response.getMessageId(),
                        dataStream, AbstractProductAction.getProductId(action));
            }
        }
        return new DataStreamResponse(commandCode, response.getMessageId(), response.getResponseCode(),
                AbstractProductAction.getProductId(action), AbstractProductDataStreamAction.getDataStreamId(action));
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        // Only the exact text "{}" counts as empty. It is answered with code -1 and is not
        // decoded, whereas "{ }" with a space still reaches the decoder.
        if ("{}".equals(response.getBodyAsString())) {
            return new DataStreamResponse(commandCode, response.getMessageId(), (short) -1,
                    AbstractProductAction.getProductId(action),
                    AbstractProductDataStreamAction.getDataStreamId(action));
        }

        return super.parseBody(response, gson, action);
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<DataStream>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException error, ServerAction action) {
        // The exception is not kept: any decoding failure becomes FAILED_DESERIALIZATION with the
        // product and stream ids.
        return new DataStreamResponse(commandCode, response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                AbstractProductAction.getProductId(action),
                AbstractProductDataStreamAction.getDataStreamId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, DataStream body, ServerAction action) {
        return new DataStreamResponse(commandCode, response.getMessageId(),
                body, AbstractProductAction.getProductId(action));
    }

}
