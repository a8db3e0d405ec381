/*
 * Applies a device deletion to local state when the delete action is checked, not when the
 * response arrives; the response handler passes everything through.
 */
package app.response2;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.DeleteDeviceAction;

public class DeleteDeviceHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        // This runs as a side effect of canHandle, which returns true for every action, so any
        // action is accepted.
        if (serverAction instanceof DeleteDeviceAction) {
            int deviceId = ((DeleteDeviceAction) serverAction).getDeviceId();

            zenbefenService.deviceRepository.getDevices().remove(deviceId);
            zenbefenService.dashboardRepository.removeDevice(deviceId);

            Organization organization = zenbefenService.accountRepository.getOrganization();
            if (organization != null) {
                // The count is clamped at zero, so a count already at 0 stays 0 instead of going
                // to -1.
                organization.setDeviceCount(Math.max(0, organization.getDeviceCount() - 1));
            }
        }
        return true;
    }
}
