/*
 * Immutable capability flags for a connector, with the protocol they describe.
 */
package app.provisioning;

import android.companion.CompanionDeviceManager;

import cc.zenbefen.provisioning.model.ProvisioningProtocol;

public class ConnectorInfo {

    public final boolean prefixScanSupported;
    public final boolean multiplePrefixScanSupported;
    public final boolean connectorConnectSupported;
    public final boolean systemConnectSupported;
    public final ProvisioningProtocol protocol;

    /**
     * Derives the flags from whether a CompanionDeviceManager exists. With one, prefix scan,
     * multiple-prefix scan and connector-driven connect are all true; without one, they are all
     * false. System connect is false either way.
     */
    public ConnectorInfo(ProvisioningProtocol protocol, CompanionDeviceManager companionDeviceManager) {
        this(protocol, companionDeviceManager != null,
                companionDeviceManager != null,
                companionDeviceManager != null, false);
    }

    /**
     * Stores each flag exactly as given, with no checks between them.
     */
    public ConnectorInfo(ProvisioningProtocol protocol, boolean prefixScanSupported, boolean multiplePrefixScanSupported, boolean connectorConnectSupported, boolean systemConnectSupported) {
        this.protocol = protocol;
        this.prefixScanSupported = prefixScanSupported;
        this.multiplePrefixScanSupported = multiplePrefixScanSupported;
        this.connectorConnectSupported = connectorConnectSupported;
        this.systemConnectSupported = systemConnectSupported;
    }

    /**
     * Prints each flag under an "is" name, e.g. ConnectorInfo{isPrefixScanSupported=true,
     * isMultiplePrefixScanSupported=true, isConnectorConnectSupported=true,
     * isSystemConnectSupported=false, protocol=...}.
     */
    @Override
    public String toString() {
        return "ConnectorInfo{" +
                "isPrefixScanSupported=" + prefixScanSupported +
                ", isMultiplePrefixScanSupported=" + multiplePrefixScanSupported +
                ", isConnectorConnectSupported=" + connectorConnectSupported +
                ", isSystemConnectSupported=" + systemConnectSupported +
                ", protocol=" + protocol +
                '}';
    }

}
