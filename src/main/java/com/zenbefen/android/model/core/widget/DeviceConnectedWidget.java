/*
 * Contract for widgets that reconcile their device references against a given list of existing
 * devices.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.Device;

import java.util.List;

public interface DeviceConnectedWidget {

    boolean refresh(List<Device> existingDevices);

    void removeNotExistingDevices(List<Device> existingDevices);

}
