/*
 * Converts server replies for the timeline across all devices into AllDevicesTimelineResponse
 * objects. There is one method for each reply shape: an error, a bare response code, a body that
 * failed to deserialize, or a parsed LogEvent array. bodyType gives the JSON base operator the
 * array type, and successResponse receives the parsed array and keeps only entries that carry an
 * event type before wrapping them. Each path passes the message id and the originating action
 * through unchanged.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Handler for the all devices timeline.
 * <p>
 * Body parsed to LogEvent[]; events without an event type are dropped.
 */
public class AllDevicesTimelineHandler extends JsonTypeBodyOperator<LogEvent[]>
        implements ErrorParser {

    /**
     * Filter predicate used by successResponse; an event whose getEventType returns null fails it
     * and is left out of the response.
     */
    private static boolean hasEventType(LogEvent logEvent) {
        return logEvent.getEventType() != null;
    }

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // A missing error object falls back to ServerResponse.UNKNOWN with a null message instead
        // of failing.
        return new AllDevicesTimelineResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(), action);
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // No body on this path, so only the message id and the server's own response code reach
        // the response.
        return new AllDevicesTimelineResponse(response.getMessageId(), response.getResponseCode(),
                action);
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<LogEvent[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        // The response carries only FAILED_DESERIALIZATION; the exception's detail is not copied
        // into it.
        return new AllDevicesTimelineResponse(response.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION, action);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, LogEvent[] body,
                                             ServerAction action) {
        // Example: a body of three events whose second has a null type yields a two-element array
        // in the original order; an empty body yields an empty array.
        LogEvent[] filteredLogsEvents = Arrays.stream(body)
                .filter(AllDevicesTimelineHandler::hasEventType)
                .toArray(AllDevicesTimelineHandler::newLogEventArray);
        return new AllDevicesTimelineResponse(response.getMessageId(), filteredLogsEvents, action);
    }

    /**
     * Array generator for toArray, so the stream result is typed LogEvent[] rather than Object[];
     * value is the number of events kept.
     */
    private static LogEvent[] newLogEventArray(int value) {
        return new LogEvent[value];
    }
}
