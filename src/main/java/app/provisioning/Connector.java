/*
 * Common contract for the transports that link the phone to a device being provisioned, whether by
 * name prefix or by name and BSSID. ProvisioningService calls the lifecycle, state-bundle and
 * activity-result methods in step with its host, and ConnectorListener carries connection events
 * back.
 */
package app.provisioning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.provisioning.model.ConnectedDevice;

/**
 * Base connection interface
 */
public interface Connector {

    boolean isConnected();

    void connectPrefix(String prefix);

    void connectPrefixes(String... prefixes);

    void disconnect();

    void onResume(Context context);

    void onPause(Context context);

    void restoreState(Bundle state);

    void saveState(Bundle out);

    ConnectorInfo getConnectorInfo();

    void connect(String soft_ap, String bssid);

    void destroy();

    void onActivityResult(int resultCode, Intent intent);

    interface ConnectorListener {

        void onDisconnected();

        void onConnectFailed();

        void onConnectCancelled();

        void onDeviceFound(ConnectedDevice connectedDevice);

        void onSecureChanged(boolean secure);
    }

}
