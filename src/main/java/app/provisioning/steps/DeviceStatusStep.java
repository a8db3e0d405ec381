/*
 * Watches the device's status through server responses and reports a state when it shows as
 * provisioning or when time runs out. On attach it schedules two 90-second timeouts and a 3-second
 * poll, and starts a Wi-Fi scan. Each poll sends a GetDeviceAction through the service's action
 * handler, and the replies arrive in onServerResponse, which reschedules the poll or asks again.
 * Scan results set inRange by looking for the connected device's BSSID, and that flag picks the
 * state reported when the timeouts fire. reset() removes the three messages and stops the scan.
 */
package app.provisioning.steps;

import android.net.wifi.ScanResult;
import android.os.Message;
import android.text.TextUtils;

import cc.zenbefen.provisioning.model.ConnectedDevice;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.GetDeviceAction;
import com.zenbefen.android.model.protocol.response.device.DeviceResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;
import app.provisioning.ServerActionHandler;
import app.wifi.WifiScanner;

public class DeviceStatusStep extends ProvisioningHandler
        implements ProvisioningHandler.ResponseListener, ProvisioningHandler.StateListener {

    private static final int DEVICE_RESPONSE = 101;
    private static final int CONNECTION_TIMEOUT = 102;
    private static final int INTERNET_TIMEOUT = 103;

    private static final long TIMEOUT = 90 * 1000;
    private static final long FETCH_INTERVAL = 3 * 1000;

    /**
     * True while the last scan that could be checked contained the connected device's BSSID; scans
     * that cannot be checked leave it unchanged.
     */
    private boolean inRange = false;

    public DeviceStatusStep() {
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        inRange = false;

        sendDelayedMessage(CONNECTION_TIMEOUT, TIMEOUT);
        sendDelayedMessage(DEVICE_RESPONSE, FETCH_INTERVAL);
        sendDelayedMessage(INTERNET_TIMEOUT, TIMEOUT);

        // The service argument is used directly here, so it must not be null when attached.
        WifiScanner scanner = service.getWifiScanner();
        if (scanner != null) {
            scanner.clearResults();
            scanner.startScan();
        }
    }

    /**
     * Yields -1 when no service is attached; used to match responses to this step's device.
     */
    private int currentDeviceId() {
        ProvisioningService service = getProvisioningService();
        return service == null ? -1 : service.getDeviceId();
    }

    /**
     * Removing first keeps a single DEVICE_RESPONSE pending, so several replies in a row do not
     * stack polls.
     */
    private void scheduleRefresh() {
        removeMessage(DEVICE_RESPONSE);
        sendDelayedMessage(DEVICE_RESPONSE, FETCH_INTERVAL);
    }

    /**
     * Asks again immediately, passing true as the action's second argument where the polling path
     * passes false.
     */
    private void requestRefresh() {
        ProvisioningService service = getProvisioningService();
        if (service != null) {
            ServerActionHandler actionHandler = service.getActionHandler();
            if (actionHandler != null) {
                actionHandler.onServerAction(new GetDeviceAction(service.getDeviceId(), true));
            }
        }
    }

    // RESPONSE LISTENER
    @Override
    public void onServerResponse(ServerResponse response) {
        if (response instanceof DeviceResponse) {
            DeviceResponse deviceResponse = (DeviceResponse) response;
            if (deviceResponse.getDeviceId() == currentDeviceId()) {
                Device device = deviceResponse.getObjectBody();
                // A device flagged as provisioning ends the step with state 43; otherwise the
                // reply decides between asking again now and polling in 3 seconds.
                if (deviceResponse.isProvisioning()) {
                    notifyStateChanged(43);
                } else if (device != null) {
                    ProvisioningService service = getProvisioningService();
                    long startedTs = service == null ? 0 : service.getDeviceTimestamp();
                    // With a recorded timestamp, a connect time later than it asks again at once,
                    // and an earlier or equal one keeps polling. With no timestamp (0 or less) it
                    // asks again.
                    if (startedTs > 0) {
                        if (device.getConnectTime() > startedTs) {
                            requestRefresh();
                        } else {
                            scheduleRefresh();
                        }
                    } else {
                        requestRefresh();
                    }
                } else {
                    scheduleRefresh();
                }
            }
        } else if (response instanceof LoginResponse) {
            // A login reply restarts the 3-second poll.
            scheduleRefresh();
        } else if (response instanceof DeviceStatusChangedResponse) {
            DeviceStatusChangedResponse statusRes = (DeviceStatusChangedResponse) response;
            // An online notice for this device replaces the pending poll with an immediate
            // request.
            if (statusRes.getDeviceId() == currentDeviceId() && statusRes.isOnline()) {
                ProvisioningService service = getProvisioningService();
                if (service != null) {
                    ServerActionHandler actionHandler = service.getActionHandler();
                    if (actionHandler != null) {
                        removeMessage(DEVICE_RESPONSE);
                        actionHandler.onServerAction(
                                new GetDeviceAction(service.getDeviceId(), false));
                    }
                }
            }
        }
    }

    @Override
    public void onSecureChanged(boolean secure) {
    }

    @Override
    public void onScanResults(WifiScanner scanner) {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            return;
        }

        ConnectedDevice connectedDevice = service.getConnectedDevice();
        // Only a Wi-Fi device carries a BSSID to look for; other devices leave inRange as it was.
        if (!(connectedDevice instanceof ConnectedDevice.WiFiDevice)) {
            return;
        }

        String bssid = ((ConnectedDevice.WiFiDevice) connectedDevice).getBssid();
        if (bssid == null) {
            return;
        }

        for (ScanResult result : scanner.getResults()) {
            if (TextUtils.equals(result.BSSID, bssid)) {
                inRange = true;
                return;
            }
        }

        inRange = false;
    }

    @Override
    public void onNetworkStateChanged() {
    }

    @Override
    protected void reset() {
        removeMessage(CONNECTION_TIMEOUT);
        removeMessage(DEVICE_RESPONSE);
        removeMessage(INTERNET_TIMEOUT);

        ProvisioningService service = getProvisioningService();
        if (service != null) {
            WifiScanner scanner = service.getWifiScanner();
            if (scanner != null) {
                scanner.stopScan();
            }
        }

        inRange = false;

        super.reset();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CONNECTION_TIMEOUT) {
            // At 90 s, state 52 if the device was last seen in range, otherwise 51.
            notifyStateChanged(inRange ? 52 : 51);
            return true;
        } else if (msg.what == DEVICE_RESPONSE) {
            ProvisioningService service = getProvisioningService();
            if (service != null) {
                ServerActionHandler actionHandler = service.getActionHandler();
                if (actionHandler != null) {
                    actionHandler.onServerAction(
                            new GetDeviceAction(service.getDeviceId(), false));
                }
            }
            return true;
        } else if (msg.what == INTERNET_TIMEOUT) {
            // Fires after the same 90 s and reports 52 only when in range; out of range it does
            // nothing.
            if (inRange) {
                notifyStateChanged(52);
            }
            return true;
        }
        return false;
    }
}
