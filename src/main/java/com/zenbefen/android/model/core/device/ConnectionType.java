/*
 * Enumerates connection kinds, each tied to a string resource id for its display title.
 */
package com.zenbefen.android.model.core.device;

import com.zenbefen.android.ResourceIds;

public enum ConnectionType {

    ETHERNET(ResourceIds.connectionEthernet),
    WI_FI(ResourceIds.connectionWiFi),
    USB(ResourceIds.connectionUsb),
    GSM(ResourceIds.connectionGsm),
    BLUETOOTH(ResourceIds.connectionBluetooth),
    BLE(ResourceIds.connectionBle);

    /**
     * Package-private, so code outside the package reads it through getTitleResId.
     */
    final int titleResId;

    ConnectionType(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

}
