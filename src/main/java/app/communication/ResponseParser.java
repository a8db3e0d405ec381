/*
 * Base parser contract for replies without a body; ParserThread looks it up by action id.
 */
package app.communication;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

public interface ResponseParser {

    ServerResponse parseResponse(Response response, short actionId, ServerAction action);

}
