/*
 * Builds GraphDataResponse objects for graph-data requests, choosing the constructor by the type
 * of the originating action. Every method tests the group action before the single one, so an
 * action matching both types takes the group branch. Bodies are binary and are decoded with
 * GraphData.Companion.parse rather than Gson. A non-binary message, any Throwable while reading or
 * parsing, and an action of any other type all end in a response built with true and a null
 * message.
 */
package app.protocol.widget;

import com.zenbefen.android.model.protocol.BinaryMessageBase;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGroupGraphDataAction;
import com.zenbefen.android.model.protocol.dto.GraphData;
import com.zenbefen.android.model.protocol.response.widget.GraphDataResponse;
import com.google.gson.Gson;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;

public class GraphDataHandler implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short code, ServerAction serverAction) {
        if (serverAction instanceof GetGroupGraphDataAction) {
            return new GraphDataResponse(messageId,
                    true,
                    error == null ? null : error.getMessage(),
                    (GetGroupGraphDataAction) serverAction);
        } else if (serverAction instanceof GetGraphDataAction) {
            return new GraphDataResponse(messageId,
                    true,
                    error == null ? null : error.getMessage(),
                    (GetGraphDataAction) serverAction);
        } else {
            // Other action types get a response with only the message id, with no action attached.
            return new GraphDataResponse(messageId, true, null);
        }
    }

    /**
     * Like parseError, this checks the group case before the single case, so each action is kept.
     */
    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        if (action instanceof GetGroupGraphDataAction) {
            return new GraphDataResponse(response.getMessageId(), true, null, (GetGroupGraphDataAction) action);
        } else if (action instanceof GetGraphDataAction) {
            // The single-action form here takes no message argument, unlike the group form above.
            return new GraphDataResponse(response.getMessageId(), true, (GetGraphDataAction) action);
        } else {
            return new GraphDataResponse(response.getMessageId(), true, null);
        }
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> message, Gson gson, ServerAction serverAction) {
        if (serverAction instanceof GetGroupGraphDataAction) {
            GetGroupGraphDataAction groupAction = (GetGroupGraphDataAction) serverAction;

            // A message that is not a BinaryMessageBase has no bytes to decode, so it gets the
            // failure form and keeps the group action.
            if (message instanceof BinaryMessageBase) {
                try {
                    byte[] graphDataBytes = ((BinaryMessageBase) message).getBody();
                    GraphData graphData = GraphData.Companion.parse(graphDataBytes);
                    return new GraphDataResponse(message.getMessageId(), groupAction, graphData);
                } catch (Throwable e) {
                    return new GraphDataResponse(message.getMessageId(), true, null, groupAction);
                }
            } else {
                return new GraphDataResponse(message.getMessageId(), true, null, groupAction);
            }
        } else if (serverAction instanceof GetGraphDataAction) {
            GetGraphDataAction graphAction = (GetGraphDataAction) serverAction;

            // Same flow as the group branch, but the response keeps the single graph action.
            if (message instanceof BinaryMessageBase) {
                try {
                    byte[] graphDataBytes = ((BinaryMessageBase) message).getBody();
                    GraphData graphData = GraphData.Companion.parse(graphDataBytes);
                    return new GraphDataResponse(message.getMessageId(), graphAction, graphData);
                } catch (Throwable e) {
                    return new GraphDataResponse(message.getMessageId(), true, null, graphAction);
                }
            } else {
                return new GraphDataResponse(message.getMessageId(), true, null, graphAction);
            }
        } else {
            // Same fallback as parseError for action types this handler does not know.
            return new GraphDataResponse(message.getMessageId(), true, null);
        }
    }

}
