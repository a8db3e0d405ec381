/*
 * Callback that receives the server configuration and board information once provisioning
 * finishes.
 */
package app;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.model.ServerConfig;

public interface ProvisioningCallback {

    void onProvisioned(ServerConfig serverConfig, BoardInfo boardInfo);

}
