/*
 * Applies a device's online or offline change from the server to both the dashboard and the device
 * repository, then returns the response unchanged.
 */
package app.response2;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse;

public class DeviceStatusHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof DeviceStatusChangedResponse) {
            DeviceStatusChangedResponse message = (DeviceStatusChangedResponse) serverResponse;
            int deviceId = message.getDeviceId();

            Status status;
            // The message carries only a boolean, so only ONLINE or OFFLINE can result; for
            // example, isOnline false sets OFFLINE.
            if (message.isOnline()) {
                status = Status.ONLINE;
            } else {
                status = Status.OFFLINE;
            }

            // Each repository keeps its own status, so both are set to keep them in agreement.
            zenbefenService.dashboardRepository.setDeviceStatus(deviceId, status);
            zenbefenService.deviceRepository.setDeviceStatus(deviceId, status);
        }

        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
