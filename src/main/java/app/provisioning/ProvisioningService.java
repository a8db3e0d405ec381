/*
 * Runs a provisioning session as an integer state machine. setState records a state, performs its
 * side effects, installs the ProvisioningHandler that the ConnectorFactory makes for it, reports
 * it to the ProvisioningCallback, and may chain into a follow-on state. A Connector, created per
 * protocol by getConnector, reports link events to connectorListener, which turns them into state
 * changes. Meanwhile wifiStateReceiver forwards Wi-Fi events to the current handler. The host must
 * call onResume and onPause around visibility, because they register the receiver, decide whether
 * callbacks are delivered or held, and rebuild or drop the handler; saveState and restoreState
 * carry the session across recreation.
 */
package app.provisioning;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.core.activity.ServiceActivity;
import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.model.ConnectParams;
import cc.zenbefen.provisioning.model.ConnectedDevice;
import cc.zenbefen.provisioning.model.IPConfig;
import cc.zenbefen.provisioning.model.ProvisioningProtocol;
import cc.zenbefen.provisioning.model.ServerConfig;
import app.logging.LogManager;
import steps.ManualStateHandler;
import app.util.FormatUtils;
import app.wifi.PeriodicWifiScanner;
import app.wifi.WifiScanner;
import app.wifi.WifiScannerFactory;

import com.zenbefen.android.App;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse;

import java.util.Locale;

import org.slf4j.Logger;

public final class ProvisioningService {

    private static final Logger log = LogManager.getDelegate().getLogger("ProvisioningService");

    /**
     * Setting (in the shared preferences named BOARD_PREFERENCES) with the board's address as
     * host:port, used in place of the Wi-Fi gateway.
     */
    public static final String BOARD_PREFERENCES = "provisioning";
    public static final String BOARD_ADDRESS = "board_address";

    /**
     * onStateChanged is called at once while registered; otherwise the state waits in
     * pendingState. onFailed gets the id passed to failWithState, but only while registered, so
     * failures during a pause are not reported.
     */
    public interface ProvisioningCallback {

        void onStateChanged(int state);

        void onFailed(int messageResId);
    }

    private Activity activity;
    private ConnectedDevice connectedDevice;

    private WifiManager wifiManager;
    private WifiScanner wifiScanner;
    private ConnectivityManager connectivityManager;
    private ProvisioningCallback resultCallback;
    private final ConnectorFactory connectorFactory;

    private AssetManager assets;

    private ProvisioningHandler stateHandler;
    private BoardCodeResolver boardCodeResolver;
    private ServerActionHandler actionHandler;

    /**
     * reset() returns this to 0; failWithState passes through -1 on the way.
     */
    private int state = 0;
    /**
     * The last state reached while unregistered, kept for onResume to report; 0 means nothing is
     * pending.
     */
    private int pendingState = 0;

    /**
     * Port of the board's HTTP server. Every connect path restores 80, and getHostAddress leaves
     * 80 out of the address.
     */
    private int hardwarePort = 80;
    /**
     * Network id the phone was on when the device was found, or -1 when unknown.
     */
    private int hardwareNetworkId = -1;
    private int deviceId = -1;
    private long deviceTimestamp = 0L;

    private Connector connector;

    private boolean connecting = false;

    private boolean prefixScanning = false;
    /**
     * True between onResume and onPause; it decides whether callbacks are delivered now or
     * deferred.
     */
    private boolean registered = false;
    /**
     * Chooses the follow-on after state 32: 42 when true, 41 when false.
     */
    private boolean secure;

    /**
     * SSID of the Wi-Fi network the phone was on when provisioning started.
     */
    private String baseSsid;
    private IPConfig ipConfig;
    private ServerConfig serverConfig;

    /**
     * Non-zero while a ManualStateHandler drives the session. Any real state change clears it
     * through resetManualState.
     */
    private int manualState = 0;
    private String manualStatePrefix;


