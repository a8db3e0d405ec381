/*
 * Extends ResponseParser for replies with a body. ParserThread sends body replies only to parsers
 * of this type and logs an error otherwise.
 */
package app.communication;

import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.google.gson.Gson;

public interface ResponseBodyParser extends ResponseParser {

    ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action);
}
