/*
 * Follows the same flow as JsonBodyOperator but decodes into a reflective Type, so generic targets
 * can be described. The Type is requested from bodyType on the first body parsed and reused after
 * that. Log entries use the same JsonBodyOperator tag.
 */
package app.communication;

import app.logging.LogManager;

import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public abstract class JsonTypeBodyOperator<T> implements ResponseBodyParser {

    /**
     * Set from bodyType on first use; if bodyType returns null, it is asked again on every call.
     */
    private Type cachedBodyType;

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        String json = response.getBodyAsString();
        try {
            if (cachedBodyType == null) {
                cachedBodyType = bodyType();
            }
            T result = gsonFor(gson).fromJson(json, cachedBodyType);
            return successResponse(response, result, action);
        } catch (JsonSyntaxException | ClassCastException | IllegalStateException e) {
            LogManager.logError("JsonBodyOperator - " + getClass().getSimpleName(), json, e);
            return errorResponse(response, e, action);
        }
    }

    protected Gson gsonFor(Gson gson) {
        return gson;
    }

    protected abstract Type bodyType();

    protected abstract ServerResponse successResponse(ResponseWithBody<?> response, T result, ServerAction action);

    protected abstract ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action);
}
