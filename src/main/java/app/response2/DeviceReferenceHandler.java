/*
 * Fills a device's device-reference meta field with the devices the server sent for it. The field
 * is located by device id and meta field id, and the response itself is returned unchanged.
 */
package app.response2;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceReferenceMetaFieldResponse;

public class DeviceReferenceHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof DeviceReferenceMetaFieldResponse) {
            DeviceReferenceMetaFieldResponse message = (DeviceReferenceMetaFieldResponse) serverResponse;
            Device[] devices = message.getObjectBody();
            // There is nothing to store without a body, and a device that is not in the repository
            // cannot be updated, so both cases return early.
            if (devices == null) {
                return serverResponse;
            }
            Device device = zenbefenService.deviceRepository.getDevices().get(message.getDeviceId());
            if (device == null) {
                return serverResponse;
            }

            int metaFieldId = message.getMetaFieldId();
            MetaField metaField = device.getMetaField(metaFieldId);
            // Other meta field kinds and a missing field are left untouched; the instanceof check
            // also rejects null.
            if (metaField instanceof DeviceReferenceMetaField) {
                DeviceReferenceMetaField deviceReferenceMetaField = (DeviceReferenceMetaField) metaField;
                // Replaces the referenced devices on the cached field object, so any code holding
                // that field sees the new list.
                deviceReferenceMetaField.setDevices(devices);
            }
        }

        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
