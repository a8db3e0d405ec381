/*
 * Base for the per-state handlers of ProvisioningService. Each handler owns an Android Handler
 * whose messages return to the subclass's handleMessage, and it reports progress through
 * notifyStateChanged and notifyFailed. ProvisioningService attaches it with setProvisioningService
 * and calls reset when replacing it. Reset detaches the service and drops queued messages, so a
 * discarded handler's delayed steps never fire and its notify calls do nothing. The nested
 * interfaces let a handler opt into server responses, security changes, scan results and network
 * changes.
 */
package app.provisioning;

import android.os.Handler;

import com.zenbefen.android.model.protocol.ServerResponse;

import app.wifi.WifiScanner;

public abstract class ProvisioningHandler implements Handler.Callback {

    private final Handler handler;
    private ProvisioningService provisioningService;

    public ProvisioningHandler() {
        // Handler(Callback) binds to the constructing thread's Looper, so handlers must be built
        // on a thread that has one.
        this.handler = new Handler(this);
    }

    protected final void removeMessage(int message) {
        handler.removeMessages(message);
    }

    protected Handler getHandler() {
        return handler;
    }

    protected ProvisioningService getProvisioningService() {
        return provisioningService;
    }

    protected void reset() {
        this.provisioningService = null;
        handler.removeCallbacksAndMessages(null);
    }

    protected final void sendDelayedMessage(int message, long delay) {
        handler.sendEmptyMessageDelayed(message, delay);
    }

    protected final void notifyFailed(int state) {
        if (provisioningService != null) {
            provisioningService.failWithState(state);
        }
    }

    protected final void notifyStateChanged(int state) {
        if (provisioningService != null) {
            provisioningService.setState(state);
        }
    }

    protected void setProvisioningService(ProvisioningService provisioningService) {
        this.provisioningService = provisioningService;
    }

    public interface ResponseListener {

        void onServerResponse(ServerResponse response);

        void onSecureChanged(boolean secure);

    }

    public interface StateListener {

        void onScanResults(WifiScanner scanner);

        void onNetworkStateChanged();

    }

}
