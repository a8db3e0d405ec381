/*
 * Writes a ServerData instance straight into a SelectAutomationTypeDialog's serverData field,
 * replacing any earlier value.
 */
package automation.dialog;

import com.zenbefen.android.model.additional.ServerData;

public final class ServerDataSetter {
    public static void setServerData(SelectAutomationTypeDialog activity, ServerData instance) {
        activity.serverData = instance;
    }
}
