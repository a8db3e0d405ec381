/*
 * Builds DeleteAutomationResponse objects for a delete-automation server call from three reply
 * shapes: an error, a bare response code, or a reply with a body. Each path carries the message id
 * and takes the automation id from the originating action through
 * DeleteAutomationAction.getAutomationId, so the caller can tell which automation the reply is
 * about.
 */
package app.automation

import app.communication.ErrorParser
import app.communication.ResponseBodyParser
import app.communication.ResponseParser
import com.zenbefen.android.model.protocol.Error
import com.zenbefen.android.model.protocol.Response
import com.zenbefen.android.model.protocol.ResponseWithBody
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.automation.DeleteAutomationAction
import com.zenbefen.android.model.protocol.response.automation.DeleteAutomationResponse
import com.google.gson.Gson

internal class DeleteAutomationResponseFactory : ResponseBodyParser, ResponseParser, ErrorParser {

    override fun parseError(
        error: Error?,
        messageId: Int,
        code: Short,
        action: ServerAction?
    ): ServerResponse {
        // A null error gives a null message and falls back to ServerResponse.UNKNOWN as the code.
        return DeleteAutomationResponse(
            messageId,
            error?.message,
            error?.code
                ?: ServerResponse.UNKNOWN,
            DeleteAutomationAction.getAutomationId(action)
        )
    }

    override fun parseResponse(
        response: Response, code: Short, action: ServerAction?
    ): ServerResponse {
        return DeleteAutomationResponse(
            response.messageId,
            response.responseCode, DeleteAutomationAction.getAutomationId(action)
        )
    }

    override fun parseBody(
        response: ResponseWithBody<*>, gson: Gson, action: ServerAction?
    ): ServerResponse {
        // The body and gson are not read, so any reply that has a body is reported as
        // ServerResponse.OK.
        return DeleteAutomationResponse(
            response.messageId, ServerResponse.OK, DeleteAutomationAction.getAutomationId(action)
        )
    }
}
