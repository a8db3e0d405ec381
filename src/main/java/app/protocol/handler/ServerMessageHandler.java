/*
 * Contract for command handlers: canHandle decides whether a server action applies to this
 * handler, and handleResponse processes a server response and returns a ServerResponse.
 */
package app.protocol.handler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

public interface ServerMessageHandler {

    ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService);

    boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService);
}
