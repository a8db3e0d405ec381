/*
 * Turns the server's reply to a group widget action into a WidgetResponse, built from a Response
 * in parseResponse or from an Error in parseError. Both paths set the dashboard type to GROUP, the
 * page id to -1 and the page type to null. They read the template id, widget id and widget back
 * from the original action.
 */
package app.protocol.widget

import app.communication.ErrorParser
import app.communication.ResponseParser
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.protocol.Error
import com.zenbefen.android.model.protocol.Response
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.AbstractGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractGroupTemplateAction
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse

class GroupWidgetResponseFactory : ResponseParser, ErrorParser {

    /**
     * A null response still yields a WidgetResponse, with message id 0 and code SERVER_EXCEPTION.
     */
    override fun parseResponse(response: Response?, actionId: Short, action: ServerAction): ServerResponse {
        return WidgetResponse(
            response?.messageId ?: 0,
            response?.responseCode ?: ServerResponse.SERVER_EXCEPTION,
            actionId,
            DashBoardType.GROUP,
            AbstractGroupTemplateAction.getTemplateId(action),
            -1,
            null,
            AbstractGroupWidgetAction.getWidgetId(action),
            AbstractGroupWidgetAction.getWidget(action),
        )
    }

    /**
     * Unlike the success path, messageId comes from the caller and error.message is passed as an
     * extra argument; a null error gives code SERVER_EXCEPTION and a null message.
     */
    override fun parseError(error: Error?, messageId: Int, actionId: Short, action: ServerAction): ServerResponse {
        return WidgetResponse(
            messageId,
            error?.code ?: ServerResponse.SERVER_EXCEPTION,
            actionId,
            error?.message,
            DashBoardType.GROUP,
            AbstractGroupTemplateAction.getTemplateId(action),
            -1,
            null,
            AbstractGroupWidgetAction.getWidgetId(action),
            AbstractGroupWidgetAction.getWidget(action),
        )
    }
}
