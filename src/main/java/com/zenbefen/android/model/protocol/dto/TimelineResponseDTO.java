package com.zenbefen.android.model.protocol.dto;

import androidx.annotation.Keep;

import com.zenbefen.android.model.core.device.LogEvent;

import java.util.Arrays;

import app.gson.GsonPostProcess;

/**
 * Response object for timeline fetch request.
 *
 */
public class TimelineResponseDTO {

    public int totalCritical;
    public int totalWarning;
    public int totalResolved;

    public LogEvent[] eventList;

    @Keep
    @GsonPostProcess
    public void postProcessGson() {
        // A missing list stays null rather than becoming empty.
        if (eventList == null) {
            return;
        }

        // Removing unknown (`null` type) events from result list
        eventList = Arrays.stream(eventList)
                .filter(event -> event.getEventType() != null)
                .toArray(LogEvent[]::new);
    }
}
