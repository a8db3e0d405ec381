/*
 * Decodes the automation template list into AutomationTemplateListResponse objects. Errors and
 * replies without a body map straight to a response with the message id and code, and a decoding
 * failure maps to FAILED_DESERIALIZATION. A decoded array is filtered before it is handed on, so
 * only templates that carry an automation rule reach the caller.
 */
package app.automation;

import com.zenbefen.android.model.core.automation.template.AutomationTemplate;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationTemplateListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

public class AutomationTemplateListResponseHandler extends JsonTypeBodyOperator<AutomationTemplate[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        return new AutomationTemplateListResponse(messageId,
                error == null ? null : error.getMessage(),
                error == null ? ServerResponse.UNKNOWN : error.getCode());
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        return new AutomationTemplateListResponse(response.getMessageId(),
                response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<AutomationTemplate[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        return new AutomationTemplateListResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,  AutomationTemplate[] body, ServerAction action) {

        // Drops every template whose getAutomationRule() is null and keeps the rest in server
        // order: three templates where the second has no rule give a two-element array, and an
        // empty body gives an empty array.
        AutomationTemplate[] filtered = Arrays.stream(body)
                .filter(AutomationTemplateListResponseHandler::hasAutomationRule)
                .toArray(AutomationTemplateListResponseHandler::newTemplateArray);

        return new AutomationTemplateListResponse(response.getMessageId(), filtered);
    }

    private static boolean hasAutomationRule(AutomationTemplate template) {
        return template.getAutomationRule() != null;
    }

    /**
     * Array constructor for Stream.toArray, so the result is typed AutomationTemplate[] rather
     * than Object[].
     */
    private static AutomationTemplate[] newTemplateArray(int size) {
        return new AutomationTemplate[size];
    }
}
