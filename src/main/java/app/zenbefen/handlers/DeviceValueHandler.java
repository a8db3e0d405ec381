/*
 * Keeps cached device pin values in step in two directions: values reported by hardware
 * (handleResponse) and values the app writes (canHandle). Both paths walk the same
 * DeviceStateCache stores in the same order. They start with the tiles object, then the device's
 * dashboard streams and widget list, then, for each page type, that device's page streams and page
 * widget lists. A matching stream converts the raw pin value, and later widgets receive the
 * converted value. Incoming values become sync entries in the returned combined response, while
 * writes dispatch refresh responses directly through the service.
 */
package app.zenbefen.handlers;

import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.UpdateValueResultWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.CombinedResponse;
import com.zenbefen.android.model.protocol.DefaultBodyServerResponse;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;
import com.zenbefen.android.model.protocol.response.widget.RefreshPageWidgetResponse;
import com.zenbefen.android.model.protocol.response.widget.RefreshTileResponse;
import com.zenbefen.android.model.protocol.response.widget.RefreshTileWidgetResponse;
import com.zenbefen.android.model.protocol.response.widget.SyncValueResponse;

import app.protocol.handler.ServerMessageHandler;
import app.repository.DeviceStateCache;
import app.util.ArrayHelpers;

public class DeviceValueHandler implements ServerMessageHandler {

    /**
     * Cached once because PageType.values() builds a new array on each call, and both handler
     * methods loop over it for every message.
     */
    private final PageType[] pageTypes;

    public DeviceValueHandler() {
        this.pageTypes = PageType.values();
    }

    /**
     * Pushes one written value into each widget of widgetList bound to the device pin, then sends
     * one combined refresh for them. A widget whose id equals originWidgetId is still written but
     * gets no refresh. forTile selects tile-widget refreshes for the dashboard list and
     * page-widget refreshes for page lists.
     */
    private void applyValueToWidgets(WidgetList widgetList, int deviceId, PinType pinType, int pinIndex, String value, int originWidgetId, ZenbefenService service, boolean forTile) {
        Widget[] widgets = widgetList.findWidgetsByPinAndTargetId(deviceId, pinType, pinIndex);
        // An empty match ends the call without dispatching anything.
        if (widgets.length > 0) {

            ServerResponse[] responses = ServerResponse.EMPTY_ARRAY;
            for (Widget widget : widgets) {
                if (widget instanceof UpdateValueResultWidget) {
                    // For these widgets updateValue decides whether anything changed. When it
                    // returns false the widget is left alone and no refresh is queued.
                    boolean updated = ((UpdateValueResultWidget) widget).updateValue(deviceId, pinType, pinIndex, value);
                    if (updated) {
                        if (widget instanceof TargetWidget) {
                            ((TargetWidget) widget).setValue(deviceId, pinType, pinIndex, value);
                        }

                        // Example: three matching widgets, one with id equal to originWidgetId,
                        // give two refresh entries.
                        if (originWidgetId != widget.getId()) {
                            if (forTile) {
                                responses = ArrayHelpers.append(responses,
                                        RefreshTileWidgetResponse.obtain(0,
                                                widget.getId(), deviceId
                                        )
                                );
                            } else {
                                responses = ArrayHelpers.append(responses,
                                        RefreshPageWidgetResponse.obtain(0,
                                                widget.getId(), deviceId
                                        )
                                );
                            }
                        }
                    }
                } else {
                    // Widgets without an update result are always written and, unless they are the
                    // origin, always refreshed.
                    if (widget instanceof TargetWidget) {
                        ((TargetWidget) widget).setValue(deviceId, pinType, pinIndex, value);
                    } else if (widget instanceof MultiTargetWidget) {
                        ((MultiTargetWidget) widget).setValue(deviceId, pinType, pinIndex, value);
                    }

                    if (originWidgetId != widget.getId()) {
                        if (forTile) {
                            responses = ArrayHelpers.append(responses,
                                    RefreshTileWidgetResponse.obtain(0,
                                            widget.getId(), deviceId
                                    )
                            );
                        } else {
                            responses = ArrayHelpers.append(responses,
                                    RefreshPageWidgetResponse.obtain(0,
                                            widget.getId(), deviceId
                                    )
                            );
                        }
                    }
                }
            }

            // Refreshes are batched so the service gets a single dispatch. Nothing is sent when
            // every match was the origin or reported no change.
            if (responses.length > 0) {
                CombinedResponse response = CombinedResponse.obtain((short) -23);
                for (ServerResponse r : responses) {
                    response.add(r);
                }
                service.dispatchResponse(response);
            }
        }
    }

