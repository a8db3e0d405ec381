package app.automation3;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.core.automation.AutomationResponseDTO;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationDTOResponse;

public class AutomationEntryUpdateHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        // isSuccess is not checked here; only the response type and a non-null body gate the
        // update.
        if (response instanceof AutomationDTOResponse) {
            AutomationResponseDTO dto = ((AutomationDTOResponse) response).getObjectBody();
            if (dto != null) {
                AutomationListEntry[] list = service.automationRepository.getAutomationList();
                // With no cached list there is nothing to update, so the DTO is dropped rather
                // than used to start a list.
                if (list != null) {
                    AutomationListEntry entry = AutomationListEntry.find(list, dto.getId());
                    // An id missing from the list is ignored. A found entry is changed in place,
                    // and setAutomationList is not called.
                    if (entry != null) {
                        entry.setName(dto.getName());
                        entry.setIcon(dto.getIcon());
                        entry.setActive(dto.isActive());
                        entry.setViewText(dto.getViewText());
                        entry.setNextTriggeredAt(dto.getNextTriggeredAt());
                        entry.setLastTriggeredAt(dto.getLastTriggeredAt());
                        entry.setStatus(dto.getStatus());
                    }
                }
            }
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
