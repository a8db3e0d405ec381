/*
 * Reacts to a successful widget response by adding the returned widget to the matching tile
 * template, template page or group template held by the tiles object. It then drops cached
 * repository data for each tile or group linked to that template id. The response's dashboard type
 * picks one of the three branches. A successful response that isn't a WidgetResponse instead
 * triggers a GetWelteRaAction. The response itself is always returned unchanged.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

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

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import app.repository.DeviceStateCache;

public class TileTemplateHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        // Failed responses change nothing and are returned as they are.
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof WidgetResponse) {
                WidgetResponse widgetResponse = (WidgetResponse) serverResponse;

                Widget clone = widgetResponse.getWidget();
                // With no widget or no tiles object, nothing is synced.
                if (clone != null) {
                    DeviceStateCache repository = service.dashboardRepository;

                    WelteRa tiles = repository.getTiles();
                    if (tiles != null) {
                        DashBoardType dashBoardType = widgetResponse.getDashBoardType();
                        long templateId = widgetResponse.getTemplateId();

                        if (dashBoardType == DashBoardType.TILE) {
                            //syncing welteRa templates
                            TileTemplate template = tiles.getTemplateById(templateId);
                            if (template != null) {
                                // The template gets the result of createFullCopyWithValue, not the
                                // response's widget object itself.
                                template.getWidgets().add(clone.createFullCopyWithValue());
                            }

                            //removing old tile data for linked tiles
                            Tile[] tilesOfTemplate = tiles.getTiles().stream()
                                    .filter(tile -> isTileOfTemplate(templateId, tile))
                                    .toArray(TileTemplateHandler::newTileArray);
                            // Linked tiles are found by template id, and their shared data is
                            // removed by device id even when the template itself wasn't found.
                            for (Tile t : tilesOfTemplate) {
                                repository.removeSharedData(t.getDeviceId());
                            }
                        } else if (dashBoardType == DashBoardType.PAGE) {
                            //syncing welteRa template pages
                            TileTemplate template = tiles.getTemplateById(templateId);
                            if (template != null) {
                                //adding the new widget to the template page
                                PageType pageType = widgetResponse.getPageType();
                                // Without a page type the widget is added to no template page,
                                // though the removal below still runs.
                                if (pageType != null) {
                                    Page page = template.getPage(pageType, widgetResponse.getPageId());
                                    if (page != null) {
                                        page.getWidgets().add(clone.createFullCopyWithValue());
                                    }
                                }
                            }

                            //removing old tile data for linked tiles
                            Tile[] tilesOfTemplate = tiles.getTiles().stream()
                                    .filter(tile -> isTileOfTemplatePage(templateId, tile))
                                    .toArray(TileTemplateHandler::newTileArrayForPage);
                            PageType pageType = widgetResponse.getPageType();
                            // Example: a response with no page type removes the WIDGET page of
                            // each linked tile.
                            if (pageType == null) {
                                pageType = PageType.WIDGET;
                            }
                            for (Tile t : tilesOfTemplate) {
                                repository.removePage(t.getDeviceId(), pageType);
                            }
                        } else if (dashBoardType == DashBoardType.GROUP) {
                            //syncing groupTiles templates
                            GroupTemplate template = tiles.getGroupTemplateById(templateId);
                            if (template != null) {
                                template.getWidgets().add(clone.createFullCopyWithValue());
                            }

                            //removing old group data for linked group tiles
                            Group[] groupsOfTemplate = tiles.getGroups().stream()
                                    .filter(group -> isGroupOfTemplate(templateId, group))
                                    .toArray(TileTemplateHandler::newGroupArray);
                            // Groups are cleared by their own id through removeSharedDevice, not
                            // by a device id.
                            for (Group g : groupsOfTemplate) {
                                repository.removeSharedDevice(g.getId());
                            }
                        }
                    }
                }
            } else {
                // Any other successful response triggers a GetWelteRaAction built with true.
                service.executeAction(new GetWelteRaAction(true));
            }
        }
        return serverResponse;
    }

    //--------------------------- Filters and array factories for tiles and groups linked to a template. --------------------

    private static boolean isTileOfTemplate(long templateId, Tile tile) {
        // Matches a tile whose template id equals templateId; used as the stream filter in the
        // tile branch.
        return tile.getTemplateId() == templateId;
    }

    /**
     * Array factory given to Stream.toArray so the filtered tiles come back as a Tile array.
     */
    private static Tile[] newTileArray(int size) {
        return new Tile[size];
    }

    /**
     * Applies the same test as isTileOfTemplate and serves as the filter in the page branch.
     */
    private static boolean isTileOfTemplatePage(long templateId, Tile tile) {
        return tile.getTemplateId() == templateId;
    }

    /**
     * Tile array factory for Stream.toArray in the page branch.
     */
    private static Tile[] newTileArrayForPage(int size) {
        return new Tile[size];
    }

    /**
     * Matches a group whose template id equals templateId in the group branch.
     */
    private static boolean isGroupOfTemplate(long templateId, Group group) {
        return group.getTemplateId() == templateId;
    }

    /**
     * Group array factory for Stream.toArray in the group branch.
     */
    private static Group[] newGroupArray(int size) {
        return new Group[size];
    }

    /**
     * Leaves the decision to ServerActionAcceptor.isAllowed, passing this handler along.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
