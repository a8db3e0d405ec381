/*
 * Template for parsers whose body is JSON decoded into one fixed class. parseBody reads the body
 * string, decodes it with the Gson chosen by gsonFor and hands the object to successResponse. Gson
 * syntax errors, ClassCastException and IllegalStateException are logged with the raw JSON and
 * sent to errorResponse instead of being thrown. Other runtime exceptions propagate.
 */
package app.communication;

import app.logging.LogManager;

import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public abstract class JsonBodyOperator<T> implements ResponseBodyParser {

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        String json = response.getBodyAsString();
        try {
            T result = gsonFor(gson).fromJson(json, bodyClass());
            return successResponse(response, result, action);
        } catch (JsonSyntaxException | ClassCastException | IllegalStateException e) {
            LogManager.logError("JsonBodyOperator - " + getClass().getSimpleName(), json, e);
            return errorResponse(response, e, action);
        }
    }

    /**
     * Override point for subclasses that need a differently configured Gson; by default the Gson
     * passed to parseBody is used.
     */
    protected Gson gsonFor(Gson gson) {
        return gson;
    }

    protected abstract Class<T> bodyClass();

    protected abstract ServerResponse successResponse(ResponseWithBody<?> response, T result, ServerAction action);

    protected abstract ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action);
}
