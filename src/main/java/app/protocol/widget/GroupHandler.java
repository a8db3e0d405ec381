/*
 * Turns replies to group actions into GroupResponse objects carrying the message id, a command
 * code, a status, and the group id and group read from the originating action through
 * AbstractGroupAction. One instance serves one command: the constructor's commandCode labels JSON
 * body replies, while error and status-only replies reuse the action code passed in with each
 * reply.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractGroupAction;
import com.zenbefen.android.model.protocol.response.widget.GroupResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class GroupHandler extends JsonBodyOperator<Group> implements ErrorParser {

    /**
     * Used only by the body hooks; parseError and parseResponse take the code from their action
     * argument instead.
     */
    private final short commandCode;

    public GroupHandler(short commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives ServerResponse.UNKNOWN and a null message.
        return new GroupResponse(messageId,
                action,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                AbstractGroupAction.getGroupId(serverAction),
                AbstractGroupAction.getGroup(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new GroupResponse(response.getMessageId(), action, response.getResponseCode(),
                AbstractGroupAction.getGroupId(serverAction),
                AbstractGroupAction.getGroup(serverAction));
    }

    @Override
    protected Class<Group> bodyClass() {
        return Group.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        return new GroupResponse(message.getMessageId(), commandCode, ServerResponse.FAILED_DESERIALIZATION, AbstractGroupAction.getGroupId(serverAction), AbstractGroupAction.getGroup(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, Group group, ServerAction serverAction) {
        // Success reports OK explicitly and carries the parsed group in place of the request's,
        // keeping the request's group id.
        return new GroupResponse(message.getMessageId(), commandCode, ServerResponse.OK, AbstractGroupAction.getGroupId(serverAction), group);
    }

}
