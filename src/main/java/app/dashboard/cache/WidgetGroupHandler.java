/*
 * Builds, once per panel, one WidgetHandler for each widget type the panel can show, and routes
 * widget events and server responses to those handlers. The constructor walks every WidgetType,
 * preferring a handler from the optional WidgetHandlerFactory and otherwise using a built-in one.
 * It indexes each handler by type ordinal and by every action id the handler declares. Both maps
 * are filled only during construction. After that, widget add and change events, refreshes and
 * server responses are forwarded to the matching handlers.
 */
package app.dashboard.cache;


import org.apache.commons.lang3.ArrayUtils;
import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import app.graph.EnhancedGraph;
import app.graph.SimpleAggregationGraphController;
import app.graph.ImageHandler;
import app.graph.AliasNameHandler;
import app.graph.GaugeTrendHandler;
import app.graph.ImageButtonHandler;
import app.graph.TerminalWidget;
import app.graph.LinkImageButtonWidget;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.ServerResponse;

/**
 * Handles the creation and maintenance of {@link WidgetHandler}
 * instances for a panel.  All widgets of one type share a single handler.
 */
public class WidgetGroupHandler {

    /**
     * Cache of widget handlers keyed by widget type.
     */
    private final SparseArray<WidgetHandler> handlersByType = new SparseArray<>();

    /**
     * Cache of widget handlers keyed by action ids.
     */
    private final SparseArray<WidgetHandler[]> handlersByAction = new SparseArray<>();

    /**
     * Panel and page settings that createHandler passes to every built-in handler.
     */
    private final int panelId;
    private final long timestamp;
    private final DashBoardType dashBoardType;
    /**
     * May be null, in which case only the types accepted by isSupported get handlers.
     */
    private final WidgetHandlerFactory handlerFactory;
    private final PageType pageType;
    private final int pageIndex;

    public WidgetGroupHandler(int id, long timestamp, DashBoardType dashBoardType, final WidgetHandlerFactory handlerFactory, PageType pageType, int pageIndex) {
        this.dashBoardType = dashBoardType;
        this.panelId = id;
        this.timestamp = timestamp;
        this.handlerFactory = handlerFactory;
        this.pageType = pageType;
        this.pageIndex = pageIndex;

        // prepare handlers by type
        for (WidgetType type : WidgetType.values()) {
            final WidgetHandler handler;
            // A factory that supports the type wins even over a built-in handler. If the factory's
            // createHandler returns null, the type gets no handler at all, because the built-in
            // branch is not tried.
            if (handlerFactory != null && handlerFactory.supportsWidget(type, dashBoardType)) {
                handler = handlerFactory.createHandler(type, dashBoardType, id, timestamp, pageType, pageIndex);
            } else if (isSupported(type)) {
                // During construction nothing is cached yet for this type, so a handler is always
                // created here. createHandler covers every type isSupported accepts, so the result
                // is not null.
                handler = getOrCreateHandler(type);
            } else {
                continue;
            }
            if (handler != null) {
                handlersByType.put(type.ordinal(), handler);

                // prepare handlers by action
                int[] actionIds = handler.getActionIds();
                if (actionIds != null) {
                    for (int actionId : actionIds) {
                        WidgetHandler[] handlers = handlersByAction.get(actionId);
                        if (handlers == null) {
                            handlers = new WidgetHandler[]{handler};
                        } else {
                            handlers = ArrayUtils.add(handlers, handler);
                        }
                        handlersByAction.put(actionId, handlers);
                    }
                }
            }
        }
    }