    /**
     * Applies an incoming hardware value to widgetList's widgets on the message's device pin. For
     * each affected widget it appends one sync entry to response, tagged with the message id, pin,
     * widget type, device id and the device-sync flag. No widget is skipped as an origin here, and
     * nothing is dispatched: the caller returns the filled response.
     */
    private void addSyncResponses(CombinedResponse response, HardwareMessage hardwareMessage,
                                  String value, WidgetList widgetList, int messageId) {
        Widget[] widgets = widgetList.findWidgetsByPinAndTargetId(hardwareMessage.deviceId, hardwareMessage.pinType,
                hardwareMessage.pinIndex);
        for (Widget widget : widgets) {
            if (widget instanceof UpdateValueResultWidget) {
                boolean updated = ((UpdateValueResultWidget) widget).updateValue(hardwareMessage.deviceId, hardwareMessage.pinType, hardwareMessage.pinIndex, value);
                // An UpdateValueResultWidget gets a sync entry only when updateValue reports a
                // change.
                if (updated) {
                    SyncValueResponse syncValueResponse = SyncValueResponse.obtain(messageId, widget.getId(), value);
                    syncValueResponse.setPinType(hardwareMessage.pinType);
                    syncValueResponse.setPinIndex(hardwareMessage.pinIndex);
                    syncValueResponse.setWidgetType(widget.getType());
                    syncValueResponse.setDeviceSync(true);
                    syncValueResponse.setTargetId(hardwareMessage.deviceId);
                    response.add(syncValueResponse);
                }
            } else {
                // Other widgets are written through their setValue and always get a sync entry.
                if (widget instanceof TargetWidget) {
                    ((TargetWidget) widget).setValue(hardwareMessage.deviceId, hardwareMessage.pinType, hardwareMessage.pinIndex, value);
                } else if (widget instanceof MultiTargetWidget) {
                    ((MultiTargetWidget) widget).setValue(hardwareMessage.deviceId, hardwareMessage.pinType, hardwareMessage.pinIndex, value);
                }

                SyncValueResponse syncValueResponse = SyncValueResponse.obtain(messageId, widget.getId(), value);
                syncValueResponse.setPinType(hardwareMessage.pinType);
                syncValueResponse.setPinIndex(hardwareMessage.pinIndex);
                syncValueResponse.setWidgetType(widget.getType());
                syncValueResponse.setDeviceSync(true);
                syncValueResponse.setTargetId(hardwareMessage.deviceId);
                response.add(syncValueResponse);
            }
        }
    }

