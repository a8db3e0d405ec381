/*
 * Receives ServerAction objects, identified by an action name.
 */
package app.provisioning;

import com.zenbefen.android.model.protocol.ServerAction;

public interface ServerActionHandler {

    String getActionName();

    void onServerAction(ServerAction serverAction);

}
