/*
 * On a successful provisioning-token response, merges the returned device into the cached device
 * with the same id and returns the response unchanged.
 */
package app.response2;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse;

public class ProvisionTokenHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        // Failed responses are passed through without touching the cache.
        if (serverResponse instanceof ProvisionTokenResponse && serverResponse.isSuccess()) {
            Device updatedDevice = ((ProvisionTokenResponse)serverResponse).getObjectBody();
            if (updatedDevice != null) {
                Device currentDevice = zenbefenService.deviceRepository.getDevices().get(updatedDevice.getId());
                if (currentDevice != null) {
                    // Copies into the existing instance rather than replacing it, so references to
                    // the cached device stay valid; a device that is not already cached is
                    // ignored, not added.
                    currentDevice.copy(updatedDevice);
                }
            }
        }
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
