/*
 * Turns tag-list server replies into TagListResponse objects that carry the entity type and id
 * read back from the GetTagListAction that made the request. bodyType() supplies the Tag[] type
 * used to read the JSON body. successResponse, errorResponse, parseError and parseResponse each
 * build a response for one outcome: a parsed list, a body that failed to parse, a server error, or
 * a reply handled without a body.
 */
package app.model.tags;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.Tag;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.GetTagListAction;
import com.zenbefen.android.model.protocol.response.TagListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetTagListHandler extends JsonTypeBodyOperator<Tag[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short maxWidgetLimit, ServerAction action) {
        // A null error still yields a response, with the code set to ServerResponse.UNKNOWN and
        // the message set to null.
        return new TagListResponse(messageId, error != null ? error.getCode() : ServerResponse.UNKNOWN,
                error != null ? error.getMessage() : null,
                GetTagListAction.getEntityType(action), GetTagListAction.getEntityId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short maxWidgetLimit, ServerAction action) {
        // Passes on only the message id and response code, with no tag list.
        return new TagListResponse(response.getMessageId(), response.getResponseCode(),
                GetTagListAction.getEntityType(action), GetTagListAction.getEntityId(action));
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass yields the runtime Type for Tag[].
        return new TypeToken<Tag[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The caught exception is dropped, so callers see only the FAILED_DESERIALIZATION code.
        return new TagListResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                GetTagListAction.getEntityType(action), GetTagListAction.getEntityId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Tag[] parsedBody, ServerAction action) {
        // The parsed array is passed on without being checked or changed.
        return new TagListResponse(response.getMessageId(), parsedBody,
                GetTagListAction.getEntityType(action), GetTagListAction.getEntityId(action));
    }
}
