/*
 * Turns server replies to a page reorder request into ReorderPageResponse objects, whether the
 * reply is an error, a plain response or a response with a body. Each path copies the template id,
 * page type and page ids from the originating action through ReorderPageListAction. That way the
 * result still names what was reordered, since the reply itself carries none of it.
 */
package app.page.response

import app.communication.ErrorParser
import app.communication.ResponseBodyParser
import app.communication.ResponseParser
import com.zenbefen.android.model.protocol.Error
import com.zenbefen.android.model.protocol.Response
import com.zenbefen.android.model.protocol.ResponseWithBody
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.page.ReorderPageListAction
import com.zenbefen.android.model.protocol.response.page.ReorderPageResponse
import com.google.gson.Gson

class ReorderPageResponseFactory : ResponseParser, ResponseBodyParser, ErrorParser {

    /**
     * The code comes from the error object, or is -1 when no error is given. Only this path passes
     * an error message on.
     */
    override fun parseError(
        error: Error?,
        messageId: Int,
        status: Short,
        action: ServerAction?
    ): ServerResponse = ReorderPageResponse(
        messageId,
        error?.code ?: (-1).toShort(),
        error?.message,
        ReorderPageListAction.getTemplateId(action),
        ReorderPageListAction.getPageType(action),
        ReorderPageListAction.getPageIds(action)
    )

    override fun parseResponse(
        response: Response,
        status: Short,
        action: ServerAction?
    ): ServerResponse = ReorderPageResponse(
        response.messageId,
        response.responseCode,
        ReorderPageListAction.getTemplateId(action),
        ReorderPageListAction.getPageType(action),
        ReorderPageListAction.getPageIds(action)
    )

    /**
     * A body reply is reported with the fixed code 200 alongside the action's fields, whatever the
     * body contains.
     */
    override fun parseBody(
        response: ResponseWithBody<*>,
        gson: Gson,
        action: ServerAction?
    ): ServerResponse = ReorderPageResponse(
        response.messageId,
        200.toShort(),
        ReorderPageListAction.getTemplateId(action),
        ReorderPageListAction.getPageType(action),
        ReorderPageListAction.getPageIds(action)
    )

}
