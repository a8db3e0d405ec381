/*
 * Lets injection code assign the serverData field of a ServiceHolder directly from outside the
 * class.
 */
package app.inject.hilt;

import com.zenbefen.android.model.additional.ServerData;

public final class ServerDataFieldSetter {
    public static void setServerData(ServiceHolder target, ServerData serverData) {
        target.serverData = serverData;
    }
}
