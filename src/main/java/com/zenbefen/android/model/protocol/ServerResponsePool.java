/*
 * Recycles ServerResponse and ErrorServerResponse objects through two concurrent queues. Each
 * obtain polls its queue and constructs a new object when the queue is empty. Otherwise it
 * overwrites the message id, code and action id of the reused object, plus the error text for
 * errors, so earlier values do not carry over. Release offers an object back, and the queues are
 * unbounded.
 */
package com.zenbefen.android.model.protocol;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ServerResponsePool {

    /**
     * Separate queues keep error responses, which carry an error message, from being handed out as
     * plain responses.
     */
    private static final AbstractQueue<ServerResponse> responses = new ConcurrentLinkedQueue<>();
    private static final AbstractQueue<ErrorServerResponse> errors = new ConcurrentLinkedQueue<>();

    private ServerResponsePool() {
        throw new RuntimeException("should not be instantiated");
    }

    static ServerResponse obtain(int messageId, short code, short actionId) {
        ServerResponse response = responses.poll();
        if (response == null) {
            response = new ServerResponse(messageId, code, actionId);
        } else {
            response.setMessageId(messageId);
            response.setCode(code);
            response.setActionId(actionId);
        }
        return response;
    }
    /**
     * Resetting actionId to 0 makes a reused object match a freshly built two-argument
     * ServerResponse, whose actionId defaults to 0.
     */
    static ServerResponse obtain(int messageId, short code) {
        ServerResponse response = responses.poll();
        if (response == null) {
            response = new ServerResponse(messageId, code);
        } else {
            response.setMessageId(messageId);
            response.setCode(code);
            response.setActionId((short) 0);
        }
        return response;
    }

    static void release(ServerResponse response) {
        responses.offer(response);
    }

    /**
     * Polls from the error queue and also fills in the message text along with the ids and code.
     */
    static ErrorServerResponse obtain(int messageId, short code, String errorMessage) {
        ErrorServerResponse response = errors.poll();
        if (response == null) {
            response = new ErrorServerResponse(messageId, code, errorMessage);
        } else {
            response.setMessageId(messageId);
            response.setCode(code);
            response.setActionId((short) 0);
            response.setErrorMessage(errorMessage);
        }
        return response;
    }

    static ErrorServerResponse obtain(int messageId, short code, short actionId, String errorMessage) {
        ErrorServerResponse response = errors.poll();
        if (response == null) {
            response = new ErrorServerResponse(messageId, code, actionId, errorMessage);
        } else {
            response.setMessageId(messageId);
            response.setCode(code);
            response.setActionId(actionId);
            response.setErrorMessage(errorMessage);
        }
        return response;
    }

    static void release(ErrorServerResponse response) {
        errors.offer(response);
    }

}
