/*
 * Delivers one log event under the LOG_EVENT action, or a code without an event. Instances are
 * pooled in a static concurrent queue. Each obtainLogResponse overload takes an instance from the
 * queue and resets it when one is available, and otherwise constructs a new one. release clears
 * the event and puts the instance back, so it must not be used after release because another
 * caller may receive it.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogEventResponse extends ServerResponse {

    private static final AbstractQueue<LogEventResponse> queue = new ConcurrentLinkedQueue<>();

    private LogEvent logEvent;

    private LogEventResponse(int messageId, short code) {
        super(messageId, code, Action.LOG_EVENT);
        this.logEvent = null;
    }

    /**
     * Code-only form: a reused instance has its event cleared to null, so an event from an earlier
     * use is never returned here.
     */
    public static LogEventResponse obtainLogResponse(int messageId, short code) {
        LogEventResponse logEventResponse = queue.poll();
        if (logEventResponse == null) {
            logEventResponse = new LogEventResponse(messageId, code);
        } else {
            logEventResponse.setMessageId(messageId);
            logEventResponse.setCode(code);
            logEventResponse.setLogEvent(null);
        }
        return logEventResponse;
    }

    private LogEventResponse(int messageId, LogEvent logEvent) {
        super(messageId, ServerResponse.OK, Action.LOG_EVENT);
        this.logEvent = logEvent;
    }

    /**
     * Event form: the code is set to OK, matching the private constructor, whether the instance is
     * new or reused.
     */
    public static LogEventResponse obtainLogResponse(int messageId, LogEvent logEvent) {
        LogEventResponse logEventResponse = queue.poll();
        if (logEventResponse == null) {
            logEventResponse = new LogEventResponse(messageId, logEvent);
        } else {
            logEventResponse.setMessageId(messageId);
            logEventResponse.setLogEvent(logEvent);
            logEventResponse.setCode(ServerResponse.OK);
        }
        return logEventResponse;
    }

    private void setLogEvent(LogEvent logEvent) {
        this.logEvent = logEvent;
    }

    public LogEvent getLogEvent() {
        return logEvent;
    }

    @Override
    public void release() {
        super.release();
        // Dropping the event reference before pooling keeps an idle instance from holding on to
        // the last LogEvent.
        this.logEvent = null;
        queue.offer(this);
    }
}
