/*
 * Turns network request events into handler messages for a connector: 101 carrying the Network
 * when a match becomes available, 103 when it is lost, and 201 when none is found before the
 * request's timeout. Every other override only calls super. The connector then handles these codes
 * on its handler's thread rather than on the callback thread.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import app.logging.LogManager;

import org.slf4j.Logger;

final class ConnectorNetworkCallback extends ConnectivityManager.NetworkCallback {

    private static final Logger LOG = LogManager.getDelegate().getLogger("ProvisioningService.ConnectorNetworkCallback");

    private final Handler handler;

    public ConnectorNetworkCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // obtainMessage(what, obj) places the Network in msg.obj, which dispatchMessage casts
        // back.
        this.handler.sendMessage(this.handler.obtainMessage(
                101,
                network
                ));
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // A lost network is reported as code 103, which the Android 10 connector turns into
        // onConnectCancelled.
        this.handler.sendEmptyMessage(103);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        // onUnavailable fires when the timeout given to requestNetwork, 60000 ms in the
        // connectors, passes without a match.
        this.handler.sendEmptyMessage(201);
    }
}
