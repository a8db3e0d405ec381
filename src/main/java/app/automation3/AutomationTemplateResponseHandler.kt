/*
 * Stores server-sent automation template lists in the service's automation repository and returns
 * every response unchanged. canHandle leaves the acceptance decision to ServerActionAcceptor, and
 * handleResponse acts only on AutomationTemplateListResponse.
 */
package app.automation3

import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.automation.AutomationTemplateListResponse
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler

class AutomationTemplateResponseHandler : ServerMessageHandler {

    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        if (response is AutomationTemplateListResponse) {
            // A null body returns early and leaves the repository's current templates in place.
            val items: Array<AutomationTemplate> = response.objectBody ?: return response
            communicationService.automationRepository.automationTemplates = items
        }

        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