    /**
     * Maps connector events onto state transitions keyed on the current state. In states not
     * listed, an event only updates connecting, connectedDevice and the network id.
     */
    private final Connector.ConnectorListener connectorListener = new Connector.ConnectorListener() {
        @Override
        public void onDisconnected() {
            setConnecting(false);

            ProvisioningService.this.setConnectedDevice(null);

            // For example, a disconnect in 31 moves to 32, which disconnects the connector and
            // chains on to 41 or 42.
            if (ProvisioningService.this.getState() == 31) {
                ProvisioningService.this.setState(32);
            } else if (ProvisioningService.this.getState() == 23
                    || ProvisioningService.this.getState() == 24) {
                ProvisioningService.this.setState(60);
            }
        }

        @Override
        public void onConnectFailed() {
            setConnecting(false);

            // Message id 14 reaches onFailed only if the service is registered.
            ProvisioningService.this.failWithState(14);
        }

        @Override
        public void onConnectCancelled() {
            setConnecting(false);

            ProvisioningService.this.setConnectedDevice(null);

            if (ProvisioningService.this.getState() == 23
                    || ProvisioningService.this.getState() == 24) {
                ProvisioningService.this.setState(60);
            } else if (ProvisioningService.this.getState() == 11
                    || ProvisioningService.this.getState() == 12) {
                ProvisioningService.this.failWithState(11);
            } else if (ProvisioningService.this.getState() == 0) {
                ProvisioningService.this.failWithState(11);
            }
        }

        @Override
        public void onDeviceFound(ConnectedDevice connectedDevice) {
            setConnecting(true);

            ProvisioningService.this.setConnectedDevice(connectedDevice);
            // Records the network the phone is on once the device is found, falling back to -1
            // when Wi-Fi or its info is unavailable.
            if (getWifiManager() != null) {
                WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    ProvisioningService.this.setNetworkId(wifiInfo.getNetworkId());
                } else {
                    ProvisioningService.this.setNetworkId(-1);
                }
            } else {
                ProvisioningService.this.setNetworkId(-1);
            }

            // From idle, failure or 11/12 the session moves to 13, which setState chains on to 21.
            if (ProvisioningService.this.getState() == 11
                    || ProvisioningService.this.getState() == 12
                    || ProvisioningService.this.getState() == 0
                    || ProvisioningService.this.getState() == -1) {
                ProvisioningService.this.setState(13);
            } else if (ProvisioningService.this.getState() == 52
                    || ProvisioningService.this.getState() == 53) {
                ProvisioningService.this.setState(22);
            } else if (ProvisioningService.this.getState() == 25) {
                ProvisioningService.this.setState(23);
            } else if (ProvisioningService.this.getState() == 60) {
                ProvisioningService.this.setState(13);
            }
        }

