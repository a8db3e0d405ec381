/*
 * A DefaultBodyServerResponse body is split on NUL into a target part, one or more pin numbers, a
 * property name and the value parts. Every widget on those virtual pins of the target gets the
 * property, both in the target's top-level widget list and on each page of every PageType. Each
 * widget that accepts the value adds a SetWidgetPropertyResponse to one CombinedResponse, and that
 * CombinedResponse replaces the original response. Malformed bodies yield a status-11 response.
 * canHandle applies an outgoing SetWidgetPropertyAction to the local widget and accepts every
 * action.
 */
package app.zenbefen.handlers;

import android.text.TextUtils;
import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerMessageHandler;
import app.util.NumberParser;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.CombinedResponse;
import com.zenbefen.android.model.protocol.DefaultBodyServerResponse;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.SetWidgetPropertyAction;
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse;

public class SetWidgetPropertyHandler implements ServerMessageHandler {

    /**
     * values() returns a new array on each call, so the array is built once per handler and reused
     * for every response, in declaration order.
     */
    private final PageType[] pageTypes = PageType.values();

    /**
     * Returns the index of the first part whose first character is a letter, or -1. An empty part
     * has no first character and is skipped.
     */
    private static int findFirstLetterIndex(String[] params) {
        for (int i = 0; i < params.length; i++) {
            if (params[i].isEmpty()) {
                continue;
            }
            char c = params[i].charAt(0);
            if (Character.isLetter(c)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        // Responses of any other type are returned unchanged.
        if (response instanceof DefaultBodyServerResponse) {
            DefaultBodyServerResponse bodyResponse = (DefaultBodyServerResponse) response;
            String body = bodyResponse.getObjectBody();
            if (body == null) {
                return ServerResponse.obtain(response.getMessageId(), (short) 11);
            }
            String[] params = body.split("\0");
            if (params.length < 4) {
                return ServerResponse.obtain(response.getMessageId(), (short) 11);
            }

            //body is target pair, one or more pins, property name, then the value parts
            int index = findFirstLetterIndex(params);
            // For parts [t, "3", "7", "label", "x"], where t does not start with a letter, the
            // index is 3: pins "3" and "7" are used, and the value starts at part 4. The index is
            // below 2 when there is no letter part, when the target part starts with a letter, or
            // when no pin precedes the name. The index is one before the end when the value is
            // missing; all of these cases give status 11.
            if (index < 2 || params.length == index + 1) {
                return ServerResponse.obtain(response.getMessageId(), (short) 11);
            }

            WidgetProperty pin = WidgetProperty.getProperty(params[index]);
            // An unknown or unsupported property is not an error, and the original response is
            // passed back untouched.
            if (pin == null || !pin.isSupported()) {
                return response;
            }

            String[] pair = HardwareMessage.getTargetPair(params[0]);
            // The target id comes from the first half of the target pair. When parsing fails, it
            // is -1 and is still used as a lookup key below.
            int targetId = NumberParser.parseIntOrMinusOne(pair[0]);
            // The value is built from every part after the property name, so a value that itself
            // contained NUL separators is given as several parts.
            String value = HardwareMessage.create(params, index + 1, params.length);

            // All per-widget results are gathered here. If no widget accepts the value, the
            // CombinedResponse stays empty but is still returned.
            CombinedResponse combinedResponse = CombinedResponse.obtain((short) 19);

            //process widgets of the target outside of pages
            WidgetList widgetList = service.dashboardRepository.getWidgetLists().get(targetId);
            if (widgetList != null) {
                int pinNameIndex = 1;
                // Parts 1 to index-1 are the pin names. A part that does not parse, or parses to
                // -1, is skipped. An empty value skips every pin, so nothing is set.
                while (pinNameIndex < index) {
                    String pinName = params[pinNameIndex];
                    int pinIndex = NumberParser.parseIntOrMinusOne(pinName);
                    if (pinIndex != -1 && !TextUtils.isEmpty(value)) {
                        for (Widget widget : widgetList.findWidgetsByPinAndTargetId(targetId, PinType.VIRTUAL, pinIndex)) {
                            // A response is emitted only when setProperty reports that the widget
                            // took the value.
                            boolean set = widget.setProperty(pin, value);
                            if (set) {
                                SetWidgetPropertyResponse setWidgetPropertyResponse
                                        = SetWidgetPropertyResponse.obtain(response.getMessageId(), DashBoardType.TILE,
                                        widget.getId(), pin, value);
                                // The device id comes from whichever target-bearing type the
                                // widget is; any other widget gets -1.
                                if (widget instanceof TargetWidget) {
                                    setWidgetPropertyResponse.setDeviceId(((TargetWidget) widget).getTargetId());
                                } else if (widget instanceof MultiTargetWidget) {
                                    setWidgetPropertyResponse.setDeviceId(((MultiTargetWidget) widget).getTargetId());
                                } else {
                                    setWidgetPropertyResponse.setDeviceId(-1);
                                }
                                combinedResponse.add(setWidgetPropertyResponse);
                            }
                        }
                    }
                    pinNameIndex++;
                }
            }

            // The same pin loop runs again for page widgets, and each page response also carries
            // its page type and page id.
            for (PageType pageType : pageTypes) {
                SparseArray<WidgetList> pageWidgetLists = service.dashboardRepository.getPageLists(targetId, pageType);
                if (pageWidgetLists != null) {
                    // SparseArray keys are kept in ascending order, so walking from the end adds
                    // page responses in descending page id order within each page type.
                    for (int i = pageWidgetLists.size() - 1; i >= 0; i--) {
                        WidgetList widgetListOfPage = pageWidgetLists.valueAt(i);
                        if (widgetListOfPage != null) {
                            final int pageId = pageWidgetLists.keyAt(i);

                            int pinNameIndex = 1;
                            while (pinNameIndex < index) {
                                String pinName = params[pinNameIndex];
                                int pinIndex = NumberParser.parseIntOrMinusOne(pinName);
                                if (pinIndex != -1 && !TextUtils.isEmpty(value)) {
                                    for (Widget widget : widgetListOfPage.findWidgetsByPinAndTargetId(targetId, PinType.VIRTUAL, pinIndex)) {
                                        boolean set = widget.setProperty(pin, value);
                                        if (set) {
                                            SetWidgetPropertyResponse setWidgetPropertyResponse
                                                    = SetWidgetPropertyResponse.obtain(response.getMessageId(), DashBoardType.PAGE,
                                                    widget.getId(), pin, value,
                                                    pageType, pageId);
                                            if (widget instanceof TargetWidget) {
                                                setWidgetPropertyResponse.setDeviceId(((TargetWidget) widget).getTargetId());
                                            } else if (widget instanceof MultiTargetWidget) {
                                                setWidgetPropertyResponse.setDeviceId(((MultiTargetWidget) widget).getTargetId());
                                            } else {
                                                setWidgetPropertyResponse.setDeviceId(-1);
                                            }
                                            combinedResponse.add(setWidgetPropertyResponse);
                                        }
                                    }
                                }
                                pinNameIndex++;
                            }
                        }
                    }
                }
            }

            // The incoming response is replaced here, whatever the number of widgets that were
            // updated.
            response = combinedResponse;
        }

        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        // The property is applied only to the widget with this id in the target's top-level widget
        // list. Page widgets are not looked at, and a missing list or widget is skipped without
        // error.
        if (action instanceof SetWidgetPropertyAction) {
            SetWidgetPropertyAction setWidgetPropertyAction = (SetWidgetPropertyAction) action;
            String value = setWidgetPropertyAction.getValue();
            WidgetProperty pin = setWidgetPropertyAction.getProperty();

            WidgetList widgetList = service.dashboardRepository.getWidgetLists().get(setWidgetPropertyAction.getTargetId());
            if (widgetList != null) {
                Widget widget = widgetList.get(setWidgetPropertyAction.getWidgetId());
                if (widget != null) {
                    widget.setProperty(pin, value);
                }
            }

        }
        // This returns true for every action, including ones that are not SetWidgetPropertyAction,
        // instead of asking ServerActionAcceptor.
        return true;
    }
}
