/*
 * Fallback parser that decodes no JSON. A reply without a body becomes a pooled ServerResponse,
 * and a reply with a body keeps its raw string.
 */
package app.communication;

import com.zenbefen.android.model.protocol.DefaultBodyServerResponse;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.google.gson.Gson;

public class DefaultResponseParser implements ResponseBodyParser {

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        // Uses the caller's action id; the ServerAction argument is not read.
        return ServerResponse.obtain(response.getMessageId(), response.getResponseCode(), actionId);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        // The action id comes from the response itself, and the body string is passed on unparsed.
        return new DefaultBodyServerResponse(response.getMessageId(), response.getActionId(), response.getBodyAsString());
    }
}
