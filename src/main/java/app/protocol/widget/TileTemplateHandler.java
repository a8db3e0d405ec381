/*
 * Wraps replies to tile template actions in TileTemplateResponse objects. Error and status-only
 * replies take their code from the action argument, while the JSON body hooks from
 * JsonBodyOperator use the fixed commandCode. The attached template is the request's on
 * status-only replies and deserialization failures, the parsed body on success, and absent on
 * server errors. On server errors a null error also becomes ServerResponse.UNKNOWN with no
 * message.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractTileTemplateAction;
import com.zenbefen.android.model.protocol.action.widget.weltera.TileTemplateAction;
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

/**
 * Mirrors GroupTemplateHandler for tile templates: keyed by template id, with the command code used
 * for body replies.
 */
public class TileTemplateHandler extends JsonBodyOperator<TileTemplate> implements ErrorParser {

    /**
     * Fixed per instance; parseError and parseResponse ignore it.
     */
    private final short commandCode;

    public TileTemplateHandler(short commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        return new TileTemplateResponse(messageId,
                action,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                AbstractTileTemplateAction.getTemplateId(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        // The template id comes from AbstractTileTemplateAction and the template from
        // TileTemplateAction, both read from the same request.
        return new TileTemplateResponse(response.getMessageId(), action, response.getResponseCode(),
                AbstractTileTemplateAction.getTemplateId(serverAction), TileTemplateAction.getTemplate(serverAction));
    }

    @Override
    protected Class<TileTemplate> bodyClass() {
        // The JSON body is parsed as a single TileTemplate.
        return TileTemplate.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The RuntimeException is dropped; only FAILED_DESERIALIZATION and the request's id and
        // template reach the response.
        return new TileTemplateResponse(message.getMessageId(), commandCode, ServerResponse.FAILED_DESERIALIZATION, AbstractTileTemplateAction.getTemplateId(serverAction),
                TileTemplateAction.getTemplate(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, TileTemplate tileTemplate, ServerAction serverAction) {
        // No status code is passed on success, and the parsed template is used in place of the
        // request's.
        return new TileTemplateResponse(message.getMessageId(), commandCode, tileTemplate, AbstractTileTemplateAction.getTemplateId(serverAction));
    }

}
