/*
 * Turns server replies to a page request into PageResponse objects. The device id comes from the
 * constructor and goes into every response, while the template id, page id and page type are
 * copied from the sent action through AbstractPageAction. The four builders differ only in
 * payload: an error code and message, a plain response code, the fixed code -2, or a parsed Page.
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
import com.zenbefen.android.model.protocol.response.page.PageResponse;

public class PageResponseHandler extends JsonBodyOperator<Page> implements ErrorParser {

    /**
     * Fixed per handler, so one handler instance serves the replies for one device.
     */
    private final short deviceId;

    public PageResponseHandler(short deviceId) {
        super();
        this.deviceId = deviceId;
    }

    @Override
    public ServerResponse parseError(Error error, int messageId, short deviceId, ServerAction sentAction) {
        // A null error gives code -1 and a null message; otherwise the error's own code and
        // message are used.
        return new PageResponse(messageId,
                this.deviceId,
                (error == null) ? (short) -1 : error.getCode(),
                (error == null) ? null : error.getMessage(),
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction));
    }

    @Override
    public ServerResponse parseResponse(Response response, short deviceId, ServerAction sentAction) {
        // Carries only the response code, with no page body.
        return new PageResponse(response.getMessageId(),
                this.deviceId,
                response.getResponseCode(),
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction));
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
        // The fixed code -2 keeps this case apart from the -1 used for a missing error object.
        return new PageResponse(response.getMessageId(),
                this.deviceId,
                (short) -2,
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,
                                                Page page, ServerAction sentAction) {
        // Success carries the parsed page along with the stored device id and the request
        // identifiers.
        return new PageResponse(response.getMessageId(),
                this.deviceId,
                page,
                AbstractPageAction.getTemplateId(sentAction),
                AbstractPageAction.getPageId(sentAction),
                AbstractPageAction.getPageType(sentAction));
    }
}
