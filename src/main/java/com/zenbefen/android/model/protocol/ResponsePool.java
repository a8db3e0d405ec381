/*
 * Static free lists for Response, ResponseWithProjectId and MessageBase objects, each a
 * ConcurrentLinkedQueue so threads can obtain and release at the same time. Each obtain polls its
 * queue and either constructs a new object or overwrites every field of the reused one, so values
 * from an earlier use do not carry over. Release only offers the object back. An object must not
 * be used after release, because the next obtain may hand it to another caller.
 */
package com.zenbefen.android.model.protocol;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ResponsePool {

    /**
     * The queues are unbounded, so every released object stays held until it is obtained again.
     */
    private static final AbstractQueue<Response> responses = new ConcurrentLinkedQueue<>();
    private static final AbstractQueue<ResponseWithProjectId> responseWithProjectIds =
            new ConcurrentLinkedQueue<>();
    private static final AbstractQueue<MessageBase> messageBases = new ConcurrentLinkedQueue<>();

    /**
     * The constructor throws, so the class cannot be instantiated, even through reflection.
     */
    private ResponsePool() {
        throw new RuntimeException("should not be instantiated");
    }

    /**
     * poll returns null on an empty queue, and that null triggers construction of a fresh object.
     */
    static MessageBase obtainMessageBase(short actionId, int messageId, String body) {
        MessageBase messageBase = messageBases.poll();
        if (messageBase == null) {
            messageBase = new MessageBase(actionId, messageId, body);
        } else {
            messageBase.setActionId(actionId);
            messageBase.setMessageId(messageId);
            messageBase.setBody(body);
        }
        return messageBase;
    }

    static Response obtainResponse(int messageId, short responseCode) {
        Response response = responses.poll();
        if (response == null) {
            response = new Response(messageId, responseCode);
        } else {
            response.setMessageId(messageId);
            response.setResponseCode(responseCode);
        }
        return response;
    }

    static void release(MessageBase messageBase) {
        messageBases.offer(messageBase);
    }

    static void release(Response response) {
        responses.offer(response);
    }

    static void release(ResponseWithProjectId response) {
        responseWithProjectIds.offer(response);
    }

    static ResponseWithProjectId obtainResponse(int messageId, short responseCode, int projectId) {
        ResponseWithProjectId response = responseWithProjectIds.poll();
        if (response == null) {
            response = new ResponseWithProjectId(messageId, responseCode, projectId);
        } else {
            response.setMessageId(messageId);
            response.setResponseCode(responseCode);
            response.setProjectId(projectId);
        }
        return response;
    }
}
