// Stand-in for the board's link to the server: once configured, the board logs in to the stand-in server it was pointed at.
package standin.board;

import standin.server.StandInServer;

/**
 * The board going online after /config: it reaches the server only when the host and port it
 * was sent are the stand-in server's address, and then logs in with the token it was sent.
 */
public final class ServerLink implements StandInBoard.Link {

    private final StandInServer server;
    private volatile boolean online;

    public ServerLink(StandInServer server) {
        this.server = server;
    }

    @Override
    public void online(StandInBoard board, StandInBoard.Config config) {
        String sentAddress = config.host() + ":" + config.port();
        String sslAddress = config.host() + ":" + config.portSsl();
        if (!server.address().equals(sentAddress) && !server.address().equals(sslAddress)) {
            return;
        }
        online = server.hardwareOnline(config.token());
    }

    /** Whether the board's last login was accepted. */
    public boolean isOnline() {
        return online;
    }
}
