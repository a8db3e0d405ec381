/*
 * Drives one provisioning step by listening to secure-mode changes and server responses and racing
 * them against a timer armed when the service is set. Whichever happens first reports its state
 * through notifyStateChanged.
 */
package messaging;

import android.os.Message;

import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

/**
 * Goes on to state 42 (waiting for the device) on secure mode, a login response, or the current
 * device coming online; otherwise state 13 after 45 s.
 */
public class ConnectStep extends ProvisioningHandler implements ProvisioningHandler.ResponseListener {

    /**
     * Falls back to -1 when no service is attached, so the id comparison then succeeds only for a
     * response carrying -1.
     */
    private int currentDeviceId() {
        ProvisioningService service = getProvisioningService();
        if (service == null)
            return -1;

        return service.getDeviceId();
    }

    @Override
    public void onSecureChanged(boolean isSecure) {
        if (isSecure) {
            notifyStateChanged(42);
        }
    }

    @Override
    public void onServerResponse(ServerResponse serverResponse) {
        if (serverResponse instanceof LoginResponse) {
            notifyStateChanged(42);
        } else if (serverResponse instanceof DeviceStatusChangedResponse) {
            final DeviceStatusChangedResponse response = (DeviceStatusChangedResponse) serverResponse;
            // Responses for another device, or for this one going offline, change nothing.
            if (response.getDeviceId() == currentDeviceId()
                    && response.isOnline()) {
                notifyStateChanged(42);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                notifyStateChanged(13);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void setProvisioningService(ProvisioningService provisioningService) {
        super.setProvisioningService(provisioningService);

        // Arming the timeout here ties it to attaching a service; message 100 later reaches
        // handleMessage, which reports the timeout state.
        sendDelayedMessage(100, 45000L);
    }
}
