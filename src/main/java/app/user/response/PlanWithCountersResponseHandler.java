/*
 * Maps replies to a plan-with-counters request into PlanWithCountersResponse objects. The body is
 * read as a PlanWithCountersDTO via bodyClass. successResponse wraps it, and errorResponse marks
 * the parse failure with code -2. parseResponse keeps the reply code and parseError keeps the
 * error's code and message; the stoken argument is not used.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.dto.PlanWithCountersDTO;
import com.zenbefen.android.model.protocol.response.organization.PlanWithCountersResponse;

public class PlanWithCountersResponseHandler extends JsonBodyOperator<PlanWithCountersDTO> implements ErrorParser {

    @Override
    public ServerResponse parseResponse(Response response, short stoken, ServerAction action) {
        return new PlanWithCountersResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short stoken, ServerAction action) {
        // Uses the literal -1 rather than a named constant when error is null, together with a
        // null message.
        return new PlanWithCountersResponse(msgId,
                (error == null ? (short) -1 : error.getCode()),
                (error == null ? null : error.getMessage()));
    }

    @Override
    protected Class<PlanWithCountersDTO> bodyClass() {
        return PlanWithCountersDTO.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception is ignored; only the message id and -2 are stored.
        return new PlanWithCountersResponse(response.getMessageId(), (short) -2);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, PlanWithCountersDTO result, ServerAction action) {
        return new PlanWithCountersResponse(response.getMessageId(), result);
    }
}