        @Override
        public void onSecureChanged(boolean secure) {
            // Only an idle session reacts, moving to 11; the flag itself is stored by setSecure,
            // not here.
            if (ProvisioningService.this.getState() == 0) {
                ProvisioningService.this.setState(11);
            }
        }
    };

    /**
     * Registered in onResume for STATE_CHANGE plus whatever scan action a PeriodicWifiScanner
     * adds. Any action other than STATE_CHANGE is treated as a scan result.
     */
    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.wifi.STATE_CHANGE".equals(action)) {
                if (getStateHandler() instanceof ProvisioningHandler.StateListener) {
                    ((ProvisioningHandler.StateListener) getStateHandler()).onNetworkStateChanged();
                }
            } else {
                // The scanner is given the intent before the handler's onScanResults runs.
                if (getWifiScanner() instanceof PeriodicWifiScanner) {
                    ((PeriodicWifiScanner) getWifiScanner()).onScanResultReceived(intent);
                }

                if (getStateHandler() instanceof ProvisioningHandler.StateListener) {
                    if (getWifiScanner() != null) {
                        ((ProvisioningHandler.StateListener) getStateHandler()).onScanResults(getWifiScanner());
                    }
                }
            }
        }

    };

    /**
     * The activity's application must be an App, or the cast throws. When the factory names a
     * protocol, the connector is created up front so restoreState and onResume can reach it.
     */
    public ProvisioningService(ServiceActivity activity,
                               BoardCodeResolver boardCodeResolver,
                               ServerActionHandler actionHandler,
                               ProvisioningCallback resultCallback,
                               ConnectorFactory connectorFactory) {

        App app = (App) activity.getApplication();

        this.activity = activity;
        this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiScanner = WifiScannerFactory.create(this.wifiManager, app);

        this.boardCodeResolver = boardCodeResolver;
        this.actionHandler = actionHandler;
        this.resultCallback = resultCallback;
        this.assets = app.getAssets();

        this.connectorFactory = connectorFactory;

        if (connectorFactory.getProtocol() != null) {
            getConnector(connectorFactory.getProtocol());
        }
    }

    /**
     * Keeps the previous baseSsid when no connection info is available.
     */
    private void updateSsid() {
        if (wifiManager == null) {
            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            baseSsid = wifiInfo.getSSID();
        }
    }

    /**
     * Resets the old handler, dropping its queued messages and service link, before attaching the
     * new one. The argument must not be null.
     */
    private void setStateHandler(ProvisioningHandler stateHandler) {
        clearStateHandler();

        this.stateHandler = stateHandler;
        this.stateHandler.setProvisioningService(this);
    }

    public int getState() {
        return state;
    }

    private ProvisioningHandler getStateHandler() {
        return stateHandler;
    }

    private void clearStateHandler() {
        if (stateHandler != null) {
            stateHandler.reset();

            stateHandler = null;
        }
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public WifiScanner getWifiScanner() {
        return wifiScanner;
    }

    private void setConnectedDevice(ConnectedDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    private void setNetworkId(int networkId) {
        this.hardwareNetworkId = networkId;
    }

    /**
     * Like connectWifi, this clears manual mode and the connect flags and restores port 80 before
     * the connector for the protocol is asked to match any of the prefixes.
     */
    private void connectPrefixes(ProvisioningProtocol provisioningMethod, String... prefixes) {
        this.manualState = 0;

        this.connecting = false;
        this.prefixScanning = false;
        this.hardwarePort = 80;

        getConnector(provisioningMethod).connectPrefixes(prefixes);
    }

    private void connectPrefix(ProvisioningProtocol provisioningMethod, String prefix) {
        this.manualState = 0;

        this.connecting = false;
        this.prefixScanning = false;
        this.hardwarePort = 80;

        getConnector(provisioningMethod).connectPrefix(prefix);
    }

    /**
     * Reuses the current connector while its protocol matches. Otherwise the old one's listener is
     * detached before it is paused and destroyed, so it can no longer change state, and then the
     * replacement is created and wired to connectorListener.
     */
    private Connector getConnector(ProvisioningProtocol provisioningMethod) {
        if (connector == null || connector.getConnectorInfo().protocol != provisioningMethod) {
            if (connector != null) {
                if (connector instanceof ListenableConnector) {
                    ((ListenableConnector) connector).setConnectorListener(null);
                }

                connector.onPause(activity);
                connector.destroy();
            }

            connector = connectorFactory.createConnector(activity, wifiManager, connectivityManager, provisioningMethod);
            if (connector instanceof ListenableConnector) {
                ((ListenableConnector) connector).setConnectorListener(connectorListener);
            }
        }

        return connector;
    }

    /**
     * Only a ManualStateHandler is dropped here; a handler made by the factory stays in place.
     */
    private void resetManualState() {
        manualState = 0;
        manualStatePrefix = null;
        if (stateHandler instanceof ManualStateHandler) {
            stateHandler.reset();
            stateHandler = null;
        }
    }

    /*
     * Public methods
     */

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /**
     * With no bundle, the current SSID becomes baseSsid. Otherwise the keys saveState wrote are
     * read back. Missing hardwareNetworkId and hardwarePort keys read as 0, not -1 and 80.
     */
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            updateSsid();
        } else {
            this.baseSsid = bundle.getString("baseSSID");
            this.state = bundle.getInt("state", 0);
            this.manualState = bundle.getInt("manualState", 0);
            this.manualStatePrefix = bundle.getString("manualStatePrefix", null);
            this.hardwareNetworkId = bundle.getInt("hardwareNetworkId");
            this.hardwarePort = bundle.getInt("hardwarePort");

            if (connector != null) {
                connector.restoreState(bundle);
            }
        }
    }

    public boolean isConnectorConnected() {
        // Reports true when no connector has been created yet.
        return connector == null || connector.isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isPrefixScanning() {
        return prefixScanning;
    }

    public void onActivityResult(int resultCode, Intent intent) {
        if (connector == null) {
            return;
        }

        this.connector.onActivityResult(resultCode, intent);
    }

    public void onServerResponse(ServerResponse serverResponse) {
        // A successful provision-token response stores its device id and zeroes the timestamp
        // before the handler sees the response.
        if (serverResponse instanceof ProvisionTokenResponse && serverResponse.isSuccess()) {
            this.deviceId = ((ProvisionTokenResponse) serverResponse).getDeviceId();
            setDeviceIdAndTimestamp(deviceId, 0);
        }

        if (stateHandler instanceof ProvisioningHandler.ResponseListener) {
            ((ProvisioningHandler.ResponseListener) stateHandler).onServerResponse(serverResponse);
        }
    }

    public void onPause(Context context) {
        // Clearing registered first means state changes from here on wait in pendingState and
        // failures go unreported.
        registered = false;

        if (connector != null) {
            connector.onPause(context);
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, e.g. onPause without a prior onResume; this is logged instead of thrown.
        try {
            context.unregisterReceiver(wifiStateReceiver);
        } catch (IllegalArgumentException e) {
            LogManager.logError("Provision", "pause", e);
        }

        // The handler is dropped while paused; onResume builds a fresh one for the current state.
        clearStateHandler();
    }

    public void setServerConfig(ServerConfig serverConfig, IPConfig ipConfig) {
        this.serverConfig = serverConfig;
        this.ipConfig = ipConfig;
        setState(31);
    }

    /**
     * Returns false when no device has been found or the device yields no connect parameters.
     */
    public boolean connectToDevice() {
        if (connectedDevice == null) {
            return false;
        }
        ConnectParams connectParams = connectedDevice.toConnectParams();

        if (connectParams == null) {
            return false;
        }

        connect(connectParams);
        return true;
    }

    public void beginScan() {
        setState(27);
    }

    public void onResume(Context context) {
        registered = true;
        if (connector != null) {
            connector.onResume(context);
        }

        IntentFilter intentFilter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        if (wifiScanner instanceof PeriodicWifiScanner) {
            ((PeriodicWifiScanner) wifiScanner).addScanResultsAction(intentFilter);
        }
        context.registerReceiver(wifiStateReceiver, intentFilter);

        // The held state is reported only if it still equals state. For example, after reset()
        // sets state to 0 directly, a held 31 is not reported and stays held.
        if (pendingState != 0 && pendingState == state) {
            if (resultCallback != null) {
                resultCallback.onStateChanged(state);
                pendingState = 0;
            }
        }

        // A non-zero manualState, e.g. one restored from a bundle, gets a ManualStateHandler with
        // its prefix. Otherwise the factory picks a handler for the current state.
        if (manualState == 0) {
            ProvisioningHandler newHandler = connectorFactory.createStateHandler(this, state);
            if (newHandler == null) {
                clearStateHandler();
            } else {
                setStateHandler(newHandler);
            }
        } else {
            setStateHandler(new ManualStateHandler(manualState, manualStatePrefix));
        }
    }

    public void saveState(Bundle bundle) {
        bundle.putString("baseSSID", baseSsid);
        bundle.putInt("state", state);
        bundle.putInt("manualState", manualState);
        bundle.putString("manualStatePrefix", manualStatePrefix);
        bundle.putInt("hardwareNetworkId", hardwareNetworkId);
        bundle.putInt("hardwarePort", hardwarePort);

        if (connector != null) {
            connector.saveState(bundle);
        }
    }

    public void setDeviceIdAndTimestamp(int deviceId, long deviceTimestamp) {
        this.deviceId = deviceId;
        this.deviceTimestamp = deviceTimestamp;
    }

    void failWithState(int messageId) {
        // setState(-1) resets the service to 0 inside itself, so getState() reads 0 afterwards
        // while the handler and callback still see -1.
        setState(-1);

        if (resultCallback != null && registered) {
            resultCallback.onFailed(messageId);
        }
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void applyBoardInfo(BoardInfo boardInfo) {
        // Only a WiFiDevice is updated, and a null or blank SSID or BSSID leaves the stored value
        // as it was.
        if (connectedDevice instanceof ConnectedDevice.WiFiDevice) {
            String ssid = boardInfo.getSSID();
            if (ssid != null && ssid.trim().length() > 0) {
                ((ConnectedDevice.WiFiDevice) connectedDevice).setSsid(ssid);
            }
            String bssid = boardInfo.getBSSID();
            if (bssid != null && bssid.trim().length() > 0) {
                ((ConnectedDevice.WiFiDevice) connectedDevice).setBssid(bssid);
            }
        }
    }

    public void setHardwarePort(int port) {
        this.hardwarePort = port;
    }

    public void setManualState(int manualState) {
        this.manualState = manualState;
        this.manualStatePrefix = null;

        // Setting 0 only clears the fields; whatever handler is installed, manual or not, stays.
        if (manualState != 0) {
            setStateHandler(new ManualStateHandler(manualState));
        }
    }

    public void setSecure(boolean secure) {
        // Stored for the 32 branch of setState; the current handler also hears of it if it listens
        // for responses.
        this.secure = secure;
        if (this.stateHandler instanceof ProvisioningHandler.ResponseListener) {
            ((ProvisioningHandler.ResponseListener) this.stateHandler).onSecureChanged(secure);
        }
    }

    @SuppressLint("SwitchIntDef")
    void setState(int state) {
        // Setting the current state again does nothing, so no callback repeats. Otherwise the
        // order is: side effects, handler swap, callback, then recursion into nestedState, so the
        // callback sees the outer state first. For example, 32 with secure false disconnects the
        // connector, installs the handler for 32, reports 32, then runs setState(41).
        if (this.state == state) {
            return;
        }

        // Any real state change ends manual mode.
        resetManualState();

        this.state = state;

        int nestedState = 0;

        if (state == -1) {
            reset(false);
        } else if (state == 13) {
            nestedState = 21;
        } else if (state == 32) {
            if (connector != null) {
                connector.disconnect();
            }
            if (secure) {
                nestedState = 42;
            } else {
                nestedState = 41;
            }
        } else if (state == 52) {
            disconnect();
        } else if (state == 23
                || state == 24) {
            setConnecting(true);
        }

        // The handler is created for the requested state even when reset(false) has already put
        // this.state back to 0.
        final ProvisioningHandler provisioningHandler = connectorFactory.createStateHandler(this, state);
        if (provisioningHandler == null) {
            clearStateHandler();
        } else {
            setStateHandler(provisioningHandler);
        }

        // While paused only the latest state is held, so earlier ones are never reported.
        if (this.resultCallback != null) {
            if (registered) {
                pendingState = 0;

                resultCallback.onStateChanged(state);
            } else {
                pendingState = state;
            }
        }

        if (nestedState != 0) {
            setState(nestedState);
        }
    }

    public void reset(boolean disconnect) {
        // Sets state to 0 directly, without a callback or a handler for 0.
        this.state = 0;
        if (disconnect) {
            disconnect();
        }
        clearStateHandler();
        resetManualState();
    }

    public void setPrefixScanning(boolean scanning) {
        this.prefixScanning = scanning;
        // Moves to state 51 whatever the flag's value.
        setState(51);
    }

    public void connect(ConnectParams connectParams) {
        // BLE parameters pass the MAC address in place of the SSID, with no BSSID. Parameter types
        // not listed are ignored.
        if (connectParams instanceof ConnectParams.WiFiParams) {
            ConnectParams.WiFiParams wiFiParams = (ConnectParams.WiFiParams) connectParams;
            connectWifi(connectParams.getProtocol(), wiFiParams.getSsid(), wiFiParams.getBssid());
        } else if (connectParams instanceof ConnectParams.BleParams) {
            ConnectParams.BleParams bleParams = (ConnectParams.BleParams) connectParams;
            connectWifi(connectParams.getProtocol(), bleParams.getMacAddress(), null);
        } else if (connectParams instanceof ConnectParams.PrefixParams) {
            connectPrefix(connectParams.getProtocol(), ((ConnectParams.PrefixParams) connectParams).getPrefix());
        } else if (connectParams instanceof ConnectParams.MultiplePrefixParams) {
            connectPrefixes(connectParams.getProtocol(), ((ConnectParams.MultiplePrefixParams) connectParams).getPrefixes());
        }
    }

    public void connectWifi(ProvisioningProtocol provisioningMethod, String ssid, String bssid) {
        // Clears manual mode and the connect flags and restores port 80 before connecting, so a
        // port set for an earlier board does not carry over.
        this.manualState = 0;

        this.connecting = false;
        this.prefixScanning = false;
        this.hardwarePort = 80;

        getConnector(provisioningMethod).connect(ssid, bssid);
    }

    public void destroy() {
        // Resets and disconnects, destroys the connector, then releases the scanner and nulls the
        // references. Afterwards no callbacks are delivered and the managers read null.
        reset(true);
        disconnect();

        if (connector != null) {
            connector.destroy();
        }

        this.connecting = false;
        this.manualState = 0;

        this.resultCallback = null;
        this.boardCodeResolver = null;
        this.actionHandler = null;

        this.connectivityManager = null;
        this.wifiManager = null;

        if (wifiScanner != null) {
            wifiScanner.release();
        }
        this.wifiScanner = null;
        this.assets = null;
        this.activity = null;
    }

    /**
     * The connecting flag is cleared even when no connector exists.
     */
    public void disconnect() {
        if (connector != null) {
            connector.disconnect();
        }

        this.connecting = false;
    }

    /*
     * Getters and Setters
     */

    public AssetManager getAssets() {
        return assets;
    }

    /**
     * WiFi SSID of the provisioned phone WiFi.
     */
    public String getBaseSsid() {
        return baseSsid;
    }

    public BoardCodeResolver getBoardCodeResolver() {
        return boardCodeResolver;
    }

    public ServerActionHandler getActionHandler() {
        return actionHandler;
    }

    public ConnectedDevice getConnectedDevice() {
        return connectedDevice;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public ConnectorInfo getConnectorInfo(Context context) {
        return connectorFactory.getConnectorInfo(context);
    }

    public long getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * You can say that it's WiFi gateway and now it's your host
     */
    public String getGatewayAddress() {
        if (wifiManager != null) {
            String gatewayAddress = FormatUtils.ipToString(wifiManager.getDhcpInfo().gateway);
            if (!TextUtils.isEmpty(gatewayAddress) && !"0.0.0.0".equals(gatewayAddress)) {
                return gatewayAddress;
            }
        }

        return "192.168.4.1";
    }

    /**
     * Gateway address, with the port appended unless it is 80
     */
    public String getHostAddress() {
        // The board address setting (host:port) points provisioning at a board elsewhere, such as a
        // stand-in on this machine; it then stands for the gateway on both of the board's ports.
        String boardAddress = activity == null ? null : activity.getSharedPreferences(BOARD_PREFERENCES, Context.MODE_PRIVATE)
                .getString(BOARD_ADDRESS, null);
        if (!TextUtils.isEmpty(boardAddress)) {
            return boardAddress;
        }
        if (hardwarePort == 80) {
            return getGatewayAddress();
        }
        return String.format(Locale.ENGLISH, "%s:%d", getGatewayAddress(), hardwarePort);
    }

    /**
     * The board's address as its HTTP server answers on it (gateway or board address setting).
     */
    public String getHardwareIpAddress() {
        return getHostAddress();
    }

    public IPConfig getIpConfig() {
        return ipConfig;
    }

}
