/*
 * Lets the parser for an action build the result when an ERROR body arrives for that action; error
 * may be null.
 */
package app.communication;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

public interface ErrorParser {

    ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short actionId, ServerAction action);
}
