/*
 * Parses device log-event messages into LogEventResponse objects. A body is split with
 * HardwareMessage.split, and the field count chooses the form. At least four fields give a
 * LogEvent, exactly ten give a ContentEvent with extra structured fields, and exactly two give a
 * fixed online or offline event. Anything else, or a field that fails validation, ends in
 * ServerResponse.FAILED_DESERIALIZATION. Error and plain replies only carry a code.
 */
package app.response;

import android.text.TextUtils;

import app.communication.ResponseBodyParser;
import app.communication.ErrorParser;

import com.zenbefen.android.model.core.device.ContentEvent;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.LogEventResponse;
import com.google.gson.Gson;

import app.util.NumberParser;

public class LogEventResponder implements ResponseBodyParser, ErrorParser {

    /**
     * Treats the text "null" in any letter case, such as "NULL", as a missing value; a real null
     * passes through unchanged, because equalsIgnoreCase returns false for it.
     */
    private static String nullIfNullLiteral(String value) {
        return "null".equalsIgnoreCase(value) ? null : value;
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return LogEventResponse.obtainLogResponse(messageId, (error == null) ? ServerResponse.UNKNOWN : error.getCode());
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return LogEventResponse.obtainLogResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> body, Gson gson, ServerAction action) {
        String logEventResponse = body.getBodyAsString();
        if (logEventResponse != null) {
            String[] data = HardwareMessage.split(logEventResponse);
            if (data.length >= 4) {
                // -1 is passed as the default for both ids and is then rejected by the check
                // below, so it doubles as the invalid marker.
                int deviceId = NumberParser.parseIntOrDefault(data[0], -1);
                int eventId = NumberParser.parseIntOrDefault(data[1], -1);

                EventType eventType = null;
                try {
                    // Enum valueOf needs the exact constant name; an unknown name throws
                    // IllegalArgumentException, which leaves eventType null so the check below
                    // rejects the message.
                    eventType = EventType.valueOf(data[2]);
                } catch (IllegalArgumentException ignore) {
                    // do nothing
                }
                // The timestamp comes from the local clock when the message is parsed; no field of
                // the message supplies it.
                long eventTimestamp = System.currentTimeMillis();
                String description = data[3];
                if (deviceId != -1
                        && eventId != -1
                        && eventType != null
                        && !TextUtils.isEmpty(description)) {
                    // structured log respose
                    if (data.length == 10) {
                        String content = nullIfNullLiteral(data[4]);
                        // field 5 is not read
                        String archiveId = nullIfNullLiteral(data[6]);
                        String state = nullIfNullLiteral(data[7]);
                        String stateMachineId = nullIfNullLiteral(data[8]);
                        String extraValue = nullIfNullLiteral(data[9]);

                        // Field 7 is read as state but passed last, after the extra value, to
                        // match the ContentEvent constructor order.
                        ContentEvent contentEvent = new ContentEvent(
                                eventId,
                                deviceId,
                                eventType,
                                eventTimestamp,
                                description,
                                content,
                                archiveId,
                                stateMachineId,
                                extraValue,
                                state);

                        return LogEventResponse.obtainLogResponse(body.getMessageId(), contentEvent);
                    } else {
                        // Lengths five to nine and above ten land here, with field 4 as the
                        // payload; exactly four fields give no payload. For example, the fields
                        // "5", "7", "ONLINE", "Door", "NULL" give a LogEvent for device 5 with a
                        // null payload.
                        String payload = (data.length > 4) ? nullIfNullLiteral(data[4]) : null;
                        LogEvent logEvent = new LogEvent(
                                eventId,
                                deviceId,
                                eventType,
                                eventTimestamp,
                                description,
                                payload);
                        return LogEventResponse.obtainLogResponse(body.getMessageId(), logEvent);
                    }
                }
            } else if (data.length == 2) {
                int deviceId = NumberParser.parseIntOrDefault(data[0], -1);

                EventType eventType = null;
                try {
                    eventType = EventType.valueOf(data[1]);
                } catch (IllegalArgumentException ignore) {
                    // do nothing
                }

                // Only ONLINE and OFFLINE produce an event, with fixed ids 1 and 2 and fixed
                // descriptions. For example, the fields "5" and "ONLINE" give event 1 for device
                // 5, described as "Online".
                if (eventType == EventType.ONLINE) {
                    long eventTimestamp = System.currentTimeMillis();
                    LogEvent logEvent = new LogEvent(
                            1, // ID
                            deviceId,
                            eventType,
                            eventTimestamp,
                            "Online", // Description
                            null); // Payload
                    return LogEventResponse.obtainLogResponse(body.getMessageId(), logEvent);
                } else if (eventType == EventType.OFFLINE) {
                    long eventTimestamp = System.currentTimeMillis();
                    LogEvent logEvent = new LogEvent(
                            2, // ID
                            deviceId,
                            eventType,
                            eventTimestamp,
                            "Offline", // Description
                            null); // Payload
                    return LogEventResponse.obtainLogResponse(body.getMessageId(), logEvent);
                }
            }
        }
        // Reached for a null body, a field count of one or three, failed validation, or a
        // two-field message whose type is neither ONLINE nor OFFLINE.
        return LogEventResponse.obtainLogResponse(body.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

}
