package steps;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;
import app.provisioning.WifiUtils;
import app.wifi.WifiScanner;

/**
 * Handler for the manual modes, where the user joins the networks in the phone's Wi-Fi settings:
 * mode 1 (manual hardware) waits until the phone is on the device's access point (another network
 * than the one provisioning started on, and starting with the prefix when one is given), then
 * moves on to state 13; mode 2 (manual network) waits until the phone is back on its own network,
 * then moves on to state 41. The phone's Wi-Fi is checked on each network change and every 2 s.
 */
public class ManualStateHandler extends ProvisioningHandler implements ProvisioningHandler.StateListener {

    private static final int CHECK = 100;
    private static final long CHECK_INTERVAL = 2000L;

    private final int manualState;
    private final String prefix;

    public ManualStateHandler(int manualState) {
        this(manualState, null);
    }

    public ManualStateHandler(int manualState, String prefix) {
        this.manualState = manualState;
        this.prefix = prefix;
    }

    @Override
    protected void setProvisioningService(ProvisioningService provisioningService) {
        super.setProvisioningService(provisioningService);

        sendDelayedMessage(CHECK, CHECK_INTERVAL);
    }

    @Override
    public void onScanResults(WifiScanner scanner) {
    }

    @Override
    public void onNetworkStateChanged() {
        check();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CHECK) {
            sendDelayedMessage(CHECK, CHECK_INTERVAL);
            check();
            return true;
        }
        return false;
    }

    private void check() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            return;
        }
        String ssid = currentSsid(service.getWifiManager());
        if (ssid == null) {
            return;
        }
        String baseSsid = WifiUtils.stripQuotes(service.getBaseSsid());
        if (manualState == 1) {
            boolean onDevice = !TextUtils.equals(ssid, baseSsid)
                    && (TextUtils.isEmpty(prefix) || ssid.startsWith(prefix));
            if (onDevice) {
                removeMessage(CHECK);
                notifyStateChanged(13);
            }
        } else if (manualState == 2) {
            if (TextUtils.equals(ssid, baseSsid)) {
                removeMessage(CHECK);
                notifyStateChanged(41);
            }
        }
    }

    private static String currentSsid(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        return WifiUtils.isUnknownSsid(ssid) ? null : WifiUtils.stripQuotes(ssid);
    }
}
