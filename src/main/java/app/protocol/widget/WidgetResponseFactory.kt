/*
 * Turns the server's reply to a widget action into a WidgetResponse, built from a Response in
 * parseResponse or from an Error in parseError. Unlike the group variant, every target field is
 * read back from the action itself through AbstractWidgetAction: dashboard type, template id, page
 * id, page type, widget id and widget.
 */
package app.protocol.widget

import app.communication.ErrorParser
import app.communication.ResponseParser
import com.zenbefen.android.model.protocol.Error
import com.zenbefen.android.model.protocol.Response
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.AbstractWidgetAction
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse

class WidgetResponseFactory : ResponseParser, ErrorParser {

    /**
     * With a null response the result carries message id 0 and code SERVER_EXCEPTION, while the
     * fields taken from the action stay as they are.
     */
    override fun parseResponse(response: Response?, actionId: Short, action: ServerAction): ServerResponse {
        return WidgetResponse(
            response?.messageId ?: 0,
            response?.responseCode ?: ServerResponse.SERVER_EXCEPTION,
            actionId,
            AbstractWidgetAction.getDashBoardType(action),
            AbstractWidgetAction.getTemplateId(action),
            AbstractWidgetAction.getPageId(action),
            AbstractWidgetAction.getPageType(action),
            AbstractWidgetAction.getWidgetId(action),
            AbstractWidgetAction.getWidget(action),
        )
    }

    /**
     * The caller supplies messageId; a null error yields code SERVER_EXCEPTION and a null message,
     * which goes in right after actionId.
     */
    override fun parseError(error: Error?, messageId: Int, actionId: Short, action: ServerAction): ServerResponse {
        return WidgetResponse(
            messageId,
            error?.code ?: ServerResponse.SERVER_EXCEPTION,
            actionId,
            error?.message,
            AbstractWidgetAction.getDashBoardType(action),
            AbstractWidgetAction.getTemplateId(action),
            AbstractWidgetAction.getPageId(action),
            AbstractWidgetAction.getPageType(action),
            AbstractWidgetAction.getWidgetId(action),
            AbstractWidgetAction.getWidget(action),
        )
    }
}