    /**
     * Turns a hardware value message into a combined response of sync entries built with the
     * incoming action id. Any response that isn't a DefaultBodyServerResponse is returned
     * unchanged. The tile refresh is dispatched at once, apart from the returned response. That
     * response is returned even when no widget matched.
     */
    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse instanceof DefaultBodyServerResponse) {
            HardwareMessage hardwareMessage = new HardwareMessage(((DefaultBodyServerResponse) serverResponse).getObjectBody());
            CombinedResponse response = CombinedResponse.obtain(serverResponse.getActionId());
            int messageId = serverResponse.getMessageId();

            DeviceStateCache repository = service.dashboardRepository;

            //looking among tiles and assigning data there
            WelteRa tiles = repository.getTiles();
            // isSame limits the tile update to the pin the tiles object is bound to. A null tiles
            // object skips this step.
            if (tiles != null && tiles.isSame(hardwareMessage.deviceId, hardwareMessage.pinType, hardwareMessage.pinIndex)) {
                tiles.setValue(hardwareMessage.deviceId, hardwareMessage.pinType, hardwareMessage.pinIndex, hardwareMessage.pinValue);
                service.dispatchResponse(RefreshTileResponse.obtainValueUpdate(0, hardwareMessage.deviceId, hardwareMessage.pinIndex, hardwareMessage.pinType, hardwareMessage.pinValue));
            }

            //searching for streams
            String value = hardwareMessage.pinValue;
            // Streams and widget lists are keyed by device id, so a device with nothing cached
            // yields null and that step is skipped.
            WidgetDataStream[] streams = repository.getWidgetStreams().get(hardwareMessage.deviceId);
            if (streams != null) {
                WidgetDataStream stream = WidgetDataStream.find(streams, hardwareMessage.pinIndex, hardwareMessage.pinType);
                if (stream != null) {
                    stream.setValue(hardwareMessage.pinValue);
                    // From here on widgets receive the stream's converted value rather than the
                    // raw pinValue. The streams themselves are always fed the raw value.
                    value = stream.getWidgetValue();
                }
            }

            WidgetList widgetList = repository.getWidgetLists().get(hardwareMessage.deviceId);
            if (widgetList != null) {
                addSyncResponses(response, hardwareMessage, value, widgetList, messageId);
            }

            //add sync for all pages
            for (PageType pageType : pageTypes) {
                SparseArray<WidgetDataStream[]> pageStreams = repository.getPageStreams(hardwareMessage.deviceId, pageType);
                if (pageStreams != null) {
                    // Walks entries from the highest index down, so when several pages hold a
                    // matching stream, the one visited last sets value. Example: matches at
                    // indexes 2 and 0 leave the value from index 0's stream. That value reaches
                    // every page list of this page type and carries into later page types.
                    for (int i=pageStreams.size()-1; i>=0; i--) {
                        WidgetDataStream stream = WidgetDataStream.find(pageStreams.valueAt(i), hardwareMessage.pinIndex, hardwareMessage.pinType);
                        if (stream != null) {
                            stream.setValue(hardwareMessage.pinValue);
                            value = stream.getWidgetValue();
                        }
                    }
                }

                // Runs after all streams of this page type, so every page list here gets the same
                // value.
                SparseArray<WidgetList> pageLists = repository.getPageLists(hardwareMessage.deviceId, pageType);
                if (pageLists != null) {
                    for (int i=pageLists.size()-1; i>=0; i--) {
                        WidgetList pageWidgetList = pageLists.valueAt(i);
                        if (pageWidgetList != null) {
                            addSyncResponses(response, hardwareMessage, value, pageWidgetList, messageId);
                        }
                    }
                }
            }

            return response;
        }
        return serverResponse;
    }

    /**
     * Applies a WriteValueAction to the cached tile, streams and widgets. It dispatches refreshes
     * for everything bound to that pin except the widget whose id the action carries. The result
     * is true for every action, written or not.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        if (serverAction instanceof WriteValueAction) {
            WriteValueAction action = (WriteValueAction) serverAction;
            int deviceId = action.getDeviceId();
            PinType pinType = action.getPinType();
            int pinIndex = action.getPinIndex();
            String value = action.getValue();
            int widgetId = action.getWidgetId();

            DeviceStateCache repository = service.dashboardRepository;

            //looking among tiles and assigning data there
            WelteRa tiles = repository.getTiles();
            // The tile value is stored even when the write came from the tile itself; only the
            // refresh is skipped.
            if (tiles != null && tiles.isSame(deviceId, pinType, pinIndex)) {
                tiles.setValue(deviceId, pinType, pinIndex, value);
                //skip dispatch when the write came from the tiles widget itself
                if (tiles.getId() != widgetId) {
                    service.dispatchResponse(RefreshTileResponse.obtainValueUpdate(0, deviceId, pinIndex, pinType, value));
                }
            }

            //updating streams
            WidgetDataStream[] streams = repository.getWidgetStreams().get(deviceId);
            if (streams != null) {
                WidgetDataStream stream = WidgetDataStream.find(streams, pinIndex, pinType);
                if (stream != null) {
                    stream.setValue(value);
                    // The dashboard widgets receive this converted stream value, not the raw
                    // action value.
                    value = stream.getWidgetValue();
                }
            }

            WidgetList widgetList = repository.getWidgetLists().get(deviceId);
            if (widgetList != null) {
                // true selects tile-widget refreshes for the dashboard list.
                applyValueToWidgets(widgetList, deviceId, pinType, pinIndex, value, widgetId, service, true);
            }

            //apply update to all pages
            for (PageType pageType : pageTypes) {
                SparseArray<WidgetDataStream[]> pageStreams = repository.getPageStreams(deviceId, pageType);
                if (pageStreams != null) {
                    // Same descending walk as in handleResponse: the matching stream visited last
                    // decides the value passed to the page lists below.
                    for (int i=pageStreams.size()-1; i>=0; i--) {
                        WidgetDataStream stream = WidgetDataStream.find(pageStreams.valueAt(i), pinIndex, pinType);
                        if (stream != null) {
                            stream.setValue(action.getValue());
                            // As for incoming messages, the page stream gets the raw written
                            // value, never an earlier conversion.
                            value = stream.getWidgetValue();
                        }
                    }
                }

                SparseArray<WidgetList> pageLists = repository.getPageLists(deviceId, pageType);
                if (pageLists != null) {
                    for (int i=pageLists.size()-1; i>=0; i--) {
                        WidgetList pageWidgetList = pageLists.valueAt(i);
                        if (pageWidgetList != null) {
                            // false selects page-widget refreshes. widgetId is passed on so the
                            // widget the write came from gets no refresh.
                            applyValueToWidgets(pageWidgetList, deviceId, pinType, pinIndex, value, widgetId, service, false);
                        }
                    }
                }
            }
        }
        // Returned for every action, including ones that are not a WriteValueAction.
        return true;
    }
}
