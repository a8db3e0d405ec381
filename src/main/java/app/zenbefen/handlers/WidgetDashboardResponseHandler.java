/*
 * Applies a successful widget-update response to the cached WelteRa. The dashboard type picks the
 * target: a tile template, a page inside a tile template, or a group template. After patching, it
 * evicts the matching cached data for each tile or group built from that template, so those
 * entries are rebuilt. A successful response of another type triggers a full WelteRa reload,
 * failed responses are ignored, and the response is returned unchanged in every case.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import app.repository.DeviceStateCache;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse;

public class WidgetDashboardResponseHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        // Acceptance is delegated entirely to ServerActionAcceptor.
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess()) {
            // The else below pairs with this type check: a null widget or a missing WelteRa does
            // not cause a reload; only a success that is not a WidgetResponse does.
            if(serverResponse instanceof WidgetResponse) {
                WidgetResponse updateResponse = (WidgetResponse) serverResponse;
                Widget widget = updateResponse.getWidget();
                if (widget != null) {
                    DeviceStateCache deviceStateCache = service.dashboardRepository;
                    WelteRa welteRa = deviceStateCache.getSharedTiles();
                    if (welteRa != null) {
                        // A dashboard type other than TILE, PAGE or GROUP, including null, matches
                        // no branch and changes nothing.
                        DashBoardType dashBoardType = updateResponse.getDashBoardType();
                        long templateId = updateResponse.getTemplateId();

                        if (dashBoardType == DashBoardType.TILE) {
                            // TILE: the widget is updated inside the tile template's own widget
                            // list.
                            TileTemplate tileTemplate = welteRa.getTemplateById(templateId);
                            if (tileTemplate != null) {
                                tileTemplate.getWidgets().update(widget);
                            }
                            // Each matching tile's shared data is evicted by device id, even if
                            // the template lookup returned null.
                            Tile[] tiles = welteRa.getTiles().stream()
                                    .filter(tile -> isTileInTemplate(templateId, tile))
                                    .toArray(Tile[]::new);
                            for (Tile tile : tiles) {
                                deviceStateCache.removeSharedData(tile.getDeviceId());
                            }
                        } else if (dashBoardType == DashBoardType.PAGE) {
                            // PAGE: the page is looked up by type and page id inside the template;
                            // a missing template, page type or page skips the update but not the
                            // eviction below.
                            TileTemplate tileTemplate = welteRa.getTemplateById(templateId);
                            if (tileTemplate != null) {
                                PageType pageType = updateResponse.getPageType();
                                if (pageType != null) {
                                    Page page = tileTemplate.getPage(pageType, updateResponse.getPageId());
                                    if (page != null) {
                                        page.getWidgets().update(widget);
                                    }
                                }
                            }
                            Tile[] tiles = welteRa.getTiles().stream()
                                    .filter(tile -> isTileInPageTemplate(templateId, tile))
                                    .toArray(Tile[]::new);
                            // The page type is read again for eviction, and null falls back to
                            // WIDGET. For example, a response with no page type patches no page,
                            // yet still evicts the WIDGET page of each matching tile.
                            PageType pageType = updateResponse.getPageType();
                            if (pageType == null) {
                                pageType = PageType.WIDGET;
                            }
                            for (Tile tile : tiles) {
                                // Only that one page of each tile's device is removed from the
                                // cache, not the device's other cached data.
                                deviceStateCache.removePage(tile.getDeviceId(), pageType);
                            }
                        } else if (dashBoardType == DashBoardType.GROUP) {
                            // GROUP: the group template's widget list is updated, then each group
                            // built from that template loses its shared-device cache.
                            GroupTemplate groupTemplate = welteRa.getGroupTemplateById(templateId);
                            if (groupTemplate != null) {
                                groupTemplate.getWidgets().update(widget);
                            }

                            Group[] groups = welteRa.getGroups().stream()
                                    .filter(group -> isGroupInTemplate(templateId, group))
                                    .toArray(Group[]::new);
                            for (Group group : groups) {
                                deviceStateCache.removeSharedDevice(group.getId());
                            }
                        }
                    }
                }
            } else {
                // A success that is not a WidgetResponse carries no widget to merge, so the whole
                // WelteRa is fetched again.
                service.executeAction(new GetWelteRaAction(true));
            }

        }
        return serverResponse;
    }

    /**
     * Tile matching compares the tile's template id with the response's template id.
     */
    private static boolean isTileInTemplate(long templateId, Tile tile) {
        return tile.getTemplateId() == templateId;
    }

    /**
     * Uses the same rule as isTileInTemplate; for example, templateId 3 selects only tiles whose
     * getTemplateId() is 3.
     */
    private static boolean isTileInPageTemplate(long templateId, Tile tile) {
        return tile.getTemplateId() == templateId;
    }

    /**
     * Exact id equality, so groups of any other template keep their cache.
     */
    private static boolean isGroupInTemplate(long templateId, Group group) {
        return group.getTemplateId() == templateId;
    }

}
