/*
 * Keeps the cached dashboard tile model in step with device changes reported in server responses.
 * onServerResponse runs at most one branch per response, chosen first by response class and then
 * by action id. Each branch fetches the tile model from the service's dashboard repository,
 * changes the matching Tile or Group in place, and then dispatches a RefreshTileResponse or
 * RefreshGroupResponse through the service. Every branch stops when the tile model has not been
 * loaded yet. Status changes from log events and from status responses both go through
 * updateTileStatus.
 */
package app.dashboard.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.device.DeleteDeviceResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldsResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse;
import com.zenbefen.android.model.protocol.response.device.LogEventResponse;
import com.zenbefen.android.model.protocol.response.widget.RefreshGroupResponse;
import com.zenbefen.android.model.protocol.response.widget.RefreshTileResponse;

/**
 * Handles device tile updates when the device status, metadata, or icon changes.
 */
public class ObnoRenUpdater {

    /**
     * Returns true for exactly seven action ids (4, 11, 12, 43, 64, 71 and 103) and false for any
     * other id; for example, 5 falls through to the final return. Of these ids, only 43 and 103
     * are matched by onServerResponse below.
     */
    public boolean isTileAction(short action) {
        switch (action) {
            case 4: {
                return true;
            }
            case 43: {
                return true;
            }
            case 64: {
                return true;
            }
            case 71: {
                return true;
            }
            case 103: {
                return true;
            }
            case 11:
            case 12: {
                return true;
            }
        }

        return false;
    }

