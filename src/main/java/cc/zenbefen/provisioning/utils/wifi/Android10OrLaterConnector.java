/*
 * Connects to a device's Wi-Fi access point on Android 10 and later, either by asking
 * ConnectivityManager for a network matching an exact SSID or an SSID prefix, or by running a
 * companion-device association whose chooser result is fed back into connect. Network and
 * companion callbacks post message codes to one Handler, and dispatchMessage turns them into
 * ConnectorListener calls: 101 found, 201 failed, 102 disconnected, 103 cancelled. At most one
 * network request is held: networkCallback is unregistered before each new request and in
 * disconnect. After destroy nulls the managers, every connect method reports onConnectCancelled
 * instead of doing work.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.companion.WifiDeviceFilter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PatternMatcher;

import cc.zenbefen.provisioning.model.ConnectedDevice;
import cc.zenbefen.provisioning.model.ProvisioningProtocol;

import app.provisioning.Connector.ConnectorListener;
import app.provisioning.ConnectorInfo;
import app.provisioning.ListenableConnector;
import app.provisioning.ProvisioningBundles;
import app.provisioning.WifiUtils;
import app.logging.LogManager;
import app.provisioning2.ScanResultKey;

import java.util.regex.Pattern;

import org.slf4j.Logger;

@TargetApi(Build.VERSION_CODES.Q)
class Android10OrLaterConnector implements ListenableConnector {

    private static final Logger LOG = LogManager.getDelegate().getLogger("ProvisioningService.Android10orLaterConnector");

    /**
     * Attached once in the constructor, so the association chooser opens from this activity and
     * association failures post 201 to this connector's handler.
     */
    private final CompanionCallback companionCallback;
    private final Handler handler;

    private final ConnectorInfo capabilities;

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private CompanionDeviceManager companionManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * True once the chooser has returned a scan result; destroy removes associations only in that
     * case.
     */
    private boolean deviceSelected = false;

    private ConnectorListener listener;

    Android10OrLaterConnector(Activity activity, WifiManager wifiManager, ConnectivityManager connectivityManager) {
        this.companionCallback = new CompanionCallback();
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        // Without the companion setup feature this stays null, so connectPrefixes reports
        // cancellation and ConnectorInfo receives false for that flag.
        this.companionManager = isCompanionSupported(activity) ? activity.getSystemService(CompanionDeviceManager.class) : null;
        // A Handler built with only a callback uses the constructing thread's Looper, so listener
        // calls from network and companion callbacks run on that thread.
        this.handler = new Handler(msg -> dispatchMessage(msg));
        this.companionCallback.attach(activity, this.handler);
        this.capabilities = new ConnectorInfo(ProvisioningProtocol.WIFI, true, this.companionManager != null, true, true);
    }

    public static boolean isCompanionSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_COMPANION_DEVICE_SETUP
        );
    }

    /**
     * Returns true for the four codes it consumes; any other code returns false and falls through
     * to the Handler's default handling.
     */
    private boolean dispatchMessage(Message msg) {
        switch (msg.what) {
            case 201: // no device / network unavailable
                if (listener != null) listener.onConnectFailed();
                return true;
            case 101: // network available
                // The Network from ConnectorNetworkCallback.onAvailable travels in msg.obj; the
                // SSID and BSSID are left null.
                if (listener != null) listener.onDeviceFound(new ConnectedDevice.WiFiDevice((Network) msg.obj, null,  null));
                return true;
            case 102:
                if (listener != null) listener.onDisconnected();
                // 102 is the only code that also releases the network request.
                disconnect();
                return true;
            case 103: // network lost
                if (listener != null) listener.onConnectCancelled();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setConnectorListener(ConnectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ProvisioningBundles.restoreState(this, savedInstanceState);
    }

    @Override
    public ConnectorInfo getConnectorInfo() {
        return this.capabilities;
    }

    @Override
    public void onResume(Context baseContext) {
        // NOP
    }

    @Override
    public void saveState(Bundle outState) {
        ProvisioningBundles.saveState(this, outState);
    }

    @Override
    public void onPause(Context baseContext) {
        // Drops the pending 201 timeout from connectPrefixes so it cannot report failure while
        // paused; onResume does not post it again.
        handler.removeMessages(201);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The result comes from the chooser launched by CompanionCallback.onDeviceFound. A
            // valid SSID has its quotes stripped before connect, because the specifier takes the
            // bare name. An invalid SSID leaves deviceSelected true but makes no request and tells
            // the listener nothing.
            final ScanResult scanResult = data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
            if (scanResult != null) {
                this.deviceSelected = true;
                final String scanName = ScanResultKey.getSsid(scanResult);
                if (WifiUtils.isValidSsid(scanName)) {
                    connect(WifiUtils.stripQuotes(scanName), scanResult.BSSID);
                }
            }
        }
    }

    @Override
    public void destroy() {
        disconnect();
        // Disassociates every address the manager lists, not only the one picked here; each
        // failure is swallowed so the rest are still tried.
        if (deviceSelected && companionManager != null) {
            for(String address : companionManager.getAssociations()) {
                try {
                    companionManager.disassociate(address);
                } catch (Throwable ignore) {
                }
            }
        }
        deviceSelected = false;
        // With the managers nulled, later connect, connectPrefix and connectPrefixes calls take
        // their early-return branch.
        connectivityManager = null;
        companionManager = null;
        wifiManager = null;
    }

    @Override
    public void disconnect() {
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    public void connectPrefix(String prefix) {
        if (connectivityManager == null) {
            if (listener != null) listener.onConnectCancelled();
            return;
        }
        // A new request replaces the old one; otherwise both callbacks would keep posting to the
        // same handler.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        final WifiNetworkSpecifier networkSpecifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(prefix, PatternMatcher.PATTERN_PREFIX))
                .build();
        // Removing the internet capability lets the request match an access point that offers no
        // internet.
        final NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(networkSpecifier)
                .build();
        networkCallback = new ConnectorNetworkCallback(handler);
        // If no network matches within 60000 ms, onUnavailable posts 201 and the listener gets
        // onConnectFailed.
        connectivityManager.requestNetwork(networkRequest, networkCallback, 60000);
    }

    @Override
    public void connect(String ssid, String bssid) {
        if (connectivityManager == null) {
            if (listener != null) listener.onConnectCancelled();
            return;
        }
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        final WifiNetworkSpecifier.Builder ni = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid);
        // The BSSID is pinned only when it is a valid MAC. If MacAddress rejects it, the error is
        // logged and the request matches on SSID alone.
        if (WifiUtils.isValidMacAddress(bssid)) {
            try {
                ni.setBssid(android.net.MacAddress.fromString(bssid));
            } catch (IllegalArgumentException e) {
                LogManager.logError("ModernConnector", "bssid", e);
            }
        }
        final NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(ni.build())
                .build();
        networkCallback = new ConnectorNetworkCallback(handler);
        connectivityManager.requestNetwork(request, networkCallback, 60000);
    }

    @Override
    public boolean isConnected() {
        // Always false here; connection state reaches the caller only through listener callbacks.
        return false;
    }

    @Override
    public void connectPrefixes(String ... prefixes) {
        if (companionManager == null || connectivityManager == null) {
            if (listener != null) listener.onConnectCancelled();
            return;
        }
        // Builds ".*(A|B).*" with each prefix quoted, so prefixes ["Zenbefen-", "X.1"] match any name
        // containing either literal text. An empty array gives ".*().*", which matches every name.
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
            // Starts a scan so the association request has fresh scan results to filter.
            wifiManager.startScan();
        }
        // Unless onPause removes it first, this 201 reaches dispatchMessage after 20 seconds and
        // calls onConnectFailed; a chooser selection does not remove it.
        handler.sendEmptyMessageDelayed(201, 20000);
        companionManager.associate(pairingRequest, companionCallback, null);
    }

}
