/*
 * Posts the service's server configuration to the device, reports the outcome and retries on other
 * errors. The request is sent as soon as a service is attached. ConfigResponseCallback returns its
 * status as CONFIG_RESPONSE, and handleMessage either finishes or schedules CONFIG_SEND for a
 * resend.
 */
package app.provisioning.steps;

import android.os.Message;

import cc.zenbefen.provisioning.model.ConfigResponse;
import cc.zenbefen.provisioning.model.IPConfig;
import cc.zenbefen.provisioning.model.ServerConfig;
import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

import retrofit2.Call;

import java.net.ConnectException;

public class ConfigUploadStep extends ProvisioningHandler {

    private static final int CONFIG_SEND = 100;
    private static final int CONFIG_RESPONSE = 101;

    private ProvisioningHttpClient provisioner;
    private Call<ConfigResponse> configCall;
    private ConfigResponseCallback configCallback;

    /**
     * Counts responses across resends; cleared only by reset().
     */
    private int attempts = 0;

    public ConfigUploadStep() {
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        sendConfig();
    }

    private void cancelPending() {
        getHandler().removeMessages(CONFIG_SEND);

        if (configCall != null) {
            configCall.cancel();
            configCall = null;
        }
        if (configCallback != null) {
            configCallback.clear();
            configCallback = null;
        }
    }

    private void sendConfig() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            notifyStateChanged(41);
            return;
        }

        ServerConfig serverConfig = service.getServerConfig();
        if (serverConfig == null) {
            notifyStateChanged(41);
            return;
        }

        provisioner = ProvisioningHttpClient.createForDevice(service);
        if (provisioner == null) {
            // A missing client is reported on every attempt, so the step never waits silently.
            notifyStateChanged(12);
            return;
        }

        IPConfig ipConfig = service.getIpConfig();
        // A static address, an IPConfig with DHCP off, is sent along with the server config; no
        // IPConfig, or DHCP on, sends the server config alone.
        if (ipConfig != null && !ipConfig.getDhcp()) {
            configCall = provisioner.postConfigWithIp(serverConfig, ipConfig);
        } else {
            configCall = provisioner.postConfig(serverConfig);
        }

        configCallback = new ConfigResponseCallback(getHandler());
        configCall.enqueue(configCallback);
    }

    @Override
    protected void reset() {
        super.reset();

        cancelPending();

        this.provisioner = null;
        this.attempts = 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CONFIG_SEND) {
            sendConfig();
            return true;
        } else if (msg.what == CONFIG_RESPONSE) {
            attempts++;
            // 200 finishes with state 32 and 404 with state 41. Any other result, including a
            // failure with arg1 -1, is resent after 2000 ms while attempts is below 4.
            if (msg.arg1 == 200) {
                notifyStateChanged(32);
            } else if (msg.arg1 == 404) {
                notifyStateChanged(41);
            } else {
                if (attempts < 4) {
                    sendDelayedMessage(CONFIG_SEND, 2000);
                } else {
                    // On the fourth failed response, a ConnectException, meaning no connection
                    // could be made, reports state 41 and any other error failure 32. E.g. three
                    // 500 responses followed by a refused connection end in state 41.
                    if (msg.obj instanceof ConnectException) {
                        notifyStateChanged(41);
                    } else {
                        notifyFailed(32);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