    /**
     * Builds the built-in handler for a type using this panel's settings. Returns null outside the
     * eight listed types, which are exactly the types isSupported can accept.
     */
    private WidgetHandler createHandler(WidgetType type) {
        switch (type) {
            case TERMINAL: {
                return new TerminalWidget(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case ENHANCED_GRAPH: {
                return new EnhancedGraph(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case SIMPLE_AGGREGATION_GRAPH: {
                return new SimpleAggregationGraphController(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case IMAGE: {
                return new ImageHandler(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case ALIAS_NAME: {
                return new AliasNameHandler(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case ENHANCED_GAUGE: {
                return new GaugeTrendHandler(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case IMAGE_BUTTON: {
                return new ImageButtonHandler(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
            case LINK_IMAGE_BUTTON: {
                return new LinkImageButtonWidget(dashBoardType, panelId, timestamp, pageType, pageIndex);
            }
        }

        return null;
    }

    private WidgetHandler getCachedHandler(WidgetType type) {
        return handlersByType.get(type.ordinal());
    }

    private WidgetHandler[] getHandlersForAction(int actionId) {
        return handlersByAction.get(actionId);
    }

    private WidgetHandler getOrCreateHandler(WidgetType type) {
        WidgetHandler handler = getCachedHandler(type);
        if (handler == null) {
            handler = createHandler(type);
            handlersByType.put(type.ordinal(), handler);
        }

        return handler;
    }

    /**
     * Example: on a GROUP dashboard, ALIAS_NAME returns false, so it gets a handler only if the
     * factory supports it. TERMINAL is accepted on every dashboard type.
     */
    private boolean isSupported(WidgetType type) {
        switch (type) {
            case TERMINAL:
            case ENHANCED_GRAPH:
            case SIMPLE_AGGREGATION_GRAPH:
            case IMAGE: {
                return true;
            }
            case ALIAS_NAME:
            case ENHANCED_GAUGE:
            case IMAGE_BUTTON:
            case LINK_IMAGE_BUTTON: {
                return dashBoardType != DashBoardType.GROUP;
            }
        }

        return false;
    }

    /**
     * Repeats the constructor's decision. A true result can still find no cached handler when the
     * factory returned null, which is why callers check for null.
     */
    private boolean isHandled(WidgetType type) {
        return (handlerFactory != null && handlerFactory.supportsWidget(type, dashBoardType)) || isSupported(type);
    }

    /**
     * Widgets whose type has no handler are skipped. A type's single handler receives every widget
     * of that type, in list order.
     */
    public void onWidgetsAdded(ZenbefenService service, WidgetList widgetList) {
        for (int i = 0, size = widgetList.size(); i < size; i++) {
            Widget widget = widgetList.valueAt(i);
            WidgetType type = widget.getType();

            if (isHandled(type)) {
                WidgetHandler handler = getCachedHandler(type);
                if (handler != null) {
                    handler.onWidgetAdded(service, widget);
                }
            }
        }
    }

    public void onWidgetsChanged(ZenbefenService service, WidgetList widgetList) {
        for (int i = 0, size = widgetList.size(); i < size; i++) {
            Widget widget = widgetList.valueAt(i);
            WidgetType type = widget.getType();

            if (isHandled(type)) {
                WidgetHandler handler = getCachedHandler(type);
                if (handler != null) {
                    handler.onWidgetChanged(service, widget);
                }
            }
        }
    }

    public int getPanelId() {
        return panelId;
    }

    /**
     * The short id widens to the int key that was used when the map was filled.
     */
    public boolean hasActionHandlers(short actionId) {
        return handlersByAction.indexOfKey(actionId) >= 0;
    }

    /**
     * SparseArray keeps its keys sorted, so handlers are refreshed in ascending type ordinal.
     */
    public void refreshHandlers(ZenbefenService service) {
        for (int i = 0, size = handlersByType.size(); i < size; i++) {
            WidgetHandler handler = handlersByType.valueAt(i);
            handler.onRefresh(service);
        }
    }

    /**
     * A response is dropped when no handler declared its action id.
     */
    public void onServerResponse(ZenbefenService service, ServerResponse response) {
        WidgetHandler[] handlers = getHandlersForAction(response.getActionId());
        if (handlers == null) {
            return;
        }

        for (WidgetHandler handler : handlers) {
            handler.onServerResponse(service, response);
        }
    }

}
