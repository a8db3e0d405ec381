/*
 * Adds companion-device discovery to the WifiManager-based connector. connectPrefix and
 * connectPrefixes send a name-filtered association request, CompanionCallback opens the system
 * chooser, and onActivityResult passes the chosen access point to the inherited connect.
 * handleMessage adds code 201 (a 20-second timeout or an association failure, reported as
 * onConnectFailed) and code 202 (a delayed scan), and hands every other code to the parent.
 * destroy also removes associations once a device has been chosen.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.companion.WifiDeviceFilter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;

import cc.zenbefen.provisioning.model.ProvisioningProtocol;

import app.provisioning.ConnectorInfo;
import app.provisioning.WifiUtils;
import app.provisioning2.ScanResultKey;
import app.logging.LogManager;

import java.util.regex.Pattern;

import org.slf4j.Logger;

@TargetApi(Build.VERSION_CODES.O)
class Android8To9Connector extends Android5To7Connector {

    private static final Logger LOG2 = LogManager.getDelegate().getLogger("ProvisioningService.Android8to9Connector");

    private final CompanionCallback companionCallback;
    private boolean associated;

    private CompanionDeviceManager companionManager;

    Android8To9Connector(Activity activity, WifiManager wifiManager, ConnectivityManager connectivityManager, CompanionDeviceManager companionManager) {
        super(activity.getBaseContext(), wifiManager, connectivityManager, new ConnectorInfo(ProvisioningProtocol.WIFI, companionManager));
        this.associated = false;
        this.companionCallback = new CompanionCallback();
        this.companionManager = companionManager;
        // Uses the inherited handler, so a 201 from CompanionCallback.onFailure reaches
        // handleMessage below.
        this.companionCallback.attach(activity, this.handler);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            final ScanResult scanResult = data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
            if (scanResult != null) {
                final String scanName = ScanResultKey.getSsid(scanResult);
                // Set as soon as a scan result returns, even if the SSID then fails validation, so
                // destroy will disassociate.
                this.associated = true;
                if (WifiUtils.isValidSsid(scanName)) {
                    connect(scanName, scanResult.BSSID);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (associated && companionManager != null) {
            for(String mac : companionManager.getAssociations()) {
                try {
                    companionManager.disassociate(mac);
                } catch (Throwable ignore) {
                }
            }
        }
        associated = false;
        companionManager = null;
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // reset detaches the activity and handler. attach runs only in the constructor, so after
        // disconnect the callback ignores chooser and failure events.
        companionCallback.reset();
    }

    @Override
    public void onResume(Context baseContext) {
        super.onResume(baseContext);
    }

    @Override
    public void onPause(Context baseContext) {
        super.onPause(baseContext);
        // cancelPendingMessages does not remove 201, so the no-device timeout is removed here
        // separately.
        this.handler.removeMessages(201);
    }

    @Override
    public void connectPrefix(String prefix) {
        if (companionManager == null) {
            reportNoDevice();
            return;
        }
        final WifiDeviceFilter wifiDeviceFilter = new WifiDeviceFilter.Builder()
                .setNamePattern(Pattern.compile(Pattern.quote(prefix) + ".*"))
                .build();
        final AssociationRequest pairingRequest = new AssociationRequest.Builder()
                .addDeviceFilter(wifiDeviceFilter)
                .setSingleDevice(false)
                .build();
        // Unless onPause removes it, 201 calls reportNoDevice after 20 seconds.
        handler.sendEmptyMessageDelayed(201, 20000);
        companionManager.associate(pairingRequest, companionCallback, null);
        // triggers a Wi-Fi scan shortly after the association request
        handler.sendEmptyMessageDelayed(202, 100);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 201 is treated the same whether it comes from the timeout or from an association
        // failure.
        if (msg.what == 201) {
            reportNoDevice();
            return true;
        } else if (msg.what == 202) {
            if (wifiManager != null) {
                wifiManager.startScan();
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void connectPrefixes(String ... prefixes) {
        if (companionManager == null) {
            reportNoDevice();
            return;
        }
        // Builds the same ".*(A|B).*" alternation of quoted prefixes as the Android 10 connector;
        // here the scan starts at once rather than through 202.
        final StringBuilder sb = new StringBuilder();
        sb.append(".*(");
        boolean first = true;
        for (String prefix : prefixes) {
            if (first) {
                first = false;
            } else {
                sb.append('|');
            }
            sb.append(Pattern.quote(prefix));
        }
        sb.append(").*");

        final WifiDeviceFilter wifiDeviceFilter = new WifiDeviceFilter.Builder()
                .setNamePattern(Pattern.compile(sb.toString()))
                .build();
        final AssociationRequest pairingRequest = new AssociationRequest.Builder()
                .addDeviceFilter(wifiDeviceFilter)
                .setSingleDevice(false)
                .build();
        if (wifiManager != null) {
            wifiManager.startScan();
        }
        handler.sendEmptyMessageDelayed(201, 20000);
        companionManager.associate(pairingRequest, companionCallback, null);
    }

    /**
     * Removes the 102, 103 and 301 messages but not a queued 201, then reports onConnectFailed.
     */
    void reportNoDevice() {
        cancelPendingMessages();
        if (listener != null) listener.onConnectFailed();
    }

}
