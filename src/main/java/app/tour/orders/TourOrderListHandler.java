/*
 * Maps each outcome of a get-tour-orders request to an OrderListResponse tagged
 * Action.GET_TOUR_ORDERS and carrying the tour id read from the original ServerAction. Error
 * replies, bodiless replies, decoded Order[] bodies and decoding failures each use their own
 * constructor form, and bodyType tells the JsonTypeBodyOperator parent to read the body as
 * Order[].
 */
package app.tour.orders;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.tracking.Order;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.tracking.GetTourOrderListAction;
import com.zenbefen.android.model.protocol.response.tracking.OrderListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TourOrderListHandler extends JsonTypeBodyOperator<Order[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short actionId, ServerAction serverAction) {
        // A null error yields code ServerResponse.UNKNOWN and a null message instead of failing.
        return new OrderListResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                Action.GET_TOUR_ORDERS,
                (error == null ? null : error.getMessage()),
                GetTourOrderListAction.getTourId(serverAction));
    }

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction serverAction) {
        // No body here, so only the reply's message id and code are carried.
        return new OrderListResponse(response.getMessageId(), response.getResponseCode(), Action.GET_TOUR_ORDERS,
                GetTourOrderListAction.getTourId(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> responseWithBody, Order[] data, ServerAction serverAction) {
        // Success form carries the decoded array and passes no explicit code.
        return new OrderListResponse(responseWithBody.getMessageId(), Action.GET_TOUR_ORDERS, data,
                GetTourOrderListAction.getTourId(serverAction));
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> responseWithBody, RuntimeException ex, ServerAction serverAction) {
        // The exception is dropped; callers see only FAILED_DESERIALIZATION and the tour id.
        return new OrderListResponse(responseWithBody.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION,
                Action.GET_TOUR_ORDERS,
                GetTourOrderListAction.getTourId(serverAction));
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass keeps the Order[] type available at runtime.
        return new TypeToken<Order[]>() {
        }.getType();
    }
}
