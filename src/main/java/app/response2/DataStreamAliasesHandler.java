/*
 * Updates the cached data stream aliases of one device from a server response and passes the
 * response on unchanged. Whether it runs for a given action is left to ServerActionAcceptor.
 */
package app.response2;

import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.device.AliasNameAndLabel;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceDataStreamAliasesResponse;

public class DataStreamAliasesHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof DeviceDataStreamAliasesResponse) {
            DeviceDataStreamAliasesResponse message = (DeviceDataStreamAliasesResponse) serverResponse;
            SparseArray<AliasNameAndLabel> namesAndLabels = message.getObjectBody();
            int deviceId = message.getDeviceId();
            // A null body removes the device's entry instead of storing an empty array.
            if (namesAndLabels != null) {
                SparseArray<AliasNameAndLabel> fixedArray = new SparseArray<>();
                for (int i = 0; i < namesAndLabels.size(); i++) {
                    int dsId = namesAndLabels.keyAt(i);
                    AliasNameAndLabel nameAndLabelToAdd = namesAndLabels.valueAt(i);

                    // Each entry is rebuilt with its data stream id taken from the array key, so
                    // the stored object carries its own id; for example, key 4 yields an entry
                    // built with id 4.
                    nameAndLabelToAdd = new AliasNameAndLabel(nameAndLabelToAdd, dsId);
                    fixedArray.put(dsId, nameAndLabelToAdd);
                }
                // This replaces any earlier array for the device as a whole, so streams absent
                // from the response disappear.
                zenbefenService.deviceRepository.getAliases().put(deviceId, fixedArray);
            } else {
                zenbefenService.deviceRepository.getAliases().remove(deviceId);
            }
        }

        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
