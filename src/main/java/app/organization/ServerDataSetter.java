/*
 * Static helper that stores a ServerData value directly in a ServerDataFragment's serverData
 * field.
 */
package app.organization;

import com.zenbefen.android.model.additional.ServerData;

public final class ServerDataSetter {
    public static void setServerData(ServerDataFragment instance, ServerData serverData) {
        instance.serverData = serverData;
    }
}
