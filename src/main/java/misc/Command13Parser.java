/*
 * Turns server replies to a purchase verification into VerifyPurchaseResponse objects. The four
 * paths (error, plain response, parsed body and failed deserialization) keep the message id and
 * pick a code or body. Each copies package name, sku and token from the sent action when paymentOf
 * finds one.
 */
package misc;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.billing.VerifyPaymentAction;
import com.zenbefen.android.model.protocol.response.billing.VerifyPaymentBody;
import com.zenbefen.android.model.protocol.response.billing.VerifyPurchaseResponse;

/**
 * Purchase verification replies (command 13). The package, sku and token come from the
 * VerifyPaymentAction that was sent; without it they stay null.
 */
public class Command13Parser extends JsonBodyOperator<VerifyPaymentBody> implements ErrorParser {

    /**
     * A null error gives code -1 and a null message rather than failing.
     */
    @Override
    public ServerResponse parseError(Error error, int messageId, short action, ServerAction serverAction) {
        VerifyPaymentAction payment = paymentOf(serverAction);
        return new VerifyPurchaseResponse(messageId, error == null ? (short) -1 : error.getCode(),
                payment == null ? null : payment.getPackageName(),
                payment == null ? null : payment.getSku(),
                payment == null ? null : payment.getToken(),
                error == null ? null : error.getMessage());
    }

    /**
     * With no body, the response's own code is passed through.
     */
    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        VerifyPaymentAction payment = paymentOf(serverAction);
        return new VerifyPurchaseResponse(response.getMessageId(), response.getResponseCode(),
                payment == null ? null : payment.getPackageName(),
                payment == null ? null : payment.getSku(),
                payment == null ? null : payment.getToken());
    }

    /**
     * bodyClass names the type that the reply body is deserialized into.
     */
    @Override
    protected Class<VerifyPaymentBody> bodyClass() {
        return VerifyPaymentBody.class;
    }

    /**
     * On success the deserialized body goes into the response in place of a code.
     */
    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, VerifyPaymentBody body, ServerAction serverAction) {
        VerifyPaymentAction payment = paymentOf(serverAction);
        return new VerifyPurchaseResponse(response.getMessageId(), body,
                payment == null ? null : payment.getPackageName(),
                payment == null ? null : payment.getSku(),
                payment == null ? null : payment.getToken());
    }

    /**
     * A body that fails to deserialize maps to FAILED_DESERIALIZATION; the exception itself isn't
     * kept.
     */
    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction serverAction) {
        VerifyPaymentAction payment = paymentOf(serverAction);
        return new VerifyPurchaseResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                payment == null ? null : payment.getPackageName(),
                payment == null ? null : payment.getSku(),
                payment == null ? null : payment.getToken());
    }

    /**
     * Gives null for any other action type and for null, since instanceof is false for null.
     */
    private static VerifyPaymentAction paymentOf(ServerAction serverAction) {
        return serverAction instanceof VerifyPaymentAction ? (VerifyPaymentAction) serverAction : null;
    }
}
