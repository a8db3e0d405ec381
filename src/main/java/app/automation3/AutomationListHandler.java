package app.automation3;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationListResponse;

public class AutomationListHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response instanceof AutomationListResponse) {
            AutomationListEntry[] entries = ((AutomationListResponse) response).getObjectBody();
            // A null body keeps the previous cache, while an empty array does replace it and so
            // clears the list. isSuccess is not consulted.
            if (entries != null) {
                service.automationRepository.setAutomationList(entries);
            }
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
