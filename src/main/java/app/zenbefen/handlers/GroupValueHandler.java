/*
 * Keeps group pin values in step for messages from the server and for writes from the app. It uses
 * the tiles object's groups, plus shared streams and shared widget lists keyed by group id. An
 * incoming value is first converted by a matching shared stream, then returned as sync entries
 * marked as non-device syncs. A write updates the group's control and view streams and the shared
 * widgets, dispatching refreshes directly, and feeds the shared stream last.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.CombinedResponse;
import com.zenbefen.android.model.protocol.DefaultBodyServerResponse;
import com.zenbefen.android.model.protocol.GroupMessage;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction;
import com.zenbefen.android.model.protocol.response.widget.RefreshGroupResponse;
import com.zenbefen.android.model.protocol.response.widget.RefreshGroupWidgetResponse;
import com.zenbefen.android.model.protocol.response.widget.SyncValueResponse;

import app.protocol.handler.ServerMessageHandler;
import app.util.ArrayHelpers;

public class GroupValueHandler implements ServerMessageHandler {

    /**
     * Parses a GroupMessage from a DefaultBodyServerResponse body and returns a combined response
     * of sync entries for the shared widgets on that group pin. Other response types pass through
     * unchanged. The combined response is returned whether or not any widget matched.
     */
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse instanceof DefaultBodyServerResponse) {
            GroupMessage hardwareMessage = new GroupMessage(((DefaultBodyServerResponse) serverResponse).getObjectBody());
            int messageId = serverResponse.getMessageId();

            int groupId = hardwareMessage.groupId;
            PinType pinType = hardwareMessage.pinType;
            int pinIndex = hardwareMessage.pinIndex;
            String value = hardwareMessage.pinValue;
            CombinedResponse response = CombinedResponse.obtain((short) 28);

            //looking among groups and assigning data there
            WelteRa tiles = service.dashboardRepository.getTiles();
            if (tiles != null) {
                Group group = tiles.getGroupById(groupId);
                if (group != null) {
                    // setValue reports whether the group took the value, and the group refresh is
                    // dispatched only then.
                    if (group.setValue(pinType, pinIndex, value)) {
                        service.dispatchResponse(RefreshGroupResponse.obtainValueUpdate(0, groupId, pinIndex, pinType, value));
                    }
                }
            }

            // Runs before the widget loop so the widgets receive the stream's converted value,
            // while the stream itself gets the raw pin value.
            WidgetDataStream[] sharedStreams = service.dashboardRepository.getSharedStreams().get(groupId);
            if (sharedStreams != null) {
                WidgetDataStream stream = WidgetDataStream.find(sharedStreams, pinIndex, pinType);
                if (stream != null) {
                    stream.setValue(value);
                    value = stream.getWidgetValue();
                }
            }

            WidgetList widgetList = service.dashboardRepository.getSharedLists().get(groupId);
            if (widgetList != null) {
                Widget[] widgets = widgetList.findWidgetsByPinAndTargetId(groupId, pinType, pinIndex);
                if (widgets.length > 0) {
                    for (Widget widget : widgets) {
                        // Target and multi-target widgets get their stored value set here; every
                        // matched widget still gets a sync entry.
                        if (widget instanceof TargetWidget) {
                            ((TargetWidget) widget).setValue(groupId, pinType, pinIndex, value);
                        } else if (widget instanceof MultiTargetWidget) {
                            ((MultiTargetWidget) widget).setValue(groupId, pinType, pinIndex, value);
                        }

                        // Each entry carries the group id as its target and has device sync off,
                        // which sets it apart from the device syncs built for hardware messages.
                        SyncValueResponse syncValueResponse = SyncValueResponse.obtain(messageId, widget.getId(), value);
                        syncValueResponse.setDeviceSync(false);
                        syncValueResponse.setTargetId(groupId);
                        syncValueResponse.setPinType(pinType);
                        syncValueResponse.setPinIndex(pinIndex);
                        response.add(syncValueResponse);
                    }
                }
            }

            return response;
        }
        return serverResponse;
    }

    /**
     * Applies a WriteGroupValueAction to the group, the shared widgets and the shared stream. It
     * returns true for every action, written or not.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        if (serverAction instanceof WriteGroupValueAction) {
            WriteGroupValueAction action = (WriteGroupValueAction) serverAction;
            PinType pinType = action.getPinType();
            int pinIndex = action.getPinIndex();
            String value = action.getValue();

            int groupId = action.getGroupId();

            //looking among groups and assigning data there
            WelteRa tiles = service.dashboardRepository.getTiles();
            if (tiles != null) {
                Group group = tiles.getGroupById(groupId);
                if (group != null) {
                    boolean hasResponse = false;
                    //skip when the write came from the tiles widget itself
                    if (action.getWidgetId() != tiles.getId()) {
                        // A group may hold the pin in both control and view streams. Every match
                        // is set, and one refresh covers them all. Example: one control and one
                        // view stream on the pin both take the value, and a single refresh is
                        // sent.
                        for (DataStream dataStream : group.getControlDataStreams()) {
                            if (dataStream.getPinType() == pinType && dataStream.getPinIndex() == pinIndex) {
                                dataStream.setValue(value);
                                hasResponse = true;
                            }
                        }
                        for (DataStream dataStream : group.getViewDataStreams()) {
                            if (dataStream.getPinType() == pinType && dataStream.getPinIndex() == pinIndex) {
                                dataStream.setValue(value);
                                hasResponse = true;
                            }
                        }

                        if (hasResponse) {
                            service.dispatchResponse(RefreshGroupResponse.obtainValueUpdate(0, groupId, pinIndex, pinType, value));
                        }
                    }
                }
            }

            WidgetList widgetList = service.dashboardRepository.getSharedLists().get(groupId);
            if (widgetList != null) {
                RefreshGroupWidgetResponse[] responses = RefreshGroupWidgetResponse.EMPTY_ARRAY;
                // Pin type and index are read from the action again and equal the locals above.
                Widget[] widgets = widgetList.findWidgetsByPinAndTargetId(groupId, action.getPinType(), action.getPinIndex());
                if (widgets.length > 0) {
                    int widgetId = action.getWidgetId();
                    for (Widget widget : widgets) {
                        // The widget whose id the action carries is skipped entirely: it is
                        // neither written nor refreshed.
                        if (widget.getId() != widgetId) {
                            if (widget instanceof TargetWidget) {
                                ((TargetWidget) widget).setValue(groupId, pinType, pinIndex, value);
                            } else if (widget instanceof MultiTargetWidget) {
                                ((MultiTargetWidget) widget).setValue(groupId, pinType, pinIndex, value);
                            }

                            responses = ArrayHelpers.append(responses,
                                    RefreshGroupWidgetResponse.obtain(0,
                                            widget.getId(), groupId
                                    )
                            );
                        }
                    }
                }

                // Refreshes go out as one combined dispatch, and only when at least one other
                // widget matched.
                if (responses.length > 0) {
                    CombinedResponse response = CombinedResponse.obtain((short) -22);
                    for (RefreshGroupWidgetResponse r : responses) {
                        response.add(r);
                    }
                    service.dispatchResponse(response);
                }
            }

            //updating shared streams
            WidgetDataStream[] sharedStreams = service.dashboardRepository.getSharedStreams().get(groupId);
            // The shared stream is fed last, with the raw written value. The shared widgets above
            // also got that raw value, without stream conversion.
            if (sharedStreams != null) {
                WidgetDataStream stream = WidgetDataStream.find(sharedStreams, pinIndex, pinType);
                if (stream != null) {
                    stream.setValue(value);
                }
            }
        }

        // Returned for every action, written or not.
        return true;
    }
}
