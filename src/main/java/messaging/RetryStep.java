/*
 * Runs a timed step whose schedule depends on pingEnabled: with it, a failure with code 12 is
 * reported at 15 s and state 11 at 30 s; without it, only state 11 at 15 s.
 */
package messaging;

import android.os.Message;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

public class RetryStep extends ProvisioningHandler {

    private final boolean pingEnabled;

    public RetryStep(boolean pingEnabled) {
        this.pingEnabled = pingEnabled;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                notifyFailed(12);
                return true;
            }
            case 101: {
                notifyStateChanged(11);
                return true;
            }
        }

        // Other message codes return false, leaving them unhandled here.
        return false;
    }

    @Override
    public void setProvisioningService(ProvisioningService provisioningService) {
        super.setProvisioningService(provisioningService);

        if (pingEnabled) {
            sendDelayedMessage(100, 15000L);
            sendDelayedMessage(101, 30000L);
        } else {
            sendDelayedMessage(101, 15000L);
        }
    }
}