    /**
     * The branches are tested in order and the first match wins. For example, a
     * DeviceMetaFieldResponse whose action id is 43 is handled by the action-43 branch, not by the
     * meta-field branch. A response that matches no branch is ignored.
     */
    public void onServerResponse(ZenbefenService service, ServerResponse response) {
        if (response instanceof LogEventResponse) {
            LogEvent event = ((LogEventResponse) response).getLogEvent();
            if (event == null) {
                return;
            }
            WelteRa welteRa =
                    service.dashboardRepository.getTiles();
            if (welteRa == null) {
                return;
            }

            EventType eventType = event.getEventType();
            // Only ONLINE and OFFLINE events touch tiles; every other event type is ignored.
            if (eventType == EventType.ONLINE) {
                updateTileStatus(welteRa, event.getDeviceId(), true, service);
            } else if (eventType == EventType.OFFLINE) {
                updateTileStatus(welteRa, event.getDeviceId(), false, service);
            }
        } else if (response instanceof DeviceStatusChangedResponse) {
            final DeviceStatusChangedResponse statusChangeResponse = (DeviceStatusChangedResponse) response;

            final int deviceId = statusChangeResponse.getDeviceId();
            final boolean isOnline = statusChangeResponse.isOnline();

            WelteRa welteRa =
                    service.dashboardRepository.getTiles();
            if (welteRa == null) {
                return;
            }

            // This is the same update as the log-event path, with the online flag taken directly
            // from the response.
            updateTileStatus(welteRa, deviceId, isOnline, service);
        } else if (response.getActionId() == 103) {
            WelteRa welteRa = service.dashboardRepository.getTiles();
            if (welteRa == null) {
                return;
            }

            // The tile is removed only for a successful DeleteDeviceResponse. The GetWelteRaAction
            // below is executed for every action-103 response that gets this far, whether it
            // succeeded or not.
            if (response.isSuccess() && response instanceof DeleteDeviceResponse) {
                DeleteDeviceResponse deleteResponse = (DeleteDeviceResponse) response;
                welteRa.removeTile(deleteResponse.getDeviceId());
            }

            service.executeAction(new GetWelteRaAction(false));
        } else if (response.getActionId() == 43) {
            WelteRa welteRa = service.dashboardRepository.getTiles();
            if (welteRa == null) {
                return;
            }

            // The icon comes from the Device held in the device repository, not from the response.
            // A missing device or tile leaves everything unchanged.
            if (response instanceof DeviceResponse) {
                DeviceResponse deviceResponse = (DeviceResponse) response;
                SparseArray<Device> devices = service.deviceRepository.getDevices();
                Device device = devices.get(deviceResponse.getDeviceId());
                if (device != null) {
                    Tile foundTile = welteRa.getTileByDeviceId(device.getId());
                    if (foundTile != null) {
                        foundTile.setIconName(device.getIconName());
                        // The tile is changed before the refresh is dispatched, so code that reads
                        // the tile while handling the refresh sees the new icon.
                        service.dispatchResponse(RefreshTileResponse.obtainDeviceIconUpdate(0, foundTile.getDeviceId(), device.getIconName()));
                    }
                }
            }
        } else if (response instanceof DeviceMetaFieldResponse) {
            WelteRa welteRa = service.dashboardRepository.getTiles();
            DeviceMetaFieldResponse fieldResponse = (DeviceMetaFieldResponse) response;
            if (welteRa == null || !fieldResponse.isSuccess()) {
                return;
            }

            SparseArray<Device> devices = service.deviceRepository.getDevices();
            Device device = devices.get(fieldResponse.getDeviceId());
            if (device != null) {
                // The field is looked up on the stored Device using the id from the response. Only
                // a field that the Device itself holds as a DeviceNameMetaField renames the tile.
                MetaField metaField = device.getMetaField(fieldResponse.getMetaFieldId());
                if (metaField instanceof DeviceNameMetaField) {
                    Tile foundTile = welteRa.getTileByDeviceId(device.getId());
                    if (foundTile != null) {
                        String value = ((DeviceNameMetaField) metaField).getValue();
                        // TextUtils.isEmpty is true for null as well as for "", so a missing or
                        // empty name never overwrites the tile name.
                        if (!TextUtils.isEmpty(value)) {
                            foundTile.setDeviceName(value);
                            service.dispatchResponse(RefreshTileResponse.obtainDeviceNameUpdate(0, foundTile.getDeviceId(), value));
                        }
                    }
                }
            }
        } else if (response instanceof DeviceMetaFieldsResponse) {
            DeviceMetaFieldsResponse fieldResponse = (DeviceMetaFieldsResponse) response;
            WelteRa welteRa = service.dashboardRepository.getTiles();
            if (welteRa == null || !fieldResponse.isSuccess()) {
                return;
            }

            SparseArray<Device> devices = service.deviceRepository.getDevices();
            Device device = devices.get(fieldResponse.getDeviceId());
            if (device != null) {
                // Here the values come from the response's own fields. When several non-empty
                // DeviceNameMetaField entries are present, each one renames the tile and
                // dispatches its own refresh, so the last one wins. A null array changes nothing.
                MetaField[] fields = fieldResponse.getMetaFields();
                if (fields != null) {
                    for (MetaField field : fields) {
                        if (field instanceof DeviceNameMetaField) {
                            Tile foundTile = welteRa.getTileByDeviceId(device.getId());
                            if (foundTile != null) {
                                String value = ((DeviceNameMetaField) field).getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    foundTile.setDeviceName(value);
                                    service.dispatchResponse(RefreshTileResponse.obtainDeviceNameUpdate(0, foundTile.getDeviceId(), value));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one status to the device's tile and to each group containing the device. For
     * example, device 7 going offline sets its tile to OFFLINE and dispatches one tile refresh.
     * Each group from getGroupsByDeviceId then gets updateOfflineDeviceIds(7, OFFLINE). A missing
     * tile does not skip the group step.
     */
    private void updateTileStatus(WelteRa welteRa, int deviceId, boolean isOnline, ZenbefenService service) {
        final Status status = isOnline ? Status.ONLINE : Status.OFFLINE;

        Tile foundTile = welteRa.getTileByDeviceId(deviceId);
        if (foundTile != null) {
            foundTile.setStatus(status);
            service.dispatchResponse(RefreshTileResponse.obtainStatusUpdate(0, foundTile.getDeviceId(), status));
        }

        Group[] groups = welteRa.getGroupsByDeviceId(deviceId);
        if (groups != null) {
            for (Group group : groups) {
                // Only groups for which this returns true dispatch a group refresh; a false result
                // sends nothing for that group.
                if (group.updateOfflineDeviceIds(deviceId, status)) {
                    service.dispatchResponse(RefreshGroupResponse.obtainStatusUpdate(0, group.getId(), status, deviceId));
                }
            }
        }
    }
}
