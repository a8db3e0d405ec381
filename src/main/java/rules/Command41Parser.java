/*
 * Maps redirect replies to ConnectRedirectResponse. A status-only reply keeps its code with no
 * host. A reply with a body is marked OK and carries the body text, read as a plain string rather
 * than through the given Gson.
 */
package rules;

import app.communication.ResponseBodyParser;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.app.ConnectRedirectResponse;
import com.google.gson.Gson;

/**
 * Redirect replies (command 41) to a request: the body is the host to connect to.
 */
public class Command41Parser implements ResponseBodyParser {

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        // The null third argument means no host is known for a status-only reply.
        return new ConnectRedirectResponse(response.getMessageId(), response.getResponseCode(), null);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction serverAction) {
        return new ConnectRedirectResponse(response.getMessageId(), ServerResponse.OK, response.getBodyAsString());
    }
}
