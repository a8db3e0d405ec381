/*
 * Maps replies to a get-automation request into AutomationResponse objects, each stamped with
 * Action.GET_AUTOMATION. The error, plain and decoding-failure paths recover the automation id
 * from the original ServerAction through GetAutomationAction.getAutomationId, so a failed reply is
 * still tied to the automation that was requested. The success path passes only the decoded
 * Automation body.
 */
package app.automation;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.automation.GetAutomationAction;
import com.zenbefen.android.model.protocol.response.automation.AutomationResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class AutomationResponseHandler extends JsonBodyOperator<Automation> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // With no Error object the message is null and the code is ServerResponse.UNKNOWN; the
        // automation id is still read from action.
        return new AutomationResponse(messageId, Action.GET_AUTOMATION,
                error == null ? null : error.getMessage(),
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                GetAutomationAction.getAutomationId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        return new AutomationResponse(response.getMessageId(), Action.GET_AUTOMATION,
                response.getResponseCode(), GetAutomationAction.getAutomationId(action));
    }

    @Override
    protected Class<Automation> bodyClass() {
        return Automation.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        return new AutomationResponse(response.getMessageId(), Action.GET_AUTOMATION,
                ServerResponse.FAILED_DESERIALIZATION,
                GetAutomationAction.getAutomationId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,  Automation body, ServerAction action) {
        // No automation id is taken from action here; the response is built from the message id
        // and decoded body alone.
        return new AutomationResponse(response.getMessageId(), Action.GET_AUTOMATION, body);
    }
}
