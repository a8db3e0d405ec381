/*
 * Bundles several server responses under one action id and pools the bundles. obtain takes one
 * from a shared concurrent queue or builds a new one, add appends children, and release frees each
 * child, empties the array and returns the bundle to the queue for reuse.
 */
package com.zenbefen.android.model.protocol;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.util.ArrayHelpers;

public class CombinedResponse extends ServerResponse {

    private ServerResponse[] responses = new ServerResponse[0];

    private CombinedResponse(short actionId) {
        // The message id is fixed at -1 and the code at OK for every bundle.
        super(-1, ServerResponse.OK, actionId);
    }

    public void add(ServerResponse response) {
        this.responses = ArrayHelpers.append(this.responses, response);
    }

    public ServerResponse[] getResponses() {
        return responses;
    }

    @Override
    public void release() {
        super.release();
        for (ServerResponse response : responses) {
            response.release();
        }
        this.responses = new ServerResponse[0];
        // After this the object is back in the pool, so callers must stop using it; obtain may
        // hand it out again.
        queue.offer(this);
    }

    //cache
    private static final AbstractQueue<CombinedResponse> queue = new ConcurrentLinkedQueue<>();

    public static CombinedResponse obtain(short actionId) {
        CombinedResponse response = queue.poll();
        if (response == null) {
            response = new CombinedResponse(actionId);
        } else {
            // A reused instance only gets its action id reset, since release already emptied its
            // response array.
            response.setActionId(actionId);
        }
        return response;
    }

}
