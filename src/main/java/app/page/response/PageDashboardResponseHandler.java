/*
 * Turns server replies to a page dashboard request into PageDashboardResponse objects. Each of the
 * four builders copies the template id, page id and page type from the sent action through
 * AbstractPageAction, and the device id through GetPageDashboardAction, so each reply stays
 * matched to its request. The builders differ only in payload: an error code and message, a plain
 * response code, the fixed code -2, or a parsed Page. bodyClass names Page as the JSON body type.
 */
package app.page.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.page.AbstractPageAction;
import com.zenbefen.android.model.protocol.action.page.GetPageDashboardAction;
import com.zenbefen.android.model.protocol.response.page.PageDashboardResponse;

public class PageDashboardResponseHandler extends JsonBodyOperator<Page> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short deviceId, ServerAction sentAction) {
        // A null error gives code -1 and a null message; an error with code 5 gives code 5 and
        // that error's message.
        return new PageDashboardResponse(messageId,
                (error == null) ? (short) -1 : error.getCode(),
                (error == null) ? null : error.getMessage(),
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction),
                GetPageDashboardAction.getDeviceId(sentAction));
    }

    @Override
    public ServerResponse parseResponse(Response response, short deviceId, ServerAction sentAction) {
        // Carries only the response code and the request identifiers, with no page body.
        return new PageDashboardResponse(response.getMessageId(),
                response.getResponseCode(),
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction),
                GetPageDashboardAction.getDeviceId(sentAction));
    }

    @Override
    protected Class<Page> bodyClass() {
        // Page.class is the body type this handler reports to JsonBodyOperator.
        return Page.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException error,
                                           ServerAction sentAction) {
        // The fixed code -2 keeps this case apart from the -1 that parseError uses when it gets no
        // error object.
        return new PageDashboardResponse(response.getMessageId(),
                (short) -2,
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction),
                GetPageDashboardAction.getDeviceId(sentAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,
                                                Page page,
                                                ServerAction sentAction) {
        // Success carries the parsed page together with the identifiers taken from the request.
        return new PageDashboardResponse(response.getMessageId(),
                page,
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction),
                GetPageDashboardAction.getDeviceId(sentAction));
    }
}
