/*
 * Records a widget added to a group template in the cached WelteRa, then drops the cached
 * shared-device data of every group built from that template so those entries are rebuilt. Only a
 * successful WidgetResponse that carries a widget, and only when WelteRa is loaded, has any
 * effect. The response is returned unchanged in every case.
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

public class WidgetAddHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof WidgetResponse) {
                WidgetResponse addResponse = (WidgetResponse) serverResponse;
                Widget widget = addResponse.getWidget();
                if (widget != null) {
                    DeviceStateCache deviceStateCache = service.dashboardRepository;
                    WelteRa welteRa = deviceStateCache.getSharedTiles();
                    if (welteRa != null) {
                        // This one id selects both the template to extend and the groups whose
                        // caches are dropped.
                        long templateId = addResponse.getTemplateId();

                        GroupTemplate groupTemplate = welteRa.getGroupTemplateById(templateId);
                        if (groupTemplate != null) {
                            // The template receives the widget's createFullCopyWithValue result,
                            // not the response's widget object itself.
                            groupTemplate.getWidgets().add(widget.createFullCopyWithValue());
                        }

                        // All matching groups are gathered into an array before any cache removal
                        // starts.
                        Group[] groups = welteRa.getGroups().stream()
                                .filter(group -> matchesTemplateGroup(templateId, group))
                                .toArray(Group[]::new);
                        // Eviction runs even when the template was not found, since it depends
                        // only on each group's id.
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
     * Exact equality on template id; for example, templateId 7 matches only groups whose
     * getTemplateId() is 7.
     */
    private static boolean matchesTemplateGroup(long templateId, Group group) {
        return group.getTemplateId() == templateId;
    }
}
