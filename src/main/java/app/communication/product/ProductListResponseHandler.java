/*
 * Maps server replies for the product list into ProductListResponse objects, decoding a body as a
 * Product array. Errors, bare codes and decoding failures keep only the message id and a code,
 * plus a message for errors. Neither the command code nor the action is used.
 */
package app.communication.product;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.product.ProductListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ProductListResponseHandler extends JsonTypeBodyOperator<Product[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short commandCode, ServerAction action) {
        // A null error still produces a response, with code ServerResponse.UNKNOWN and a null
        // message.
        return new ProductListResponse(messageId, error == null ? ServerResponse.UNKNOWN : error.getCode(), error == null ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short commandCode, ServerAction action) {
        return new ProductListResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<Product[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException error, ServerAction action) {
        // The exception itself is discarded, and any failure to decode is reported as
        // FAILED_DESERIALIZATION.
        return new ProductListResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Product[] body, ServerAction action) {
        return new ProductListResponse(response.getMessageId(), body);
    }

}
