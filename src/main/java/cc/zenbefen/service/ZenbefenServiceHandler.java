/*
 * Turns service events into Messages on the main thread's looper, so handleMessage runs the
 * matching ZenbefenService call there, whatever thread sent the event. Codes: 11 server response,
 * 15 delayed action, 21 dispatch state, 22 network state, 23 reconnect, 51 push token. Booleans
 * travel in arg1 as 1 or 0.
 */
package cc.zenbefen.service;

import android.os.Looper;
import android.os.Message;

import app.communication.ResponseHandler;
import app.logging.LogManager;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

public final class ZenbefenServiceHandler extends ResponseHandler {
    private final ZenbefenService service;

    ZenbefenServiceHandler(ZenbefenService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void onResponse(int messageId, ServerResponse response) {
        sendMessage(obtainMessage(11, messageId, 0, response));
    }

    void cancelReconnect() {
        service.logger.debug("cancelReconnect");
        // Drops any queued reconnect; a reconnect already running is not affected.
        removeMessages(23);
    }

    void requestReconnect(long delayMillis) {
        service.logger.debug("requestReconnect: {}", delayMillis);
        // At most one reconnect stays queued: requestReconnect(5000) followed by
        // requestReconnect(0) cancels the delayed one and reconnects on the next loop pass. A zero
        // or negative delay sends the message at once.
        removeMessages(23);
        if (delayMillis > 0) {
            sendEmptyMessageDelayed(23, delayMillis);
        } else {
            sendEmptyMessage(23);
        }
    }

    public void sendActionDelayed(ServerAction action, long delayMillis) {
        sendMessageDelayed(obtainMessage(15, action), delayMillis);
    }

    void sendConnectionChange(boolean dispatchOnline) {
        sendMessage(obtainMessage(21, dispatchOnline ? 1 : 0, 0));
    }

    void sendPushToken(String pushToken) {
        sendMessage(obtainMessage(51, pushToken));
    }

    void sendNetworkChange(boolean online) {
        sendMessage(obtainMessage(22, online ? 1 : 0, -1));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 11:
                service.handleResponse((ServerResponse) message.obj);
                break;
            case 15:
                service.executeAction((ServerAction) message.obj);
                break;
            case 21:
                // Errors from setDispatchActive are logged rather than propagated out of
                // handleMessage.
                try {
                    service.setDispatchActive(message.arg1 == 1);
                    break;
                } catch (Exception e) {
                    LogManager.logError("ServerService", "CONNECTION_CHANGE", e);
                    break;
                }
            case 22:
                // Unlike case 21, an exception here leaves handleMessage.
                service.setNetworkConnected(message.arg1 == 1);
                break;
            case 23:
                service.reconnect();
                break;
            // A null token is ignored, so no push token is set.
            case 51:
                Object pushToken = message.obj;
                if (pushToken != null) {
                    service.setPushToken(pushToken.toString());
                    break;
                }
                break;
            default:
                break;
        }
    }
}
