/*
 * Permission check for a handler and a server action; it returns true for every input and ignores
 * all three arguments.
 */
package app.protocol.handler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;

public final class ServerActionAcceptor {

    public static boolean isAllowed(ServerMessageHandler handler, ServerAction serverAction, ZenbefenService zenbefenService) {
        return true;
    }
}
