/*
 * Converts group dashboard replies into GroupDashboardResponse objects keyed by the group id read
 * through GetGroupDashboardAction. Unlike the JsonBodyOperator handlers, it extends
 * JsonTypeBodyOperator and describes the body with a reflective Type rather than a Class. The
 * success hook wraps the parsed GroupTemplate, the failure hook wraps FAILED_DESERIALIZATION, and
 * the other two methods cover error and status-only replies.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetGroupDashboardAction;
import com.zenbefen.android.model.protocol.response.widget.GroupDashboardResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

public class GroupDashboardHandler extends JsonTypeBodyOperator<GroupTemplate> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives ServerResponse.UNKNOWN and a null message.
        return new GroupDashboardResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                GetGroupDashboardAction.getGroupId(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new GroupDashboardResponse(response.getMessageId(), response.getResponseCode(),
                GetGroupDashboardAction.getGroupId(serverAction));
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass captures GroupTemplate; as that class is not generic,
        // the Type is just GroupTemplate. A new token is built on each call.
        return new TypeToken<GroupTemplate>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The exception is dropped; only FAILED_DESERIALIZATION and the group id are kept.
        return new GroupDashboardResponse(message.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, GetGroupDashboardAction.getGroupId(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, GroupTemplate groupTemplate, ServerAction serverAction) {
        return new GroupDashboardResponse(message.getMessageId(), groupTemplate, GetGroupDashboardAction.getGroupId(serverAction));
    }

}
