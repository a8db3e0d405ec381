package app.automation3;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import app.util.ArrayHelpers;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.core.automation.AutomationResponseDTO;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationDTOResponse;

public class AutomationEntryUpsertHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response instanceof AutomationDTOResponse) {
            AutomationResponseDTO dto = ((AutomationDTOResponse) response).getObjectBody();
            if (dto != null) {
                // Adds the automation to the cached list unless it is already there
                AutomationListEntry[] values = service.automationRepository.getAutomationList();
                // A null cached list becomes a one-element array. For example, a DTO with id 7
                // gives a list holding only entry 7.
                if (values == null) {
                    AutomationListEntry entry = new AutomationListEntry(dto);
                    service.automationRepository.setAutomationList(new AutomationListEntry[] { entry });
                } else if (AutomationListEntry.find(values, dto.getId()) == null) {
                    AutomationListEntry entry = new AutomationListEntry(dto);
                    service.automationRepository.setAutomationList(ArrayHelpers.append(values, entry));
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
