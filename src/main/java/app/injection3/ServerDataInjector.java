/*
 * Stores the given ServerData reference straight into the DeviceSettings object's serverData
 * field, with no checks, so a null argument is stored as given.
 */
package app.injection3;

import com.zenbefen.android.model.additional.ServerData;

public final class ServerDataInjector {

    public static void injectServerData(DeviceSettings deviceSettings, ServerData serverData) {
        deviceSettings.serverData = serverData;
    }

}
