/*
 * Supplies everything for one provisioning protocol: the connector, a ProvisioningHandler for each
 * integer state, and capability, requirement and permission checks. ProvisioningService treats a
 * null handler as no handler for that state.
 */
package app.provisioning;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cc.zenbefen.provisioning.model.ProvisioningProtocol;
import cc.zenbefen.provisioning.model.ProvisioningRequirement;

public interface ConnectorFactory {

    Connector createConnector(Activity activity, WifiManager wifiManager, ConnectivityManager connectivityManager, ProvisioningProtocol connectMethod);

    ProvisioningHandler createStateHandler(ProvisioningService provisioningService, int state);

    boolean isSupported();

    ProvisioningProtocol getProtocol();

    ProvisioningRequirement getRequirement();

    ConnectorInfo getConnectorInfo(Context context);

    boolean hasPermissions(Activity activity);
}
