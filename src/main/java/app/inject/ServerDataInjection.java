/*
 * Assigns the given ServerData to a TableFragment's serverData member, replacing whatever it held
 * before.
 */
package app.inject;

import com.zenbefen.android.model.additional.ServerData;

public final class ServerDataInjection {
    public static void setServerData(TableFragment instance, ServerData serverData) {
        instance.serverData = serverData;
    }
}
