/*
 * Maps every reply path to a WelteRaResponse carrying the message id and the with-widgets flag
 * read through GetWelteRaAction. Server errors give the error's code and message, or UNKNOWN and
 * null when no error object came. Status-only replies give the bare code, and the JSON body hooks
 * from JsonBodyOperator give the parsed WelteRa or FAILED_DESERIALIZATION.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

/**
 * Turns tile-list replies into WelteRaResponse and keeps the request's with-widgets flag so
 * callers can tell the two kinds of request apart.
 */
public class WelteRaHandler extends JsonBodyOperator<WelteRa> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        return new WelteRaResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                GetWelteRaAction.isWithWidgets(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new WelteRaResponse(response.getMessageId(), response.getResponseCode(),
                GetWelteRaAction.isWithWidgets(serverAction));
    }

    @Override
    protected Class<WelteRa> bodyClass() {
        // The body is read as one WelteRa object.
        return WelteRa.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The RuntimeException is dropped; only the failure code and the flag remain.
        return new WelteRaResponse(message.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, GetWelteRaAction.isWithWidgets(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, WelteRa tiles, ServerAction serverAction) {
        // Success passes the parsed WelteRa in place of a status code.
        return new WelteRaResponse(message.getMessageId(), tiles, GetWelteRaAction.isWithWidgets(serverAction));
    }

}
