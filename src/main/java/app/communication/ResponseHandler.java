/*
 * Receives parsed ServerResponse objects. ParserThread calls onResponse directly on its own
 * thread, not through the looper given here.
 */
package app.communication;

import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.model.protocol.ServerResponse;

public abstract class ResponseHandler extends Handler {

    public ResponseHandler(Looper looper) {
        super(looper);
    }

    public abstract void onResponse(int messageId, ServerResponse response);
}
