/*
 * Connects to an open device access point on older Android through WifiManager's saved-network
 * API. connect reuses a matching saved configuration or adds an open one, disables the current
 * network and records it as baseNetworkId, enables the target, and starts a 10-second poll. The
 * poll message 301 and NETWORK_STATE_CHANGED broadcasts (registered in onResume, removed in
 * onPause) both run checkConnection, which compares the current WifiInfo with the target and
 * reports through reportConnected or reportDisconnected. reportedConnected gates those reports,
 * and disconnect removes the target entry and re-enables the recorded network.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cc.zenbefen.provisioning.model.ConnectedDevice;
import cc.zenbefen.provisioning.model.ProvisioningProtocol;

import app.provisioning.Connector.ConnectorListener;
import app.provisioning.ConnectorInfo;
import app.provisioning.ListenableConnector;
import app.provisioning.WifiUtils;
import app.network.ActiveNetworks;
import app.logging.LogManager;

import java.util.List;

import org.slf4j.Logger;

class Android5To7Connector implements ListenableConnector, Handler.Callback {

    private static final Logger LOG = LogManager.getDelegate().getLogger("ProvisioningService.Android5To7Connector");

    protected final Handler handler;
    protected WifiManager wifiManager;
    protected ConnectivityManager connectivityManager;

    /**
     * The target configuration id, or -1 when none is set; disconnect disables and removes this
     * entry.
     */
    private int networkId = -1;
    /**
     * The network that was current before connect, re-enabled by disconnect when above -1;
     * saveState and restoreState keep it across recreation.
     */
    private int baseNetworkId = -1;

    private Context context;
    /**
     * Makes onDeviceFound fire once per connection and onDisconnected fire only after a reported
     * connection.
     */
    private boolean reportedConnected;
    /**
     * The unquoted target name; checkConnection does nothing while it is null, so no report can
     * happen before the first connect.
     */
    private String ssid;

    protected ConnectorListener listener;

    private final ConnectorInfo capabilities;

    /**
     * Each network state broadcast triggers the same check the 301 poll runs.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onWifiStateChange(Android5To7Connector.this);
        }
    };

    Android5To7Connector(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager) {
        // Plain connectors advertise every ConnectorInfo flag as false.
        this(context, wifiManager, connectivityManager, new ConnectorInfo(ProvisioningProtocol.WIFI, false, false, false, false));
    }

    Android5To7Connector(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, ConnectorInfo capabilities) {
        this.context = context;
        this.capabilities = capabilities;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        // Messages are handled by handleMessage below, on the constructing thread's Looper.
        this.handler = new Handler(this);
    }

    static void onWifiStateChange(Android5To7Connector connector) {
        connector.checkConnection();
    }

    private void checkConnection() {
        if (wifiManager == null || connectivityManager == null || ssid == null) {
            return;
        }
        final WifiInfo connInfo = wifiManager.getConnectionInfo();
        if (connInfo == null) {
            return;
        }
        final SupplicantState supplState = connInfo.getSupplicantState();
        // Case one: the current network id is the target id, so only the supplicant state decides
        // the report.
        if (networkId != -1 && connInfo.getNetworkId() == networkId) {
            if (supplState == SupplicantState.COMPLETED) {
                // ssid and network id match with the configured, it's ready for usage
                reportConnected(connInfo);
            } else if (supplState == SupplicantState.DISCONNECTED) {
                reportDisconnected();
            }
        } else {
            // When WifiUtils marks the reported SSID as unknown, the name cannot be compared. A
            // completed association then counts as connected only if the active network lacks
            // internet capability, and a disconnect is reported only after a reported connection.
            if (WifiUtils.isUnknownSsid(connInfo.getSSID())) {
                if (supplState == SupplicantState.COMPLETED) {
                    final Network activeNetwork = ActiveNetworks.findActiveNetwork(connectivityManager);
                    if (activeNetwork != null) {
                        final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // Capabilities can be null for a network that has just gone away; the
                        // check then waits for the next broadcast or poll.
                        if (nc == null) {
                            return;
                        }
                        if (!nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            // define if we have internet via connection
                            reportConnected(connInfo);
                        }
                    }
                } else if (supplState == SupplicantState.DISCONNECTED && reportedConnected) {
                    reportDisconnected();
                }
            } else if (connInfo.getSSID().contains(ssid)) {
                final NetworkInfo activeNetworkInfo = WifiUtils.getActiveNetworkInfo(connectivityManager);
                // With no active network info, the supplicant state alone decides; otherwise
                // WifiUtils.isWifiConnected does.
                if (activeNetworkInfo == null) {
                    if (supplState == SupplicantState.COMPLETED) {
                        reportConnected(connInfo);
                    } else if (supplState == SupplicantState.DISCONNECTED) {
                        reportDisconnected();
                    }
                } else if (WifiUtils.isWifiConnected(activeNetworkInfo, connInfo)) {
                    reportConnected(connInfo);
                } else if (supplState == SupplicantState.DISCONNECTED) {
                    reportDisconnected();
                }
            }
        }
    }

    @Override
    public void setConnectorListener(ConnectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Defaults to -1 when the bundle has no saved value, so disconnect then re-enables
        // nothing.
        this.baseNetworkId = savedInstanceState.getInt("baseNetworkId", -1);
    }

    @Override
    public void onResume(Context baseContext) {
        final IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The priority applies only to ordered broadcasts; NETWORK_STATE_CHANGED is delivered the
        // same way either way.
        filter.setPriority(1000);
        baseContext.registerReceiver(this.stateReceiver, filter);
    }

    @Override
    public ConnectorInfo getConnectorInfo() {
        return this.capabilities;
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt("baseNetworkId", this.baseNetworkId);
    }

    @Override
    public void onPause(Context baseContext) {
        try {
            // unregisterReceiver throws if the receiver is not registered, so onPause without a
            // preceding onResume is swallowed.
            baseContext.unregisterReceiver(this.stateReceiver);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) { }

    @Override
    public void connectPrefix(String prefix) { }

    @Override
    public void destroy() {
        disconnect();
        wifiManager = null;
        connectivityManager = null;
    }

    @Override
    public void disconnect() {
        cancelPendingMessages();
        reportedConnected = false;
        // With context gone, later connect calls skip the saved-network search and always add a
        // new configuration.
        context = null;
        if (wifiManager != null && networkId != -1) {
            wifiManager.disableNetwork(networkId);
            wifiManager.removeNetwork(networkId);
            networkId = -1;
        }
        if (wifiManager != null && baseNetworkId > -1) {
            wifiManager.enableNetwork(baseNetworkId, true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 102 and 103 report a disconnect but return false, so the Handler's default handling
            // still runs.
            case 102:
            case 103: // connection lost
                reportDisconnected();
                return false;
            case 301: // periodic connection check
                // The poll reschedules itself before checking. It keeps running every 10 seconds
                // until cancelPendingMessages runs, which each report and disconnect do.
                handler.sendEmptyMessageDelayed(301, 10000);
                checkConnection();
                return true;
        }
        return false;
    }

    @Override
    public void connect(String ssid, String bssid) {
        // Stored before the manager check so checkConnection compares against the latest request
        // even if this call fails.
        this.ssid = ssid;
        if (wifiManager == null || connectivityManager == null) {
            reportFailure();
            return;
        }
        // WifiConfiguration.SSID expects the quoted form, e.g. Zen-1 becomes "Zen-1", which is
        // also what the saved entries are compared with.
        final String newSsid = WifiUtils.quote(ssid);
        // If it exists, then update networkId
        networkId = -1;
        // check permission before functions with SSID/BSSID
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            final List<WifiConfiguration> knownNetworks = wifiManager.getConfiguredNetworks();
            if (knownNetworks != null && newSsid != null) {
                WifiConfiguration config;
                String configSsid;
                // The loop never breaks, so when several saved entries match, the last matching
                // one in the list wins.
                for (int i = 0, nI = knownNetworks.size(); i < nI; ++i) {
                    config = knownNetworks.get(i);
                    configSsid = config.SSID;
                    if (WifiUtils.isUnknownSsid(configSsid)) {
                        continue;
                    }
                    // Besides an exact match, any saved SSID containing the quoted target matches.
                    if (TextUtils.equals(configSsid, newSsid) || configSsid.contains(newSsid)) {
                        // with both BSSIDs known, only a matching BSSID selects the saved network
                        if (!WifiUtils.isValidMacAddress(bssid) || !WifiUtils.isValidMacAddress(config.BSSID)) {
                            this.networkId = config.networkId;
                        } else if (TextUtils.equals(config.BSSID, bssid)) {
                            this.networkId = config.networkId;
                        }
                    }
                }
            }
        }
        final WifiInfo currentInfo = wifiManager.getConnectionInfo();
        if (currentInfo != null) {
            // WifiInfo.getNetworkId is -1 when nothing is connected, so baseNetworkId is then -1
            // and disconnect re-enables nothing.
            baseNetworkId = currentInfo.getNetworkId();
            wifiManager.disableNetwork(baseNetworkId);
        } else {
            baseNetworkId = -1;
        }
        // Stops the poll and pending disconnect messages left from an earlier request before a new
        // poll starts.
        cancelPendingMessages();
        final WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = newSsid;
        if (WifiUtils.isValidMacAddress(bssid)) {
            wifiConfig.BSSID = bssid;
        }
        // KeyMgmt.NONE makes the configuration an open network with no passphrase.
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(wifiConfig);
            // addNetwork returns -1 on failure. The previous network is re-enabled and the
            // listener gets onConnectCancelled, with no poll started.
            if (networkId == -1) {
                if (baseNetworkId > -1) {
                    wifiManager.enableNetwork(baseNetworkId, true);
                }
                reportFailure();
                return;
            } else {
                // Passing true asks the system to connect to this network rather than only marking
                // it enabled.
                wifiManager.enableNetwork(networkId, true);
                if (listener != null) {
                    listener.onSecureChanged(true);
                }
            }
        } else {
            // Check if the saved network is already the connected one
            final WifiInfo newInfo = wifiManager.getConnectionInfo();
            if (newInfo == null || newInfo.getNetworkId() != networkId) {
                wifiManager.enableNetwork(networkId, true);
                if (listener != null) {
                    listener.onSecureChanged(true);
                }
            } else {
                // Here the recorded base network is the target itself, so it is cleared to keep
                // disconnect from re-enabling the entry it removes.
                baseNetworkId = -1;
                final NetworkInfo activeNetworkInfo = WifiUtils.getActiveNetworkInfo(connectivityManager);
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    // Already connected: the device is reported at once, without SSID or BSSID,
                    // and reportedConnected is not set.
                    if (listener != null) listener.onDeviceFound(new ConnectedDevice.WiFiDevice(null, null, null));
                } else {
                    if (listener != null) {
                        listener.onSecureChanged(true);
                    }
                }
            }
        }
        // Starts the 10-second poll that runs checkConnection until a report or disconnect cancels
        // it.
        this.handler.sendEmptyMessageDelayed(301, 10000);
    }

    @Override
    public boolean isConnected() {
        // Always true here, whatever the real Wi-Fi state.
        return true;
    }

    @Override
    public void connectPrefixes(String ... prefixes) { }

    void reportConnected(WifiInfo connInfo) {
        // Stopping the poll means later changes arrive only through the state broadcast.
        cancelPendingMessages();
        if (!reportedConnected) {
            reportedConnected = true;
            if (listener != null) listener.onDeviceFound(new ConnectedDevice.WiFiDevice(null, connInfo.getSSID(), connInfo.getBSSID()));
        }
    }

    /**
     * Clears reportedConnected and reports onConnectCancelled; it is used when a configuration
     * cannot be created or the managers are gone.
     */
    void reportFailure() {
        cancelPendingMessages();
        reportedConnected = false;
        if (listener != null) listener.onConnectCancelled();
    }

    /**
     * onDisconnected is sent only if a connection had been reported, so a disconnect before
     * connecting stays silent.
     */
    void reportDisconnected() {
        cancelPendingMessages();
        if (reportedConnected) {
            reportedConnected = false;
            if (listener != null) listener.onDisconnected();
        }
    }

    protected void cancelPendingMessages() {
        // Only the 103, 102 and 301 codes are removed; a subclass's 201 timeout stays queued.
        handler.removeMessages(103);
        handler.removeMessages(102);
        handler.removeMessages(301);
    }

}
