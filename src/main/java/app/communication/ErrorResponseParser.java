/*
 * Parses ERROR bodies as ErrorPacket JSON through JsonBodyOperator. A decoded error yields an
 * ErrorServerResponse with the server's code and message. A missing packet, a missing error or
 * unparseable JSON yields a plain SERVER_EXCEPTION response. For body replies, the action id comes
 * from the ServerAction when one is given, and from the response otherwise.
 */
package app.communication;

import com.zenbefen.android.model.protocol.ErrorPacket;
import com.zenbefen.android.model.protocol.ErrorServerResponse;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

class ErrorResponseParser extends JsonBodyOperator<ErrorPacket> {

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return ServerResponse.obtain(response.getMessageId(), response.getResponseCode(), actionId);
    }

    @Override
    protected Class<ErrorPacket> bodyClass() {
        return ErrorPacket.class;
    }

    @Override
    protected ServerResponse successResponse(
            ResponseWithBody<?> response,
            ErrorPacket errorPacket,
            ServerAction action
    ) {
        // A null packet, which Gson returns for empty input, is treated the same as a packet with
        // no error.
        com.zenbefen.android.model.protocol.Error error = errorPacket == null ? null : errorPacket.getError();
        short actionId = response.getActionId();
        // The requested action's id replaces the id in the response, so the failure is reported
        // under the action the caller asked for.
        if (action != null) {
            actionId = action.getActionId();
        }
        if (error == null) {
            return ServerResponse.obtain(response.getMessageId(), ServerResponse.SERVER_EXCEPTION, actionId);
        } else {
            return ErrorServerResponse.obtain(response.getMessageId(), error.getCode(), actionId, error.getMessage());
        }
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        short actionId = response.getActionId();
        if (action != null) {
            actionId = action.getActionId();
        }
        return ServerResponse.obtain(response.getMessageId(), ServerResponse.SERVER_EXCEPTION, actionId);
    }
}
