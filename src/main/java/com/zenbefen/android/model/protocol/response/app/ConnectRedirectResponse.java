/*
 * Response for Action.CONNECT_REDIRECT that carries a server string besides the code; getServer
 * returns it exactly as given, which may be null.
 */
package com.zenbefen.android.model.protocol.response.app;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

public class ConnectRedirectResponse extends ServerResponse {

    private final String server;

    public ConnectRedirectResponse(int messageId, short code, String server) {
        super(messageId, code, Action.CONNECT_REDIRECT);
        this.server = server;
    }

    public String getServer() {
        return server;
    }

}
