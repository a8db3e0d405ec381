/*
 * Builds SetDeviceDataStreamAliasResponse results for a request that sets a device data-stream
 * alias. Each method starts from -1 ids and a null alias and overwrites them only when the action
 * is a SetDeviceDataStreamAliasAction, so a mismatched or null action still yields a response. The
 * error form carries the error's code and message but no alias name, while plain and body replies
 * carry the alias.
 */
package app.response;

import app.communication.ResponseBodyParser;
import app.communication.ErrorParser;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.SetDeviceDataStreamAliasAction;
import com.zenbefen.android.model.protocol.response.device.SetDeviceDataStreamAliasResponse;
import com.google.gson.Gson;

public class SetDataStreamAliasResponder implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        // These defaults remain when the action is of another type or null, since instanceof is
        // false for null.
        int deviceId = -1;
        int dataStreamId = -1;
        if (action instanceof SetDeviceDataStreamAliasAction) {
            SetDeviceDataStreamAliasAction setDeviceDataStreamAliasAction = (SetDeviceDataStreamAliasAction) action;
            deviceId = setDeviceDataStreamAliasAction.getDeviceId();
            dataStreamId = setDeviceDataStreamAliasAction.getDataStreamId();
        }

        // With a null error the code becomes ServerResponse.UNKNOWN and the message null.
        return new SetDeviceDataStreamAliasResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(),
                deviceId,
                dataStreamId);
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        int deviceId = -1;
        int dataStreamId = -1;
        String aliasName = null;
        if (action instanceof SetDeviceDataStreamAliasAction) {
            SetDeviceDataStreamAliasAction setDeviceDataStreamAliasAction = (SetDeviceDataStreamAliasAction) action;
            deviceId = setDeviceDataStreamAliasAction.getDeviceId();
            dataStreamId = setDeviceDataStreamAliasAction.getDataStreamId();
            aliasName = setDeviceDataStreamAliasAction.getAliasName();
        }

        // The response code from the server is passed through unchanged.
        return new SetDeviceDataStreamAliasResponse(response.getMessageId(),
                response.getResponseCode(),
                deviceId,
                dataStreamId,
                aliasName);
    }

    /**
     * Gives the same values as parseResponse, but the code is always ServerResponse.OK because a
     * body is taken as success; the body and gson are not read.
     */
    @Override
    public ServerResponse parseBody(ResponseWithBody<?> bodyResponse, Gson gson, ServerAction action) {
        int deviceId = -1;
        int dataStreamId = -1;
        String aliasName = null;
        if (action instanceof SetDeviceDataStreamAliasAction) {
            SetDeviceDataStreamAliasAction setDeviceDataStreamAliasAction = (SetDeviceDataStreamAliasAction) action;
            deviceId = setDeviceDataStreamAliasAction.getDeviceId();
            dataStreamId = setDeviceDataStreamAliasAction.getDataStreamId();
            aliasName = setDeviceDataStreamAliasAction.getAliasName();
        }

        return new SetDeviceDataStreamAliasResponse(bodyResponse.getMessageId(),
                ServerResponse.OK,
                deviceId,
                dataStreamId,
                aliasName);
    }
}
