/*
 * Builds GroupTemplateResponse objects for group template actions, keyed by the template id read
 * through AbstractGroupTemplateAction. The commandCode fixed at construction labels JSON body
 * replies, while error and status-only replies use the action code passed in with each reply. The
 * attached template depends on the path: the request's template on status-only replies and
 * deserialization failures, the parsed one on success, and none on server errors.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractGroupTemplateAction;
import com.zenbefen.android.model.protocol.action.widget.weltera.GroupTemplateAction;
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class GroupTemplateHandler extends JsonBodyOperator<GroupTemplate> implements ErrorParser {

    private final short commandCode;

    public GroupTemplateHandler(short commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives ServerResponse.UNKNOWN and a null message; only the template id is
        // passed, no template.
        return new GroupTemplateResponse(messageId,
                action,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                AbstractGroupTemplateAction.getTemplateId(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        // The id and the template are read from the same request action through two different
        // helper classes.
        return new GroupTemplateResponse(response.getMessageId(), action, response.getResponseCode(),
                AbstractGroupTemplateAction.getTemplateId(serverAction), GroupTemplateAction.getTemplate(serverAction));
    }

    @Override
    protected Class<GroupTemplate> bodyClass() {
        return GroupTemplate.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The request's template travels with the failure, read through GroupTemplateAction.
        return new GroupTemplateResponse(message.getMessageId(), commandCode, ServerResponse.FAILED_DESERIALIZATION, AbstractGroupTemplateAction.getTemplateId(serverAction),
                GroupTemplateAction.getTemplate(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, GroupTemplate groupTemplate, ServerAction serverAction) {
        // Success carries the parsed template and no explicit status code, whereas GroupHandler
        // passes OK.
        return new GroupTemplateResponse(message.getMessageId(), commandCode, groupTemplate, AbstractGroupTemplateAction.getTemplateId(serverAction));
    }

}
