/*
 * Converts server replies to a request for a product's data streams into
 * ProductDataStreamsResponse objects, decoding a body as a DataStream array. Every builder reads
 * the product id the same way, falling back to 0 when the action is not a
 * GetProductDataStreamsAction. None of them carries a command code, and failures keep only the
 * message id, a code and the product id.
 */
package app.communication.product;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.product.GetProductDataStreamsAction;
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Response handler for Data Streams request
 */
public class DataStreamsResponseHandler extends JsonTypeBodyOperator<DataStream[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short commandCode, ServerAction action) {
        // Any other action type, or a null action, gives 0, because instanceof is false for null.
        int productId = action instanceof GetProductDataStreamsAction ?
                ((GetProductDataStreamsAction) action).getProductId() : 0;

        // A null error becomes ServerResponse.UNKNOWN with a null message.
        return new ProductDataStreamsResponse(messageId, error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(), productId);
    }

    @Override
    public ServerResponse parseResponse(Response response, short commandCode, ServerAction action) {
        int productId = action instanceof GetProductDataStreamsAction ?
                ((GetProductDataStreamsAction) action).getProductId() : 0;

        // The response code is passed through unchanged, success included, and no streams are
        // attached.
        return new ProductDataStreamsResponse(response.getMessageId(), response.getResponseCode(), productId);
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<DataStream[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException error, ServerAction action) {
        int productId = action instanceof GetProductDataStreamsAction ?
                ((GetProductDataStreamsAction) action).getProductId() : 0;

        // The exception is dropped, so every decoding failure maps to FAILED_DESERIALIZATION.
        return new ProductDataStreamsResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, productId);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, DataStream[] body, ServerAction action) {
        int productId = action instanceof GetProductDataStreamsAction ?
                ((GetProductDataStreamsAction) action).getProductId() : 0;

        // The decoded array is passed on as it is, together with the product id.
        return new ProductDataStreamsResponse(response.getMessageId(), body, productId);
    }

}
