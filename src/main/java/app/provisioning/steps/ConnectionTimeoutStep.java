/*
 * Drives the connection to the device and watches it against one 45-second deadline set when a
 * service is attached. A CONNECT_REQUEST message, first sent after 5000 ms, either starts the
 * connection through connectToDevice or rechecks one already in progress every 5000 ms. Once a
 * connection is started, CONNECT_PROGRESS polls every 1000 ms. Both loops compare against the same
 * deadline and stop once a result is reported or no service is attached.
 */
package app.provisioning.steps;

import android.os.Message;

import app.network.ActiveNetworks;
import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

public class ConnectionTimeoutStep extends ProvisioningHandler {

    private static final int CONNECT_REQUEST = 101;
    private static final int CONNECT_PROGRESS = 102;

    private static final long TIMEOUT = 45 * 1000; //45s

    /**
     * Absolute wall-clock time in milliseconds after which polling reports failure 53.
     */
    private long deadline = 0;

    public ConnectionTimeoutStep() {
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        deadline = System.currentTimeMillis() + TIMEOUT;

        getHandler().sendEmptyMessageDelayed(CONNECT_REQUEST, 5000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CONNECT_REQUEST) {
            ProvisioningService service = getProvisioningService();
            if (service != null) {
                if (service.isConnecting()) {
                    // Checked only when a message fires, so with 5000 ms rechecks the failure
                    // comes at the first check after the 45 s have passed.
                    if (deadline < System.currentTimeMillis()) {
                        notifyFailed(53);
                    } else {
                        getHandler().sendEmptyMessageDelayed(CONNECT_REQUEST, 5000);
                    }
                } else {
                    if (service.connectToDevice()) {
                        getHandler().sendEmptyMessageDelayed(CONNECT_PROGRESS, 1000);
                    } else {
                        notifyFailed(53);
                    }
                }
            }
            return true;
        } else if (msg.what == CONNECT_PROGRESS) {
            ProvisioningService service = getProvisioningService();
            if (service != null) {
                if (service.isConnecting()) {
                    // While the service still reports connecting, finding an active network ends
                    // the step with code 22 through notifyFailed; until then polling continues
                    // within the deadline.
                    if (ActiveNetworks.findActiveNetwork(service.getConnectivityManager()) == null) {
                        if (deadline < System.currentTimeMillis()) {
                            notifyFailed(53);
                        } else {
                            getHandler().sendEmptyMessageDelayed(CONNECT_PROGRESS, 1000);
                        }
                    } else {
                        notifyFailed(22);
                    }
                } else {
                    if (deadline < System.currentTimeMillis()) {
                        notifyFailed(53);
                    } else {
                        getHandler().sendEmptyMessageDelayed(CONNECT_PROGRESS, 1000);
                    }
                }
            }
        }
        return false;
    }
}
