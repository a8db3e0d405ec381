/*
 * Pooled carrier that pairs a Response or a ResponseWithBody with its ServerAction while a reply
 * is queued for the parser thread. The obtain methods take an instance from a shared lock-free
 * queue, or create one when the queue is empty. recycle releases the held response and action,
 * clears the fields and returns the instance to the pool, so a message must not be used after
 * recycle.
 */
package app.communication;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ParserMessage {

    private static final AbstractQueue<ParserMessage> pool = new ConcurrentLinkedQueue<>();

    static ParserMessage obtainResponse(Response response, ServerAction action) {
        ParserMessage msg = pool.poll();
        if (msg == null) {
            msg = new ParserMessage();
        }
        msg.response = response;
        msg.action = action;
        return msg;
    }

    static ParserMessage obtainBody(ResponseWithBody<?> response, ServerAction action) {
        ParserMessage msg = pool.poll();
        if (msg == null) {
            msg = new ParserMessage();
        }
        msg.body = response;
        msg.action = action;
        return msg;
    }

    Response response;
    ResponseWithBody<?> body;
    ServerAction action;

    void recycle() {
        if (response != null) {
            response.release();
        }
        response = null;

        // The body is only cleared, never released; only response and action are released.
        body = null;

        if (action != null) {
            action.release();
        }
        action = null;

        pool.offer(this);
    }

    private ParserMessage() {}
}
