/*
 * A successful WidgetResponse removes a widget from a tile template in the shared WelteRa. When
 * the dashboard type is PAGE, the widget comes off the given page, and removePage is called with
 * the page type for every tile of that template. Otherwise it comes off the template's own
 * widgets, and removeSharedData is called for each such tile's device. A successful response of
 * any other type triggers a new GetWelteRaAction through the service. Failed responses cause no
 * change, and the response is always returned unchanged.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import app.repository.DeviceStateCache;

public class TileWidgetRemoveHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()) {
            if (response instanceof WidgetResponse) {
                WidgetResponse widgetResponse = (WidgetResponse) response;
                DeviceStateCache dashboardRepository = service.dashboardRepository;
                WelteRa tiles = dashboardRepository.getSharedTiles();
                if (tiles != null) {
                    long templateId = widgetResponse.getTemplateId();
                    // If the template is not found, no widget is removed and no tile data is
                    // cleared.
                    TileTemplate template = tiles.getTemplateById(templateId);
                    if (template != null) {
                        // A null or non-PAGE dashboard type falls into the template-widget branch
                        // below.
                        if (widgetResponse.getDashBoardType() == DashBoardType.PAGE) {
                            PageType pageType = widgetResponse.getPageType();
                            int pageId = widgetResponse.getPageId();
                            // Without a page type, neither the page widget nor any tile pages are
                            // touched.
                            if (pageType != null) {
                                Page page = template.getPage(pageType, pageId);
                                if (page != null) {
                                    page.getWidgets().remove(widgetResponse.getWidgetId());
                                }
                                // Tiles are collected before removePage runs, so the repository is
                                // changed after streaming over getTiles.
                                Tile[] requiredTiles = tiles.getTiles().stream()
                                        .filter(tile -> isTileOfTemplate(templateId, tile))
                                        .toArray(TileWidgetRemoveHandler::createTileArray);
                                for (Tile tile : requiredTiles) {
                                    // The call passes the device id and page type only, not the
                                    // page id, even though the widget was removed from one
                                    // specific page.
                                    dashboardRepository.removePage(tile.getDeviceId(), pageType);
                                }
                            }
                        } else {
                            // This branch handles widgets placed on the template itself. Here each
                            // tile's shared data is cleared, not a page.
                            template.getWidgets().remove(widgetResponse.getWidgetId());
                            Tile[] requiredTiles = tiles.getTiles().stream()
                                    .filter(tile -> isTileOfWidgetTemplate(templateId, tile))
                                    .toArray(TileWidgetRemoveHandler::createWidgetTileArray);
                            for (Tile tile : requiredTiles) {
                                dashboardRepository.removeSharedData(tile.getDeviceId());
                            }
                        }
                    }
                }
            } else {
                // Any other successful response type leads to a fresh GetWelteRaAction being run
                // through the service.
                service.executeAction(new GetWelteRaAction(true));
            }
        }

        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

    private static boolean isTileOfTemplate(long templateId, Tile tile) {
        return tile.getTemplateId() == templateId;
    }
    private static Tile[] createTileArray(int size) {
        return new Tile[size];
    }

    /**
     * This performs the same template id comparison as isTileOfTemplate, and serves the non-page
     * branch along with its own array generator.
     */
    private static boolean isTileOfWidgetTemplate(long templateId, Tile tile) {
        return tile.getTemplateId() == templateId;
    }
    private static Tile[] createWidgetTileArray(int size) {
        return new Tile[size];
    }

}
