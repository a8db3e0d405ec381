/*
 * Wraps replies to a provisioning-token request in ProvisionTokenResponse objects, deserializing a
 * JSON body into a Device through the JsonBodyOperator hooks. The token type given to the
 * constructor is stamped on every result, so one instance serves one token type. Nothing is read
 * from the action.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse;

public class ProvisionTokenResponder extends JsonBodyOperator<Device> implements ErrorParser {

    /**
     * Fixed at construction and copied into each response this class creates.
     */
    private final short tokenType;

    public ProvisionTokenResponder(short tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    protected Class<Device> bodyClass() {
        return Device.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> bodyResponse, RuntimeException exception, ServerAction action) {
        return new ProvisionTokenResponse(bodyResponse.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, tokenType);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> bodyResponse, Device body, ServerAction action) {
        // The argument order differs between the constructor overloads used here. On success the
        // token type comes before the device, while the failure forms put the code before the
        // token type.
        return new ProvisionTokenResponse(bodyResponse.getMessageId(), tokenType, body);
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new ProvisionTokenResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                tokenType,
                (error == null) ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new ProvisionTokenResponse(response.getMessageId(), response.getResponseCode(), tokenType);
    }
}
