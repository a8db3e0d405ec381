package app.automation3;

import android.text.format.DateFormat;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.automation.GetAutomationListAction;

public class AutomationListRequestHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()) {
            // The action carries whether the service's base context uses 24-hour time, read when
            // the request is scheduled. A failed response schedules nothing.
            service.executeActionShortly(new GetAutomationListAction(DateFormat.is24HourFormat(service.getBaseContext())));
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
