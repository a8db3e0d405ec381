/*
 * On a successful WidgetResponse, the widget id is removed from the widget collection of the
 * matching group template in the shared WelteRa. Then removeSharedDevice is called with the id of
 * every group whose template id equals the response's. Only the shared WelteRa is used, and
 * nothing happens when it is null. Groups are cleared even when no template is found, because the
 * filter compares template ids alone. The response is returned as given in every case.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import app.repository.DeviceStateCache;

public class GroupWidgetRemoveHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()
                && response instanceof WidgetResponse) {
            DeviceStateCache dashboardRepository = service.dashboardRepository;
            WelteRa tiles = dashboardRepository.getSharedTiles();
            if (tiles != null) {
                WidgetResponse widgetResponse = (WidgetResponse) response;
                long templateId = widgetResponse.getTemplateId();
                GroupTemplate template = tiles.getGroupTemplateById(templateId);
                if (template != null) {
                    template.getWidgets().remove(widgetResponse.getWidgetId());
                }

                // The matching groups are first collected into an array and only then passed to
                // removeSharedDevice, so the repository changes after the stream over getGroups
                // has finished.
                Group[] requiredGroups = tiles.getGroups().stream()
                        .filter(group -> isInGroupTemplate(templateId, group))
                        .toArray(GroupWidgetRemoveHandler::createGroupArray);
                for (Group group : requiredGroups) {
                    dashboardRepository.removeSharedDevice(group.getId());
                }
            }
        }

        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

    /**
     * This is a plain equality test of template ids, so groups built from any other template are
     * left untouched.
     */
    private static boolean isInGroupTemplate(long templateId, Group group) {
        return group.getTemplateId() == templateId;
    }
    /**
     * This is the array generator for toArray; the stream sizes it to the number of matching
     * groups.
     */
    private static Group[] createGroupArray(int size) {
        return new Group[size];
    }

}
