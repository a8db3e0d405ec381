/*
 * After a successful alias change, writes the new alias into the cached alias entry for that
 * device and data stream, then returns the response unchanged.
 */
package app.response2;

import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.device.AliasNameAndLabel;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.SetDeviceDataStreamAliasResponse;

public class SetDataStreamAliasHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        // This check comes before the type test, so any failed response returns here whatever its
        // type.
        if (!serverResponse.isSuccess()) {
            return serverResponse;
        }

        if (serverResponse instanceof SetDeviceDataStreamAliasResponse) {
            SetDeviceDataStreamAliasResponse message = (SetDeviceDataStreamAliasResponse) serverResponse;

            int deviceId = message.getDeviceId();
            SparseArray<AliasNameAndLabel> array = zenbefenService.deviceRepository.getAliases().get(deviceId);
            // If the device's aliases or that stream's entry were never loaded, nothing is created
            // and the change is dropped.
            if (array != null) {
                AliasNameAndLabel nameAndLabel = array.get(message.getDataStreamId());
                if (nameAndLabel != null) {
                    // Mutates the shared entry in place, so holders of the array see the new alias
                    // without another put.
                    nameAndLabel.alias = message.getAliasName();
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
