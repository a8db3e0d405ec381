/*
 * Static helper that stores a ServerData instance in a BaseDeviceSetupFragment's serverData field.
 */
package app.devicesetup;

import com.zenbefen.android.model.additional.ServerData;

public final class FragmentServerDataSetter {

    public static void setServerData(BaseDeviceSetupFragment instance, final ServerData entryPoint) {
        instance.serverData = entryPoint;
    }

}
