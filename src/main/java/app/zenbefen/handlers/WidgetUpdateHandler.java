/*
 * Merges an updated widget into the cached group template named by a successful WidgetResponse,
 * and evicts the shared-device cache of every group built from that template. Failures, other
 * response types, a null widget, or no loaded WelteRa leave all state untouched. The response is
 * returned as received.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import app.repository.DeviceStateCache;

import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse;

public class WidgetUpdateHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        // Acceptance is decided by ServerActionAcceptor alone.
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof WidgetResponse) {
                WidgetResponse updateResponse = (WidgetResponse) serverResponse;
                Widget widget = updateResponse.getWidget();
                if (widget != null) {
                    DeviceStateCache deviceStateCache = service.dashboardRepository;
                    WelteRa welteRa = deviceStateCache.getSharedTiles();
                    if (welteRa != null) {
                        // One id drives both the template lookup and the group filter.
                        long templateId = updateResponse.getTemplateId();


                        GroupTemplate groupTemplate = welteRa.getGroupTemplateById(templateId);
                        // A template missing from WelteRa is skipped, but the caches of its groups
                        // are still cleared.
                        if (groupTemplate != null) {
                            groupTemplate.getWidgets().update(widget);
                        }

                        // clear cached data of the groups using this template
                        Group[] groups = welteRa.getGroups().stream()
                                .filter(group -> matchesTemplateGroup(templateId, group))
                                .toArray(Group[]::new);
                        // Each matching group's entry is dropped by its group id; with no matching
                        // groups the loop does nothing.
                        for (Group group : groups) {
                            deviceStateCache.removeSharedDevice(group.getId());
                        }
                    }
                }
            }
        }
        return serverResponse;
    }

    /**
     * Equality on template id; for example, templateId 12 matches only groups whose
     * getTemplateId() returns 12.
     */
    private static boolean matchesTemplateGroup(long templateId, Group group) {
        return group.getTemplateId() == templateId;
    }
}
